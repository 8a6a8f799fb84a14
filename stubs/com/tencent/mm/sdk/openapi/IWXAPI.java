/*
 * Stand-in for the WeChat SDK's API handle (the SDK is not served by any registry). No WeChat app
 * is reached: registerApp records the app id in registeredAppId so a run can see it.
 */
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
    /** The app id of the last registration, or null. */
    public static String registeredAppId;

    private final String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    /** Registers the app under appId (or under the id given to the factory when appId is null). */
    public boolean registerApp(String appId) {
        String id = appId != null ? appId : this.appId;
        if (id == null) {
            return false;
        }
        registeredAppId = id;
        return true;
    }
}
