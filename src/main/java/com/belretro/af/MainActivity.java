/*
 * Connects the game's Unity side to the AnFeng SDK. Public methods each take one string, usually
 * JSON, read it, and call the matching SDK method, most of them inside runOnUiThread. Results come
 * back later through the single listener that initSDK registers from onCreate. Each listener
 * method builds a small JSON object tagged with a result name and hands it to
 * CallBackUnityInterface, which sends it to the GameApp object. The lifecycle overrides at the end
 * forward each event to the SDK after the base class has handled it, and the isShowLog flag gates
 * all debug output from showLog.
 */
package com.belretro.af;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;
import com.anfeng.pay.inter.RoleType;
import com.unity3d.player.UnityPlayer;
import com.wenmaihudong.sdk.CmgePlug;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CmgePlug {

    /**
     * Gate for showLog; it starts false and changes only through setShowLogState, so any message
     * logged before that call is dropped.
     */
    private boolean isShowLog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the base class setup, then initSDK; because this happens on every onCreate, a
        // recreated activity registers its listener with the SDK again.
        super.onCreate(savedInstanceState);

        // 初始化SDK
        initSDK();
    }

    /**
     * 初始化SDK
     */
    public void initSDK() {
        // Any exception thrown while registering is printed and swallowed, and in that case this
        // method sends nothing to the game side; only the listener's two init callbacks report the
        // outcome.
        try {

            showLog("init begin...");
            // Registers one listener whose methods each turn an SDK event into a JSON message; the
            // result name says which event occurred, and a code field, where present, separates
            // success (0), failure (-1) and cancellation (-2).
            AnFengSDK.sdkInit(MainActivity.this, new AnFengSDKListener() {

                // 初始化回调
                @Override
                public void onInitSuccess() {
                    // Each callback wraps its JSON building in try/catch because JSONObject.put
                    // declares JSONException; on failure the trace is printed and no message is
                    // sent.
                    try {

                        JSONObject json = new JSONObject();
                        json.put("code", 0);
                        json.put("desc", "");
                        // Every message in this class stores its result name under this same key,
                        // and that name is what tells, for example, OnInitResult apart from
                        // OnLoginInFailResult when all of them go to the one OnExternCall method.
                        json.put("", "OnInitResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 初始化失败回调
                @Override
                public void onInitFailure(String errorMsg) {
                    try {
                        JSONObject json = new JSONObject();
                        // Failure reuses OnInitResult and differs from success only by code -1 and
                        // the added errorMsg field.
                        json.put("code", -1);
                        json.put("errorMsg", errorMsg);
                        json.put("desc", "");
                        json.put("", "OnInitResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 登录成功回调
                @Override
                public void onLoginSuccess(String openId, String token) {
                    try {

                        // Login success carries no code field; openId and token are passed through
                        // exactly as received.
                        JSONObject json = new JSONObject();
                        json.put("openId", openId);
                        json.put("token", token);
                        json.put("", "OnVerifySucResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 登录失败回调
                @Override
                public void onLoginFailure(String errorMsg) {
                    try {
                        JSONObject json = new JSONObject();
                        // Failure and cancellation share OnLoginInFailResult: failure sends code
                        // -1 with errorMsg, cancellation sends code -2 with no message.
                        json.put("code", -1);
                        json.put("errorMsg", errorMsg);
                        json.put("desc", "");
                        json.put("", "OnLoginInFailResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 登录取消回调
                @Override
                public void onLoginCancel() {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("code", -2);
                        json.put("desc", "");
                        json.put("", "OnLoginInFailResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 切换成功回调
                @Override
                public void onChangeUser() {
                    try {

                        // Account switch and logout carry no user data, only desc and the result
                        // name.
                        JSONObject json = new JSONObject();
                        json.put("desc", "");
                        json.put("", "OnChangeAccountResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 登出成功回调
                @Override
                public void onLogout() {
                    try {

                        JSONObject json = new JSONObject();
                        json.put("desc", "");
                        json.put("", "OnLogOutResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 防沉迷查询回调
                @Override
                public void onPreventWallowQuery(String result) {
                    try {
                        // The SDK's result string goes into the result field unparsed; real-name
                        // registration and pay-underway follow the same pattern.
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        json.put("desc", "");
                        json.put("", "OnPrevWallowQueryResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //实名注册回调
                @Override
                public void onRealNameRegister(String result) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        json.put("desc", "");
                        json.put("", "OnRealNameRegisterResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 支付成功回调
                @Override
                public void onPaySuccess(String sdkOrderId) {
                    try {
                        JSONObject json = new JSONObject();
                        // Success puts the order id given by the callback in order and has no code
                        // field.
                        json.put("order", sdkOrderId);
                        json.put("desc", "");
                        json.put("", "OnPaySucResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 支付失败回调
                @Override
                public void onPayFailure(String sdkOrderId) {
                    try {
                        JSONObject json = new JSONObject();
                        // Failure and cancellation share OnPayFailResult: failure has code -1 plus
                        // the order id, cancellation has code -2 and no order field.
                        json.put("code", -1);
                        json.put("order", sdkOrderId);
                        json.put("desc", "");
                        json.put("", "OnPayFailResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 支付取消回调
                @Override
                public void onPayCancel() {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("code", -2);
                        json.put("desc", "");
                        json.put("", "OnPayFailResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //正在支付中
                @Override
                public void onPayUnderway(String result) {
                    try {
                        // A payment still in progress gets its own result name, so it is reported
                        // as neither success nor failure.
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        json.put("desc", "");
                        json.put("", "OnPayUnderwayResult");
                        CallBackUnityInterface(json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK登录
     */
    public void login(String param) {

        showLog("login begin...");
        // runOnUiThread runs the task at once when the caller is already on the UI thread and
        // queues it otherwise; login returns before the SDK finishes, and the outcome arrives
        // later through onLoginSuccess, onLoginFailure or onLoginCancel.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnFengSDK.login(MainActivity.this);
            }
        });

    }

    /**
     * SDK账号切换
     */
    public void changeAccount(String param) {

        // The outcome of the switch is reported later through onChangeUser.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnFengSDK.changeAccount(MainActivity.this);
            }
        });
    }


    /**
     * SDK登出
     */
    public void loginOut(String param) {

        // Completion is reported later through onLogout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnFengSDK.logout(MainActivity.this);
            }
        });
    }


    /**
     * SDK用户信息
     */
    public void showAccountCenter(String param) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnFengSDK.viewUserInfo(MainActivity.this);
            }
        });
    }


    /**
     * SDK获取OAID
     */
    public void getoaid(String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the event callbacks, this builds and sends its GetAfOaid reply directly
                // inside the UI task, right after reading the id.
                JSONObject json = new JSONObject();
                try {
                    json.put("oaid", AnFengSDK.getOaid());
                    json.put("", "GetAfOaid");
                    CallBackUnityInterface(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * SDK实名注册
     */
    public void realNameRegister(String param) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnFengSDK.realNameRegister(MainActivity.this);
            }
        });
    }


    /**
     * SDK角色上传数据
     */
    public void submitUserExtraData(String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // params must be a JSON object with roleType, roleId, roleName, roleLevel,
                    // zoneId and zoneName; bad JSON or a missing key throws, is printed, and
                    // setRoleData is never called, with nothing sent back.
                    JSONObject json = new JSONObject(params);

                    String roleType = json.getString("roleType");
                    // Defaults to CREATE_ROLE, so an unrecognised roleType such as "logout" is
                    // reported as a role creation; matching is exact and case-sensitive, so
                    // "EnterGame" also falls back.
                    RoleType _roleType = RoleType.CREATE_ROLE;
                    if (roleType.equals("createRole")) {
                        _roleType = RoleType.CREATE_ROLE;
                    } else if (roleType.equals("enterGame")) {
                        _roleType = RoleType.ENTER_GAME;
                    } else if (roleType.equals("roleLevelUp")) {
                        _roleType = RoleType.ROLE_LEVELUP;
                    }
                    showLog("=========roleType = " + roleType + ", _roleType" + _roleType);

                    String roleId = json.getString("roleId");
                    String roleName = json.getString("roleName");
                    // getInt also accepts a numeric string such as "12" and truncates a fractional
                    // value like 12.7 to 12; a non-numeric value throws.
                    int roleLevel = json.getInt("roleLevel");
                    String zoneId = json.getString("zoneId");
                    String zoneName = json.getString("zoneName");
                    AnFengSDK.setRoleData(MainActivity.this,
                            _roleType, roleId, roleName, roleLevel, zoneId, zoneName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * SDK角色创建
     */
    public void createRole(String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Delegates unchanged, so the role type comes from roleType inside params, not
                // from which method was called: roleType "enterGame" here reports ENTER_GAME.
                // Inside this UI task, submitUserExtraData's own runOnUiThread runs at once.
                submitUserExtraData(params);
            }
        });
    }

    /**
     * SDK角色升级
     */
    public void submitUserUpGrade(String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with createRole, the level-up type is used only when params holds roleType
                // "roleLevelUp".
                submitUserExtraData(params);
            }
        });
    }

    /**
     * SDK自定义事件上传
     */
    public void submitCustomKeyAction(String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects {action, actValue}; actValue follows the getInt rules, and a missing
                    // field stops the upload with nothing sent back. submitKeyAction reads the
                    // same shape but calls keyAction instead of customEvent.
                    JSONObject json = new JSONObject(params);
                    String action = json.getString("action");
                    int actValue = json.getInt("actValue");
                    AnFengSDK.customEvent(action, actValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * SDK关键事件上传
     */
    public void submitKeyAction(String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(params);
                    String action = json.getString("action");
                    int actValue = json.getInt("actValue");
                    AnFengSDK.keyAction(action, actValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * SDK消费虚拟币
     */
    public void consumeVirCurrency(String consumeNums) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // consumeNums is a bare number, not JSON: "30" sends 30, while null, "30.5" or
                    // "abc" throw NumberFormatException, which is printed and the SDK is not
                    // called.
                    AnFengSDK.consumeVirtualCurrency(Integer.parseInt(consumeNums));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * SDK获取用户openId
     */
    public void getUserOpenId(String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject json = new JSONObject();
                    String openId = AnFengSDK.getOpenId();

                    // A null or empty id from the SDK is replaced with "unknown", so the reply
                    // always carries a non-empty openId.
                    if(openId == null || openId.equals("")) {
                        openId = "unknown";
                    }

                    json.put("openId", openId);
                    json.put("", "GetOpenIdResult");
                    CallBackUnityInterface(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * SDK获取用户登陆状态
     */
    public void getUserIsLogin(String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject json = new JSONObject();
                    boolean isLogin = AnFengSDK.isLogin();
                    // isLogin is stored as a JSON boolean, so the reply holds true or false rather
                    // than a string.
                    json.put("isLogin", isLogin);
                    json.put("", "GetIsLoginResult");

                    CallBackUnityInterface(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * SDK获取版本号
     */
    public void getSDKVersion(String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    // Values are passed through as returned; if the SDK returns null, put removes
                    // the key, so the reply then holds only the result name. The channel id and
                    // OAID replies behave the same way.
                    String sdkVersion = AnFengSDK.getSDKVersion();
                    json.put("sdkVersion", sdkVersion);
                    json.put("", "GetSdkVersionResult");

                    CallBackUnityInterface(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * SDK获取渠道号
     */
    public void getChannelId(String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject json = new JSONObject();
                    String channelId = AnFengSDK.getChannelID();
                    json.put("channelId", channelId);
                    json.put("", "GetChannelIdResult");

                    CallBackUnityInterface(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * SDK充值
     */
    @SuppressLint("NewApi")
    public void pay(String params) {
        showLog("pay begin......");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // params needs orderId, payAmount, goodName, goodDesc and notifyUrl, all read
                    // with getString, so a numeric payAmount 6 arrives as "6"; any missing key
                    // aborts before the SDK is called, and no pay callback follows.
                    JSONObject json = new JSONObject(params);
                    String orderId = json.getString("orderId");
                    String payAmount = json.getString("payAmount");
                    String goodName = json.getString("goodName");
                    String goodDesc = json.getString("goodDesc");
                    String notifyUrl = json.getString("notifyUrl");
                    OrderInfo info = new OrderInfo(orderId, payAmount, goodName, goodDesc);
                    // notifyUrl is passed beside OrderInfo rather than inside it; the result
                    // returns through onPaySuccess, onPayFailure, onPayCancel or onPayUnderway.
                    AnFengSDK.pay(MainActivity.this, info, notifyUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * SDK设置log状态
     */
    public void setShowLogState(String params) {
        try {
            // Boolean.valueOf gives true only for "true" in any letter case; null or any other
            // text, such as "1" or "yes", gives false without throwing.
            isShowLog = Boolean.valueOf(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLog(String message) {
        if(isShowLog) {
            // Logs at info level under the fixed tag "Android".
            Log.i("Android", message);
        }
    }


    private void CallBackUnityInterface(String message) {
        try {
            // UnitySendMessage calls OnExternCall on the scene object named GameApp, with the JSON
            // text as its only argument.
            UnityPlayer.UnitySendMessage("GameApp", "OnExternCall", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Each lifecycle override below calls the base class first, then hands the same activity
        // and arguments to the SDK's callback object, so the SDK sees each event after the
        // activity has processed it.
        super.onResume();
        AnFengSDK.getActivityCallbacks().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnFengSDK.getActivityCallbacks().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnFengSDK.getActivityCallbacks().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnFengSDK.getActivityCallbacks().onDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AnFengSDK.getActivityCallbacks().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AnFengSDK.getActivityCallbacks().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AnFengSDK.getActivityCallbacks().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, including request codes this class never started, since no
        // filtering is done here.
        AnFengSDK.getActivityCallbacks().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are likewise forwarded whole, whichever request produced them.
        AnFengSDK.getActivityCallbacks().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AnFengSDK.getActivityCallbacks().onNewIntent(this, intent);
    }

}
