/*
 * Stand-in for the ShareSDK entry point (the SDK is not served by any registry). No share service
 * is rebuilt: the set-up calls do nothing, and a share through a Platform is kept in
 * lastPlatform / lastShare so a run can see what was shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /** Name of the platform of the last share, or null. */
    public static String lastPlatform;
    /** Parameters of the last share, or null. */
    public static Platform.ShareParams lastShare;

    public static void initSDK(Context context) {
    }

    /** Platforms are not loaded: every name is served by getPlatform. */
    public static void registerPlatform(Class platformClass) {
    }

    public static void setConnTimeout(int millis) {
    }

    public static void setReadTimeout(int millis) {
    }

    /** The platform with this name (such as SinaWeibo.NAME). */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
