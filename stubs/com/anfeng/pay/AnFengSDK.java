/*
 * Stand-in for the channel SDK (sign-in, billing, reports): it is not rebuilt here.
 * Each call is logged with its arguments under tag "AnFengSDK". Sign-in is at once,
 * with no screen; billing always answers unpaid and calls no address; the reports
 * and the SDK's own screens are the log line only.
 */
package com.anfeng.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;
import com.anfeng.pay.inter.RoleType;

import java.util.Arrays;
import java.util.UUID;

public class AnFengSDK {

    private static final String TAG = "AnFengSDK";
    private static final String OAID = UUID.randomUUID().toString();
    private static final ActivityCallbacks CALLBACKS = new ActivityCallbacks();

    private static Application application;
    // kept private: only the SDK (and the tests) fire its callbacks
    private static AnFengSDKListener listener;
    private static String openId;

    private static void log(String name, Object... args) {
        Log.i(TAG, name + " " + Arrays.toString(args));
    }

    public static void init(Application app) {
        log("init", app);
        application = app;
        openId = null;
    }

    public static void sdkInit(Activity activity, AnFengSDKListener sdkListener) {
        log("sdkInit");
        listener = sdkListener;
        if (application != null) {
            listener.onInitSuccess();
        } else {
            listener.onInitFailure("init(Application) was not called");
        }
    }

    private static void signIn() {
        openId = UUID.randomUUID().toString();
    }

    public static void login(Activity activity) {
        log("login");
        signIn();
        listener.onLoginSuccess(openId, UUID.randomUUID().toString());
    }

    public static void changeAccount(Activity activity) {
        log("changeAccount");
        signIn();
        listener.onChangeUser();
    }

    public static void logout(Activity activity) {
        log("logout");
        openId = null;
        listener.onLogout();
    }

    public static String getOpenId() {
        return openId;
    }

    public static boolean isLogin() {
        return openId != null;
    }

    public static void realNameRegister(Activity activity) {
        log("realNameRegister");
        listener.onRealNameRegister(isLogin() ? openId + " registered" : "no user");
    }

    public static void viewUserInfo(Activity activity) {
        log("viewUserInfo", openId);
    }

    public static void setRoleData(Activity activity, RoleType roleType, String roleId, String roleName,
                                   int roleLevel, String zoneId, String zoneName) {
        log("setRoleData", roleType, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static void customEvent(String action, int actValue) {
        log("customEvent", action, actValue);
    }

    public static void keyAction(String action, int actValue) {
        log("keyAction", action, actValue);
    }

    public static void consumeVirtualCurrency(int nums) {
        log("consumeVirtualCurrency", nums);
    }

    public static void pay(Activity activity, OrderInfo info, String notifyUrl) {
        log("pay", info.orderId, info.payAmount, info.goodName, info.goodDesc, notifyUrl);
        listener.onPayFailure(info.orderId);
    }

    public static String getOaid() {
        return OAID;
    }

    public static String getSDKVersion() {
        return "stub-1.0";
    }

    public static String getChannelID() {
        return "stub";
    }

    public static ActivityCallbacks getActivityCallbacks() {
        return CALLBACKS;
    }

    public static class ActivityCallbacks {

        public void onResume(Activity activity) {
            log("onResume");
        }

        public void onPause(Activity activity) {
            log("onPause");
        }

        public void onStop(Activity activity) {
            log("onStop");
        }

        public void onDestroy(Activity activity) {
            log("onDestroy");
        }

        public void onSaveInstanceState(Activity activity, Bundle outState) {
            log("onSaveInstanceState", outState);
        }

        public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
            log("onRestoreInstanceState", savedInstanceState);
        }

        public void onConfigurationChanged(Activity activity, Configuration newConfig) {
            log("onConfigurationChanged", newConfig);
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            log("onActivityResult", requestCode, resultCode, data);
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {
            log("onRequestPermissionsResult", requestCode, Arrays.toString(permissions),
                    Arrays.toString(grantResults));
        }

        public void onNewIntent(Activity activity, Intent intent) {
            log("onNewIntent", intent);
        }
    }
}
