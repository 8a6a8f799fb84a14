/*
 * Shared popup with three layouts, shown on a full-screen translucent theme: normal, two-button,
 * and bookmark with a check box. Each static factory builds the dialog through a private
 * constructor and shows it, which triggers onCreate. onCreate picks the layout from layoutType,
 * fills in the title, message and button text, then hooks one PopupClickListener to every button
 * id it finds. Button presses and check changes reach the caller through PopupCallback; callback
 * and checked are package-private so the listener can read and change them.
 */
package kr.co.zendenor.koreashopping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kr.co.zendenor.koreashopping.R;

/**
 *	공통 팝업 Dialog
 */
public final class PopupDialog extends Dialog {
	// 1: 일반, 2: 버튼 두개, 3: 즐겨찾기
	private int					layoutType = 1;
	// 제목
	private TextView			titleView = null;
	/**
	 * A null or empty title hides the title view in onCreate.
	 */
	private String				titleText;
	// 메시지
	private TextView			messageView = null;
	/**
	 * Literal backslash-n pairs are turned into line breaks in onCreate.
	 */
	private String				messageText;
	// 버튼하나 팝업이면 1, 버튼두개 팝업이면 2
	private int					buttonCount;
	// 콜백
	PopupCallback				callback = null;
	// 즐겨찾기를 나타내는 체크박스
	boolean						checked = true;
	// 버튼
	private String				firstButtonText;			// 1번 버튼
	private String				secondButtonText;			// 2번 버튼
	/**
	 * The order matters: onCreate and updateCheckState use index 0 for the first button, 1 for the
	 * second and 2 for the check box.
	 */
	private int[]				buttonIds = new int[] {
		R.id.popup_btn_1,
		R.id.popup_btn_2,
		R.id.btCheck
	};
	/**
	 * One listener serves every button; it is built with this, so it works on this dialog's
	 * callback and checked fields.
	 */
	private View.OnClickListener	buttonClickListener = new PopupClickListener(this);

	/**
	 * Constructor with theme.
	 * 즐겨찾기 버튼 있는 Dialog 생성자
	 *
	 * @param context
	 */
	private PopupDialog(Context context, int type, int buttons, String title, String message, String button1, String button2, boolean checkedFlag, PopupCallback listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		// 터치 리스너 (등록되지 않음)
		new PopupTouchListener(this);
		layoutType = type;
		buttonCount = buttons;
		titleText = title;
		messageText = message;
		firstButtonText = button1;
		secondButtonText = button2;
		callback = listener;
		// Only the bookmark layout, type 3, draws and reports this flag.
		checked = checkedFlag;
	}

	/**
	 * Constructor with theme
	 * 두 개 이상의 버튼이 있는 Dialog 생성자
	 *
	 * @param context
	 */
	private PopupDialog(Context context, int type, int buttons, String title, String button1, String button2, PopupCallback listener) {
		// Takes no message, so messageText stays null and the message view is hidden.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		// 터치 리스너 (등록되지 않음)
		new PopupTouchListener(this);
		layoutType = type;
		buttonCount = buttons;
		titleText = title;
		firstButtonText = button1;
		secondButtonText = button2;
		callback = listener;
	}

	/**
	 * Constructor with theme.
	 *
	 * @param context
	 */
	private PopupDialog(Context context, int buttons, String title, String message, String button1, String button2, PopupCallback listener) {
		// Sets no layout type, so the default 1, the normal layout, is used.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		// 터치 리스너 (등록되지 않음)
		new PopupTouchListener(this);
		buttonCount = buttons;
		titleText = title;
		messageText = message;
		firstButtonText = button1;
		secondButtonText = button2;
		callback = listener;
	}

	/**
	 * 즐겨찾기 Checkbox가 있는 팝업창
	 *
	 * @param applicationContext
	 * @param title				제목
	 * @param message			메시지
	 * @param button1			1번 버튼 글자
	 * @param button2			2번 버튼 글자
	 * @param checkedFlag		즐겨찾기 체크 초기 상태
	 * @param listener			콜백
	 * @return 팝업창
	 */
	public static PopupDialog createPopupWithCheck(Context applicationContext, int type, int buttons, String title, String message, String button1, String button2, boolean checkedFlag, PopupCallback listener) {
		// Always builds the bookmark layout, type 3, with two buttons.
		PopupDialog dialog = new PopupDialog(applicationContext, 3, 2, title, message, button1, button2, checkedFlag, listener);
		// The dialog is already on screen when returned.
		dialog.show();
		return dialog;
	}

