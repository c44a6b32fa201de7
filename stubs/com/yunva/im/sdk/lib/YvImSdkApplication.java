/*
 * Stand-in for the voice-chat SDK's application: a plain Application.
 */
package com.yunva.im.sdk.lib;

import android.app.Application;

public class YvImSdkApplication extends Application {
}
