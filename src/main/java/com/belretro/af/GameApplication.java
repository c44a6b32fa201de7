/*
 * Sets up the application process: after the base application attaches its context, the AnFeng SDK
 * is initialised with this application.
 */
package com.belretro.af;

import android.content.Context;

import com.anfeng.pay.AnFengSDK;
import com.yunva.im.sdk.lib.YvImSdkApplication;

public class GameApplication extends YvImSdkApplication {

    /**
     * 安丰SDK初始化
     */
    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        AnFengSDK.init(this);
    }

}