	public static PopupDialog createTwoButtonPopup(Context applicationContext, int type, int buttons, String title, String button1, String button2, PopupCallback listener) {
		// Builds the two-button layout; the message view is hidden because no message is passed.
		PopupDialog dialog = new PopupDialog(applicationContext, 2, buttons, title, button1, button2, listener);
		dialog.show();
		return dialog;
	}

	public static PopupDialog createOneButtonPopup(Context applicationContext, int type, String title, String message, String button1, String button2, PopupCallback listener) {
		// Uses a button count of 1, so onCreate hides the second button.
		PopupDialog dialog = new PopupDialog(applicationContext, 1, title, message, button1, null, listener);
		dialog.show();
		return dialog;
	}

	/**
	 * Redraws the check box from checked and passes the new state to the callback. The view lookup
	 * has no null check, so call this only while a layout that contains btCheck is set.
	 */
	public final void updateCheckState() {
		if(checked) {
			findViewById(buttonIds[2]).setBackgroundResource(R.drawable.check_btn02_on);
		}
		else {
			findViewById(buttonIds[2]).setBackgroundResource(R.drawable.check_btn02_off);
		}
		if(callback != null) {
			callback.onCheckChanged(checked);
		}
	}

	/* (non-Javadoc)
	 *
	 * @see android.app.Dialog#onBackPressed() */
	@Override
	public final void onBackPressed() {
		if(callback != null) {
			PopupCallback listener = callback;
		}
		super.onBackPressed();
	}

	/* (non-Javadoc)
	 *
	 * @see android.app.Dialog#onCreate(android.os.Bundle) */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A value other than 1, 2 or 3 sets no layout.
		switch(layoutType) {
			case 1:
				setContentView(R.layout.dialog_popup_normal);
				break;
			case 2:
				setContentView(R.layout.dialog_popup_2btn);
				break;
			case 3:
				setContentView(R.layout.dialog_popup_bookmark);
				// Draws the starting check state and reports it once, so the callback knows the
				// initial value before any click.
				findViewById(buttonIds[2]).setBackgroundResource(checked ? R.drawable.check_btn02_on : R.drawable.check_btn02_off);
				if(callback != null) {
					callback.onCheckChanged(checked);
				}
				break;
		}

		// Either view may be missing from the chosen layout, hence the null checks below.
		titleView = (TextView)findViewById(R.id.popup_title);
		messageView = (TextView)findViewById(R.id.popup_content);

		// 제목 - 팝업창 제목 설정
		if(titleView != null) {
			if(titleText != null && titleText.length() > 0) {
				titleView.setText(titleText);
			}
			else {
				titleView.setVisibility(View.GONE);
			}
		}

		// 메시지 - 팝업창 메시지 설정
		if(messageView != null) {
			if(messageText != null && messageText.length() > 0) {
				// Turns a typed backslash followed by n into a real line break, so the text
				// Hello\nWorld shows on two lines.
				messageText = messageText.replace("\\n", "\n");
				// The length is measured after the replacement; 101 or more characters drop the
				// text size to 12 sp.
				if(messageText.length() > 100) {
					messageView.setTextSize(12);
				}
				messageView.setText(messageText);
			}
			else {
				messageView.setVisibility(View.GONE);
			}
		}

		//버튼 - 팝업창 버튼 설정
		for(int i : buttonIds) {
			TextView buttonView = (TextView)findViewById(i);
			if(buttonView != null) {
				// The check box id matches neither case, so its text is left unchanged.
				switch(i) {
					case R.id.popup_btn_1:
						buttonView.setText(firstButtonText);
						break;
					case R.id.popup_btn_2:
						buttonView.setText(secondButtonText);
						break;
				}
			}
		}
		// 버튼 개수가 1개면 확인버튼만
		if(buttonCount == 1) {
			// One button: only the first shows, with the bg_btn03 background. These lookups assume
			// both button ids exist in the layout.
			findViewById(buttonIds[0]).setVisibility(View.VISIBLE);
			findViewById(buttonIds[0]).setBackgroundResource(R.drawable.bg_btn03);
			findViewById(buttonIds[1]).setVisibility(View.GONE);
		}
		else if(buttonCount == 2) {
			// Two buttons: both show, and the first takes the bg_btn02 background. Any other count
			// keeps the visibility set by the layout.
			findViewById(buttonIds[0]).setVisibility(View.VISIBLE);
			findViewById(buttonIds[0]).setBackgroundResource(R.drawable.bg_btn02);
			findViewById(buttonIds[1]).setVisibility(View.VISIBLE);
		}

		// Ids missing from the chosen layout are skipped.
		for(int i : buttonIds) {
			View button = findViewById(i);
			if(button != null) {
				button.setOnClickListener(buttonClickListener);
			}
		}

		if(callback != null) {
			PopupCallback listener = callback;
		}
	}
}
