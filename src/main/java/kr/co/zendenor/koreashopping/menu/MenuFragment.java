/*
 * Builds the menu screen hosted by MainAt, with language and share accordions, links to coupon,
 * help, notice, inquiry, search and bookmark screens, a push toggle, a bookmark badge and a grid
 * of recommended apps. onCreateView sets up ShareSDK, registers RefreshReceiver, attaches this
 * fragment as the click listener of each tappable view and marks the current language from
 * Language.current; onDestroy unregisters the receiver. onClick dispatches on the view id, and a
 * language choice only takes effect through the popup listener, which restarts from IntroAt. The
 * helper classes in this package read and write mainActivity, pushEnabled and recommendApps
 * directly, so those fields are package-private.
 */
package kr.co.zendenor.koreashopping.menu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.required.Laiwang;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.MainAt;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.act.HelpAt;
import kr.co.zendenor.koreashopping.act.InquiryAt;
import kr.co.zendenor.koreashopping.act.MyCouponAt;
import kr.co.zendenor.koreashopping.act.NoticeAt;
import kr.co.zendenor.koreashopping.act.bookmark.BrandManageAt;
import kr.co.zendenor.koreashopping.act.search.SearchAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api.ShareHelper;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.model.PersonName;

public final class MenuFragment extends android.support.v4.app.Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Set from getActivity() in onCreateView; the language listeners use it to start IntroAt and
	 * finish the host.
	 */
	MainAt mainActivity;

	// 설정 변수
	private RelativeLayout lanSettingLayout;
	private LinearLayout lanSubLayout;
	private View lanLine;
	/**
	 * Open state of each accordion; both start collapsed and are flipped by a tap on the section
	 * header.
	 */
	private boolean lanExpanded = false;

	private RelativeLayout shareSettingLayout;
	private LinearLayout shareSubLayout;
	private View shareLine;
	private boolean shareExpanded = false;

	// 기타 변수
	private LinearLayout myCouponLayout;
	private LinearLayout helpLayout;
	private LinearLayout notiLayout;
	private LinearLayout inquiryLayout;

	// 언어 설정 변수
	private ImageView radio1Image;
	private ImageView radio2Image;
	private ImageView radio3Image;
	private TextView lanText;
	private ImageView lanAccordionImage;
	private TextView lan1Text;
	private TextView lan2Text;
	private TextView lan3Text;

	// 공유하기 변수
	private LinearLayout shareWeiboLayout;
	private LinearLayout shareWechatLayout;
	private LinearLayout shareFbLayout;
	private LinearLayout shareWhatsLayout;
	private TextView shareText;
	private ImageView shareAccordionImage;
	private GridView recommendGrid;
	/**
	 * Created in setupRecommendGrid, once the recommend items have been copied into recommendApps.
	 */
	private RecommendAdapter recommendAdapter;

	private ImageView pushCheckImage;

	private Button searchButton;
	private RelativeLayout bookmarkButton;
	private RelativeLayout bookmarkCountLayout;
	private TextView bookmarkCountText;
	private TextView versionText;

	/**
	 * List of PersonName entries for the grid. RecommendLoader replaces it with
	 * AppState.recommendAppItems, and onItemClick indexes it by grid position.
	 */
	ArrayList recommendApps = new ArrayList();

	/**
	 * Holds the stored push setting once onCreateView reads it; PushTokenSaver reads it from its
	 * own thread.
	 */
	boolean pushEnabled = true;

	/**
	 * Created along with the fragment but registered only in onCreateView, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver (this);
	

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// ShareSDK is set up on every view creation, with 20-second connect and read timeouts,
		// before any share tap can reach shareApp.
		ShareSDK.initSDK(getActivity());
		ShareSDK.registerPlatform(Laiwang.class);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);

		View view = inflater.inflate(R.layout.fragment_menu, container, false);

		// A failed registration is only printed, so the view is still built; the badge then
		// refreshes only on view creation.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
			filter.addAction("kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
			getActivity().registerReceiver(refreshReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The host must be MainAt; any other activity makes this cast throw.
		mainActivity = (MainAt) getActivity();

		lanSettingLayout = (RelativeLayout) view.findViewById(R.id.rlSetLan);
		shareSettingLayout = (RelativeLayout) view.findViewById(R.id.rlSetShare);

		lanSettingLayout.setOnClickListener(this);
		shareSettingLayout.setOnClickListener(this);

		lanSubLayout = (LinearLayout) view.findViewById(R.id.llSubLan);
		lanLine = view.findViewById(R.id.vLineLan);

		shareSubLayout = (LinearLayout) view.findViewById(R.id.llSubShare);
		shareLine = view.findViewById(R.id.vLineShare);

		myCouponLayout = (LinearLayout) view.findViewById(R.id.llMyCoupon);
		helpLayout = (LinearLayout) view.findViewById(R.id.llHelp);
		notiLayout = (LinearLayout) view.findViewById(R.id.llNoti);
		inquiryLayout = (LinearLayout) view.findViewById(R.id.llInquiry);

		myCouponLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		notiLayout.setOnClickListener(this);
		inquiryLayout.setOnClickListener(this);

		radio1Image = (ImageView) view.findViewById(R.id.ivRadio1);
		radio2Image = (ImageView) view.findViewById(R.id.ivRadio2);
		radio3Image = (ImageView) view.findViewById(R.id.ivRadio3);

		lan1Text = (TextView) view.findViewById(R.id.tvLan1);
		lan2Text = (TextView) view.findViewById(R.id.tvLan2);
		lan3Text = (TextView) view.findViewById(R.id.tvLan3);

		shareWeiboLayout = (LinearLayout) view.findViewById(R.id.llShareWeibo);
		shareWechatLayout = (LinearLayout) view.findViewById(R.id.llShareWechat);
		shareFbLayout = (LinearLayout) view.findViewById(R.id.llShareFb);
		shareWhatsLayout = (LinearLayout) view.findViewById(R.id.llShareWhats);

		bookmarkCountText = (TextView) view.findViewById(R.id.tvBookmarkCount);
		bookmarkCountLayout = (RelativeLayout) view.findViewById(R.id.rlBookmarkCount);

		recommendGrid = (GridView) view.findViewById(R.id.gvARcmdApp);

		pushCheckImage = (ImageView) view.findViewById(R.id.ivPushCheck);

		lanText = (TextView) view.findViewById(R.id.tvLan);
		shareText = (TextView) view.findViewById(R.id.tvShare);

		lanAccordionImage = (ImageView) view.findViewById(R.id.ivLanAccordion);
		shareAccordionImage = (ImageView) view.findViewById(R.id.ivShareAccordion);
		searchButton = (Button) view.findViewById(R.id.btSearch);
		bookmarkButton = (RelativeLayout) view.findViewById(R.id.btBookmark);
		versionText = (TextView) view.findViewById(R.id.tvVers);

		radio1Image.setOnClickListener(this);
		radio2Image.setOnClickListener(this);
		radio3Image.setOnClickListener(this);
		
		lan1Text.setOnClickListener(this);
		lan2Text.setOnClickListener(this);
		lan3Text.setOnClickListener(this);
		
		shareWeiboLayout.setOnClickListener(this);
		shareWechatLayout.setOnClickListener(this);
		shareFbLayout.setOnClickListener(this);
		shareWhatsLayout.setOnClickListener(this);

		pushCheckImage.setOnClickListener(this);

		searchButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);

		// Both flags are false here, so both sub lists and their divider lines start hidden.
		setAccordion(lanSubLayout, lanAccordionImage, lanLine, lanExpanded);
		setAccordion(shareSubLayout, shareAccordionImage, shareLine, shareExpanded);

		int languageSeq = Language.current;

		// All three rows are reset to off and grey first, then one is switched on: 2 → first row,
		// 3 → second, 5 → third, and any other value falls back to the first row.
		radio1Image.setImageResource(R.drawable.radio_btn_off);
		radio2Image.setImageResource(R.drawable.radio_btn_off);
		radio3Image.setImageResource(R.drawable.radio_btn_off);

		lan1Text.setTextColor(getResources().getColor(R.color.menu_txt_cell_sub));
		lan2Text.setTextColor(getResources().getColor(R.color.menu_txt_cell_sub));
		lan3Text.setTextColor(getResources().getColor(R.color.menu_txt_cell_sub));

		switch (languageSeq) {

			case 3: {

				radio2Image.setImageResource(R.drawable.radio_btn_on);
				lan2Text.setTextColor(getResources().getColor(R.color.main_sale_title_txt));

				break;

			}
			case 5: {

				radio3Image.setImageResource(R.drawable.radio_btn_on);
				lan3Text.setTextColor(getResources().getColor(R.color.main_sale_title_txt));

				break;

			}
			case 2: {

				radio1Image.setImageResource(R.drawable.radio_btn_on);
				lan1Text.setTextColor(getResources().getColor(R.color.main_sale_title_txt));

				break;

			}
			default: {

				radio1Image.setImageResource(R.drawable.radio_btn_on);
				lan1Text.setTextColor(getResources().getColor(R.color.main_sale_title_txt));

				break;

			}

		}

		// The grid is filled only if AppState already holds the items when the view is created;
		// the load runs on this thread's looper 1500 ms later.
		if (AppState.recommendAppItems != null) {

			new Handler().postDelayed(new RecommendLoader(this), 1500);		

		}

		versionText.setText(getString(R.string.app_name) + " Vers. " + AppUtil.getAppVersion(getActivity()));
		
		// The saved flag must be read before updatePushCheck, which draws the check box from it
		// and starts a PushTokenSaver thread that sends it.
		pushEnabled = AppState.isPushOn(getActivity());
		
		updatePushCheck();
		
		updateBookmarkCount();

		return view;

	}
	
	@Override
	public final void onDestroy() {
		
		super.onDestroy();
		// Undoes the registerReceiver call made in onCreateView.
		getActivity().unregisterReceiver(refreshReceiver);
		
	}

	public final void onClick(View view) {
		
		// One listener serves every clickable view, and the case is picked by view id; the image
		// and text of a language row share one case.
		switch (view.getId()) {

			case R.id.llMyCoupon: {
				
				AppUtil.openActivity(getActivity(), MyCouponAt.class, false);
				break;

			}
			case R.id.btSearch: {
				
				AppUtil.openActivity(getActivity(), SearchAt.class, false);
				break;
				
			}
			case R.id.btBookmark: {

				AppUtil.openActivity(getActivity(), BrandManageAt.class, false);
				break;

			}
			case R.id.llHelp: {

				AppUtil.openActivity(getActivity(), HelpAt.class, false);
				break;

			}
			case R.id.llNoti: {

				Intent notiIntent = new Intent(getActivity(), NoticeAt.class);
				notiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The notice page gets the current language as a query value, e.g.
				// noticeListUrl?lang_seq=3 while the second row is active.
				notiIntent.putExtra("web_url", AppConfig.noticeListUrl + "?lang_seq=" + Language.current);

				startActivity(notiIntent);
				break;				

			}
			case R.id.rlSetLan: {

				// The ternary is a plain negation, and the accordion is redrawn from the new
				// value.
				lanExpanded = !lanExpanded ? true : false;

				setAccordion(lanSubLayout, lanAccordionImage, lanLine, lanExpanded);
				break;
			
			}
			case R.id.ivRadio1:
			case R.id.tvLan1: {

				// The popup gets the cancel and OK labels in that order, so OK is the second
				// button, the one whose handler the listener overrides to apply the change.
				SimplifiedLangDialogListener callback = new SimplifiedLangDialogListener(this);
				PopupDialog.createTwoButtonPopup(getActivity(), 2,
						2, getString(R.string.txt_lan_change_simplified), getString(R.string.cancel),
						getString(R.string.ok), callback);
				break;
			
			}
			case R.id.ivRadio2:
			case R.id.tvLan2: {

				TraditionalLangDialogListener callback = new TraditionalLangDialogListener(this);
				PopupDialog.createTwoButtonPopup(getActivity(), 2,
						2, getString(R.string.txt_lan_change_traditional),
						getString(R.string.cancel), getString(R.string.ok), callback);
				break;

			}
			case R.id.ivRadio3:
			case R.id.tvLan3:{

				EnglishLangDialogListener callback = new EnglishLangDialogListener(this);
				PopupDialog.createTwoButtonPopup(getActivity(), 2,
						2, getString(R.string.txt_lan_change_english), getString(R.string.cancel),
						getString(R.string.ok), callback);
				break;

			}
			case R.id.rlSetShare: {

				shareExpanded = !shareExpanded ? true : false;

				setAccordion(shareSubLayout, shareAccordionImage, shareLine, shareExpanded);
				break;

			}
			case R.id.llShareWeibo: {
				
				shareApp(0);
				break;

			}
			case R.id.llShareWechat: {

				shareApp(1);
				break;			

				
			}
			case R.id.llShareFb: {

				shareApp(2);
				break;

			}
			case R.id.llShareWhats: {

				shareApp(3);
				break;

			}
			case R.id.llInquiry: {

				Intent inquiryIntent = new Intent(getActivity(), InquiryAt.class);
				inquiryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Besides lang_seq, the inquiry page gets the device id from AppUtil.getDeviceId
				// as a second query parameter.
				inquiryIntent.putExtra("web_url",
						AppConfig.sendVocUrl + "?lang_seq=" + Language.current + "&device_id=" + AppUtil.getDeviceId(getActivity()));

				startActivity(inquiryIntent);
				break;

			}
			case R.id.ivPushCheck: {

				// Flips the flag, saves it with AppState.setPushOn, then redraws and reports it
				// through updatePushCheck; as the last case it needs no break.
				pushEnabled = !pushEnabled ? true : false;
				
				AppState.setPushOn(getActivity(), pushEnabled);
				
				updatePushCheck();

			}

		}

	}

	/**
	 * Draws the check box from pushEnabled, then starts a new background thread running
	 * PushTokenSaver. It is called once from onCreateView and again on each toggle, so each call
	 * makes one saveTokenInfo request.
	 */
	private void updatePushCheck() {
		
		if (pushEnabled) {
			
			pushCheckImage.setImageResource(R.drawable.check_btn_on);
			
		} else {
			
			pushCheckImage.setImageResource(R.drawable.check_btn_off);
			
		}

		// Background Thread
		new Thread(new PushTokenSaver(this)).start();

		
	}

	/**
	 * Shows or hides a section's sub list together with its divider line and swaps the arrow
	 * image. It uses only the views passed in.
	 */
	private static void setAccordion(View subLayout, ImageView accordionImage, View line,
			boolean expanded) {

		if (expanded) {

			subLayout.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);

			accordionImage.setImageResource(R.drawable.btn_menu_open);

		} else {

			subLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);

			accordionImage.setImageResource(R.drawable.btn_menu_close);

		}

	}

	// platform: 0 Weibo, 1 WeChat, 2 Facebook, 3 WhatsApp
	private void shareApp(int platform) {

		// Shows a loading indicator, where a failure is only printed. It then picks a share image
		// from the assets by language, copies it to a file with AppUtil.saveImage and passes that
		// file path to the chosen platform.
		try {
			
			AppUtil.showLoading(getActivity());
			
		}catch (Exception e) {
			
			e.printStackTrace();
			
		}
		
		new ShareHelper(getActivity());

		String shareImage = "";
		// Language values 2, 3 and 5 select app_share01, app_share02 and app_share03, the same
		// values that pick the first, second and third language rows.
		switch (Language.current) {
		
			case 2: {
				
				shareImage="app_share01.png";
				break;
				
			}
			case 3:{
				
				shareImage="app_share02.png";
				break;
				
			}
			
			case 5:{
				
				shareImage="app_share03.png";
				break;
				
			}
			default:{
				
				break;
			}
			
		}
		
		// 위챗 공유하기일 경우 이미지를 앱 아이콘으로 변경
		if(platform == 1){
			
			shareImage = "app_icon.png";
			
		}
			
		// Stays null if the asset cannot be opened or saved; the exception is printed and the
		// share still goes ahead with that path.
		String picPath = null;
		try {
			
			picPath = AppUtil.saveImage(getActivity().getAssets().open(shareImage)).getAbsolutePath();
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
		
		// Every platform gets the same text. Only WeChat also gets the main URL as the separate
		// link argument; Weibo and Facebook get an empty string there.
		String shareContent = getString(R.string.share_app) + getString(R.string.app_name) + "\nURL : " + AppConfig.webAppMainUrl;
		// The flag is raised before the share is sent and is not cleared in this class.
		AppState.sharing = true;

		switch (platform) {

			case 0:{
				
				ShareHelper.share(false, SinaWeibo.NAME, getString(R.string.app_name), shareContent, true, picPath, "");
				break;
				
			}
			case 1:{
				
				ShareHelper.share(false, Wechat.NAME, getString(R.string.app_name), shareContent, true, picPath, AppConfig.webAppMainUrl);
				break;
				
			}
			case 2:{
				
				ShareHelper.share(false, Facebook.NAME, getString(R.string.app_name), shareContent, true, picPath, "");
				break;
				
			}
			case 3:{
				
				// WhatsApp does not go through ShareHelper; CommonUtil sends the text and image
				// path itself.
				CommonUtil.shareToWhatsApp(getActivity(), shareContent, picPath);
				break;
				
			}

		}

	}

	/**
	 * Attaches a new adapter over the current recommendApps and sets the grid height to fit every
	 * row. Each row holds four apps and is screenWidth / 720 × 180 px tall, a quarter of the
	 * screen width.
	 */
	public final void setupRecommendGrid() {
		
		recommendAdapter = new RecommendAdapter(this, getActivity(), recommendApps);

		recommendGrid.setSelector(android.R.color.transparent);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(this);

		float gvHeight = 0;

		// The row count is size / 4, rounded up. For example, 6 apps on a 1080 px screen give 6 %
		// 4 = 2, so (1 + 1) rows × 270 = 540 px. Eight apps give exactly 2 rows, and an empty list
		// gives height 0.
		if (recommendApps.size() % 4 == 0) {
			
			gvHeight = (recommendApps.size() / 4) * ((float) AppState.screenWidth / 720 * 180); 
		
		}else {
			
			gvHeight = (recommendApps.size() / 4 + 1) * ((float) AppState.screenWidth / 720 * 180); 
			
		}

		// Keeps the grid's current width from getWidth and applies the computed height, truncated
		// to int.
		recommendGrid.setLayoutParams(new LinearLayout.LayoutParams(recommendGrid.getWidth(), (int) gvHeight));

	}

	/**
	 * Called at view creation and by RefreshReceiver whenever a bookmark refresh broadcast
	 * arrives.
	 */
	public final void updateBookmarkCount() {
		
		int bookmarkCount = 0;
		
		// A null id array counts as zero; getBookmarkIds is called a second time to read the
		// length.
		if(AppState.getBookmarkIds(getActivity()) != null){
			
			bookmarkCount = AppState.getBookmarkIds(getActivity()).length;
			
		}
		
		// The badge is hidden at 0, shows the number from 1 to 99 (e.g. 42 → "42") and shows "99+"
		// from 100 up.
		if (bookmarkCount > 0) {

			bookmarkCountLayout.setVisibility(View.VISIBLE);

			if (bookmarkCount < 100) {

				bookmarkCountText.setText(Integer.toString(bookmarkCount));

			} else {

				bookmarkCountText.setText("99+");

			}

		} else {

			bookmarkCountLayout.setVisibility(View.GONE);

		}
		
	}

	/**
	 * Position indexes recommendApps, the same list the adapter displays. The entry's getLast()
	 * value is parsed as a URI and opened with ACTION_VIEW.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		PersonName appInfo = (PersonName) recommendApps.get(position);
		intent.setData(Uri.parse(appInfo.getLast()));
		startActivity(intent);

	}

}
