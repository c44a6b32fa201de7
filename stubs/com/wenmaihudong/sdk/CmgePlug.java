/*
 * Stand-in for the publisher's base activity: a plain Activity.
 */
package com.wenmaihudong.sdk;

import android.app.Activity;

public class CmgePlug extends Activity {
}
