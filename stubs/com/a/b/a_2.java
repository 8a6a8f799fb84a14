/*
 * Stand-in for the push SDK's Application base class (the push SDK is not served by any registry).
 * It adds nothing to Application.
 */
package com.a.b;

import android.app.Application;

public class a_2 extends Application {
}
