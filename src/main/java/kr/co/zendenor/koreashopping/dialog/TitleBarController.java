package kr.co.zendenor.koreashopping.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.zendenor.koreashopping.MainAt;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.Language;

public final class TitleBarController implements View.OnClickListener {
	// 좌측 제목
	private ImageView		titleImage;
	// 우측 제목
	private TextView		titleText;
	// 좌측 버튼
	private ImageView		leftButton;
	// 우측 버튼 배경을 레이아웃으로 대체
	private RelativeLayout	rightLayout;
	// 우측 버튼2
	private Button			rightButton2;
	// 즐겨찾기 숫자 레이아웃
	private RelativeLayout	bookmarkLayout;
	// 즐겨찾기 숫자 표시
	private TextView		bookmarkCount;
	// 즐겨찾기 모드 여부
	private boolean			bookmarkMode = false;
	// 좌측 버튼이 목록 버튼이면 true, 뒤로 가기면 false
	private boolean			leftIsList = false;
	// 우측 버튼 배경
	private int				rightBgResource = 0;
	// 즐겨찾기 갯수 표시시 필요한 저장값
	private int				bookmarkTotal = 0;
	// 버튼 클릭 리스너
	private TitleBarActionListener	listener = null;
	// 상단바 컨트롤
	private View			parentView;
	// context
	private final Activity	activity;

	public TitleBarController(Activity context) {
		bookmarkMode = false;
		this.activity = context;
	}

	public TitleBarController(Activity context, View controllerView) {
		bookmarkMode = true;
		this.activity = context;
		parentView = controllerView;
	}

	private void bindViews() {
		if(bookmarkMode) {
			// 좌측 제목
			titleImage = (ImageView)parentView.findViewById(R.id.ivTitle);
			// 우측 제목
			titleText = (TextView)parentView.findViewById(R.id.tvTitle);
			// 좌측 버튼
			leftButton = (ImageView)parentView.findViewById(R.id.btLeft);
			// 우측 버튼 배경을 레이아웃으로 대체
			rightLayout = (RelativeLayout)parentView.findViewById(R.id.btRight);
			// 우측 버튼2
			rightButton2 = (Button)parentView.findViewById(R.id.btRight2);
			// 즐겨찾기 숫자 표시
			bookmarkCount = (TextView)parentView.findViewById(R.id.tvBookmarkCount);
			// 즐겨찾기 숫자 레이아웃
			bookmarkLayout = (RelativeLayout)parentView.findViewById(R.id.rlBookmarkCount);
		}
		else {
			// 좌측 제목
			titleImage = (ImageView)activity.findViewById(R.id.ivTitle);
			// 우측 제목
			titleText = (TextView)activity.findViewById(R.id.tvTitle);
			// 좌측 버튼
			leftButton = (ImageView)activity.findViewById(R.id.btLeft);
			// 우측 버튼 배경을 레이아웃으로 대체
			rightLayout = (RelativeLayout)activity.findViewById(R.id.btRight);
			// 우측 버튼2
			rightButton2 = (Button)activity.findViewById(R.id.btRight2);
			// 즐겨찾기 숫자 표시
			bookmarkCount = (TextView)activity.findViewById(R.id.tvBookmarkCount);
			// 즐겨찾기 숫자 레이아웃
			bookmarkLayout = (RelativeLayout)activity.findViewById(R.id.rlBookmarkCount);
		}
		// 현재 선택 언어
		switch(Language.current) {
			case 2:
				titleImage.setImageResource(R.drawable.logo_01);
				break;
			case 3:
				titleImage.setImageResource(R.drawable.logo_02);
				break;
			case 5:
				titleImage.setImageResource(R.drawable.logo_03);
				break;
		}
		titleText.setTypeface(null, Typeface.BOLD);
	}

	private void setLeftIcon(boolean flag) {
		if(!flag) {
			leftButton.setImageResource(R.drawable.btn_back);
			leftIsList = false;
		}
		else {
			leftButton.setImageResource(R.drawable.btn_list);
			leftIsList = true;
		}
	}

