/*
 * Stand-in for the push SDK's Application base class (the push SDK is not served by any registry).
 * It adds nothing to Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
