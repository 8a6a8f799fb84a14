/*
 * Stand-in for a ShareSDK platform class (the SDK is not served by any registry); only its class is
 * handed to ShareSDK.registerPlatform.
 */
package cn.sharesdk.required;

public class Laiwang {
}