	private void setButtonVisibility(boolean btLeft, boolean btRight, boolean btRight2) {
		if(btLeft) {
			leftButton.setVisibility(View.VISIBLE);
		}
		else {
			leftButton.setVisibility(View.INVISIBLE);
		}
		if(btRight) {
			rightLayout.setVisibility(View.VISIBLE);
		}
		else {
			rightLayout.setVisibility(View.INVISIBLE);
		}
		if(btRight2) {
			rightButton2.setVisibility(View.VISIBLE);
			if(rightBgResource != 0) {
				rightButton2.setBackgroundResource(rightBgResource);
			}
		}
		else {
			rightButton2.setVisibility(View.INVISIBLE);
		}
	}

	public final void showSimple(boolean btLeft, boolean btRight, boolean btRight2, boolean bLogo, boolean isBookmark, boolean isSimpleLayout, String title, TitleBarActionListener listener) {
		// 좌측 목록버튼 상태
		leftIsList = false;
		bindViews();
		// 클릭 리스너 설정
		this.listener = null;
		leftButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		rightButton2.setOnClickListener(this);
		// 각 버튼의 상태
		setButtonVisibility(true, false, false);
		// 좌측 버튼아이콘 설정
		setLeftIcon(false);
		// 타이틀 바 설정
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);		// 우측 제목 내용 설정
		// 즐겨찾기 표시 설정
		titleImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
	}

	public final void showDefault(boolean btLeft, boolean btRight, boolean btRight2, int rightBtnResource, boolean bLogo, int rightBgResource, boolean isBookmark, boolean isSimpleLayout, String title, TitleBarActionListener listener) {
		// 좌측 목록버튼 상태
		leftIsList = false;
		bindViews();
		// 클릭 리스너 설정
		this.listener = listener;
		leftButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		rightButton2.setOnClickListener(this);
		// 고유 설정
		this.rightBgResource = R.drawable.icon_location;
		// 각 버튼의 상태
		setButtonVisibility(true, false, true);
		// 좌측 버튼아이콘 설정
		setLeftIcon(false);
		// 타이틀 바 설정
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);		// 우측 제목 내용 설정
		// 즐겨찾기 표시 설정
		titleImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
	}

	public final void showBookmark(boolean btLeft, boolean btRight, boolean btRight2, int rightBtnResource, boolean bLogo, int rightBgResource, boolean isBookmark, boolean isSimpleLayout, String title, TitleBarActionListener listener, int totalBookmark) {
		// 좌측 목록버튼 상태
		leftIsList = true;
		bindViews();
		// 클릭 리스너 설정
		this.listener = listener;
		leftButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		rightButton2.setOnClickListener(this);
		// 고유 설정
		this.rightBgResource = 0;
		// 즐겨찾기 갯수 표시 값을 나타낸다.
		bookmarkTotal = totalBookmark;
		if(bookmarkTotal > 0) {
			bookmarkLayout.setVisibility(View.VISIBLE);
			if(bookmarkTotal < 100) {
				bookmarkCount.setText(Integer.toString(bookmarkTotal));
			}
			else {
				bookmarkCount.setText("99+");
			}
		}
		else {
			bookmarkLayout.setVisibility(View.GONE);
		}
		// 각 버튼의 상태
		setButtonVisibility(true, true, false);
		// 좌측 버튼아이콘 설정
		setLeftIcon(true);
		// 타이틀 바 설정
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);		// 우측 제목 내용 설정
		// 즐겨찾기 표시 설정
		titleImage.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
			case R.id.btLeft:
				// 좌측 목록버튼 상태
				if(leftIsList) {
					if(bookmarkMode &&
							activity instanceof MainAt) {
						((MainAt)activity).toggleMenu();
					}
				}
				else {
					if(bookmarkMode) {
						if(activity instanceof MainAt) {
							FragmentManager fm = ((MainAt)activity).getSupportFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();
							fm.popBackStack();
							ft.commit();
						}
					}
					else {
						// 이전 페이지로 처리
						activity.finish();
					}
				}
				break;
			case R.id.btRight:
				if(listener != null) {
					listener.onPrimaryClick();
				}
				break;
			case R.id.btRight2:
				if(listener != null) {
					listener.onSecondaryClick();
				}
				break;
		}
	}
}
