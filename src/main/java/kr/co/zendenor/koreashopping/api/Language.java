/*
 * Holds the language code the app runs in (2 = zh_CN, 3 = zh_TW, 5 = en), set by
 * AppUtil.applyLanguage, and reads string values from the manifest's meta-data.
 */
package kr.co.zendenor.koreashopping.api;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Language {
	public static int current;

	/**
	 * Returns the manifest meta-data string stored under key, or null when it cannot be read.
	 */
	public static String getMetaString(Context context, String key) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
