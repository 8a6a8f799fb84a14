/*
 * Screen for sharing the app itself. onCreate picks a language-specific image from assets, saves
 * it through AppUtil and keeps its path. The share button then sends a fixed text, made of the app
 * name and the main web URL, to one service chosen by the shareType extra. Types 0 to 2 go through
 * ShareHelper to Weibo, WeChat and Facebook, type 3 goes to WhatsApp, and any other value does
 * nothing.
 */
package kr.co.zendenor.koreashopping.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api.ShareHelper;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.api2.AppConfig;

/**
 * 어플리케이션 공유
 */
public class ShareAppAt extends Activity implements OnClickListener {
	private String imageName;
	/**
	 * This field is static, so the path from the latest onCreate is shared by all instances.
	 */
	private static String shareImagePath;
	private int shareType = 0;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvShare:
			String content = getString(R.string.share_app) + getString(R.string.app_name) + "\nURL : " + AppConfig.webAppMainUrl;
			
			switch (shareType) {
			case 0:
				ShareHelper.share(false, SinaWeibo.NAME, getString(R.string.app_name), content, true, shareImagePath, "");
				break;
			case 1:
				// Only the WeChat call passes the main URL as the last argument. The other calls
				// pass an empty string.
				ShareHelper.share(false, Wechat.NAME, getString(R.string.app_name), content, true, shareImagePath, AppConfig.webAppMainUrl);
				break;
			case 2:
				ShareHelper.share(false, Facebook.NAME, getString(R.string.app_name), content, true, shareImagePath, "");
				break;
			case 3:
				CommonUtil.shareToWhatsApp(this, content, shareImagePath);
				break;
			}
			break;
		}
	}// onClick
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shareapp);

		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		TextView tvShare = (TextView) findViewById(R.id.tvShare);

		ivBack.setOnClickListener(this);
		tvShare.setOnClickListener(this);


		// For any other language value, imageName stays null.
		switch (Language.current) {
		case 2:
			imageName = "app_share01.png";
			break;
		case 3:
			imageName = "app_share02.png";
			break;
		case 5:
			imageName = "app_share03.png";
			break;
		}
		// When the extra is missing it defaults to 0, the Weibo branch.
		shareType = getIntent().getIntExtra("shareType", 0);

		try {
			// If opening or saving the asset fails, shareImagePath keeps its previous value.
			shareImagePath = AppUtil.saveImage(getAssets().open(imageName)).getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
