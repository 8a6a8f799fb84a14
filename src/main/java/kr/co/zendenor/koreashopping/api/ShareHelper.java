/*
 * Shares a title, a text, an image and a link to one ShareSDK platform (Sina Weibo, WeChat or
 * Facebook) picked by its platform name.
 */
package kr.co.zendenor.koreashopping.api;

import android.content.Context;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public final class ShareHelper {
	private final Context context;

	public ShareHelper(Context context) {
		this.context = context;
	}

	/**
	 * With localImage the image is a local file path, otherwise an image URL. url is the link to
	 * share ("" for none). Throws IllegalArgumentException when the local image file is missing,
	 * so the caller can retry with the image URL. Dismisses the loading dialog a share starts with.
	 */
	public static void share(boolean silent, String platformName, String title, String text,
			boolean localImage, String image, String url) {
		AppUtil.dismissLoading();
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		if (localImage) {
			if (image == null || !new File(image).isFile()) {
				throw new IllegalArgumentException("no image file at " + image);
			}
			sp.setImagePath(image);
		} else {
			sp.setImageUrl(image);
		}
		sp.setUrl(url);
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.share(sp);
	}
}
