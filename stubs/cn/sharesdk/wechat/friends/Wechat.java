/*
 * Stand-in for the ShareSDK Wechat platform (the SDK is not served by any registry): its name for
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
