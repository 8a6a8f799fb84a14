/*
 * Stand-in for the WeChat SDK's media object type (the SDK is not served by any registry): a
 * message's media object reads itself from a Bundle.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public interface j {
    void unserialize(Bundle bundle);
}
