/*
 * Stand-in for the WeChat SDK's media message (the SDK is not served by any registry): the fields
 * that kr.co.zendenor.koreashopping.api.CommonUtil fills from a Bundle.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
    public int sdkVer;
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** A message's media object: it reads itself from a Bundle. */
    public interface IMediaObject {
        void unserialize(Bundle bundle);
    }
}
