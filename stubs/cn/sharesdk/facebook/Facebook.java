/*
 * Stand-in for the ShareSDK Facebook platform (the SDK is not served by any registry): its name for
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
