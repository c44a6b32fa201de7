/*
 * Stand-in for the channel SDK's listener: the callbacks the game's activity receives.
 */
package com.anfeng.pay.inter;

public interface AnFengSDKListener {

    void onInitSuccess();

    void onInitFailure(String errorMsg);

    void onLoginSuccess(String openId, String token);

    void onLoginFailure(String errorMsg);

    void onLoginCancel();

    void onChangeUser();

    void onLogout();

    void onPreventWallowQuery(String result);

    void onRealNameRegister(String result);

    void onPaySuccess(String sdkOrderId);

    void onPayFailure(String sdkOrderId);

    void onPayCancel();

    void onPayUnderway(String result);
}
