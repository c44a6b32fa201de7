/*
 * Runs MainActivity under Robolectric and checks its bridge between the Unity side and AnFengSDK
 * only through the log. Each call from Unity goes in as a public method taking one string. The
 * answer is read back as the last "Unity" log line: a JSON object whose empty-named key holds the
 * callback name. SDK calls are checked as the last "AnFengSDK" line, in the form "name [args]".
 * The listener that the activity registers is read from AnFengSDK's private static field, so tests
 * can fire callbacks that the SDK itself never starts.
 */
package com.belretro.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.inter.AnFengSDKListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The Robolectric runner gives a simulated Android in which ShadowLog keeps every android.util.Log
 * call, which is what every check here reads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create and resume. The SDK is therefore already
        // initialised before each test, which is why the first test finds an OnInitResult without
        // calling initSDK.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Gives the message text of every entry with that tag, in the order logged; an unused tag
     * gives an empty list.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last message Unity received, as sent. */
    private static String unity() {
        List<String> messages = logs("Unity");
        // UnityPlayer logs "GameApp.OnExternCall <message>", so stripping the prefix leaves the
        // JSON as sent. With nothing logged yet, get(-1) throws IndexOutOfBoundsException.
        return messages.get(messages.size() - 1).replace("GameApp.OnExternCall ", "");
    }

    private static JSONObject unityJson() throws Exception {
        return new JSONObject(unity());
    }

    private static String lastSdkCall() {
        List<String> messages = logs("AnFengSDK");
        // AnFengSDK logs "name " plus Arrays.toString of the arguments, e.g. "customEvent
        // [open_shop, 2]".
        return messages.get(messages.size() - 1);
    }

    private static Field sdkField(String name) throws Exception {
        Field field = AnFengSDK.class.getDeclaredField(name);
        // The SDK's fields are private static, so they are opened by reflection and read or
        // written with a null instance.
        field.setAccessible(true);
        return field;
    }

    private static AnFengSDKListener listener() throws Exception {
        return (AnFengSDKListener) sdkField("listener").get(null);
    }

    @Test
    public void startsAsGameApplicationAndInitialisesTheSdk() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // The whole string is compared, so the key order code, desc, "" is part of what is
        // checked.
        assertEquals("{\"code\":0,\"desc\":\"\",\"\":\"OnInitResult\"}", unity());

        // With application cleared, sdkInit takes its failure branch, and onInitFailure reaches
        // Unity with code -1.
        sdkField("application").set(null, null);
        activity.initSDK();
        JSONObject json = unityJson();
        assertEquals(-1, json.getInt("code"));
        assertEquals("OnInitResult", json.getString(""));
    }

    @Test
    public void loginChangeAccountAndLogout() throws Exception {
        // The test counts on no user being signed in at its start; the activity then answers
        // "unknown" rather than a null openId.
        activity.getUserOpenId("");
        assertEquals("unknown", unityJson().getString("openId"));
        activity.getUserIsLogin("");
        assertFalse(unityJson().getBoolean("isLogin"));

        // Sign-in happens at once, with a random openId and token, so the reply can only be
        // compared against AnFengSDK.getOpenId().
        activity.login("");
        JSONObject login = unityJson();
        assertEquals("OnVerifySucResult", login.getString(""));
        assertEquals(AnFengSDK.getOpenId(), login.getString("openId"));
        assertFalse(login.getString("token").isEmpty());
        activity.getUserOpenId("");
        assertEquals("{\"openId\":\"" + login.getString("openId") + "\",\"\":\"GetOpenIdResult\"}", unity());
        activity.getUserIsLogin("");
        assertTrue(unityJson().getBoolean("isLogin"));

        // changeAccount signs in a new random id, but its reply carries only desc and the callback
        // name, not the id.
        activity.changeAccount("");
        assertEquals("{\"desc\":\"\",\"\":\"OnChangeAccountResult\"}", unity());

        // Logout clears the SDK's openId, so isLogin turns false again afterwards.
        activity.loginOut("");
        assertEquals("{\"desc\":\"\",\"\":\"OnLogOutResult\"}", unity());
        activity.getUserIsLogin("");
        assertFalse(unityJson().getBoolean("isLogin"));
    }

    @Test
    public void accountCenterAndRealNameRegister() throws Exception {
        activity.showAccountCenter("");
        // Only the prefix is checked because viewUserInfo logs the current openId, which differs
        // on every run.
        assertTrue(lastSdkCall().startsWith("viewUserInfo"));

        activity.realNameRegister("");
        // Only the callback name is checked; the result text depends on whether someone is signed
        // in.
        assertEquals("OnRealNameRegisterResult", unityJson().getString(""));
    }

    @Test
    public void sdkQueries() throws Exception {
        activity.getoaid("");
        // Expected values come from the SDK getters because the OAID is a random UUID made when
        // the class loads.
        assertEquals("{\"oaid\":\"" + AnFengSDK.getOaid() + "\",\"\":\"GetAfOaid\"}", unity());
        activity.getSDKVersion("");
        assertEquals("{\"sdkVersion\":\"" + AnFengSDK.getSDKVersion() + "\",\"\":\"GetSdkVersionResult\"}", unity());
        activity.getChannelId("");
        assertEquals("{\"channelId\":\"" + AnFengSDK.getChannelID() + "\",\"\":\"GetChannelIdResult\"}", unity());
    }

    @Test
    public void roleDataMapsEachRoleType() {
        // This fragment closes the JSON object, so each call below only prepends its roleType;
        // roleLevel is a number and reaches setRoleData as the int 3.
        String role = "\"roleId\":\"r1\",\"roleName\":\"Bob\",\"roleLevel\":3,\"zoneId\":\"z1\",\"zoneName\":\"North\"}";
        activity.createRole("{\"roleType\":\"createRole\"," + role);
        assertEquals("setRoleData [CREATE_ROLE, r1, Bob, 3, z1, North]", lastSdkCall());
        activity.submitUserExtraData("{\"roleType\":\"enterGame\"," + role);
        assertEquals("setRoleData [ENTER_GAME, r1, Bob, 3, z1, North]", lastSdkCall());
        activity.submitUserUpGrade("{\"roleType\":\"roleLevelUp\"," + role);
        assertEquals("setRoleData [ROLE_LEVELUP, r1, Bob, 3, z1, North]", lastSdkCall());

        // A role with only an id must not reach setRoleData. The last SDK call stays the
        // ROLE_LEVELUP one for r1.
        activity.submitUserExtraData("{\"roleType\":\"enterGame\",\"roleId\":\"r2\"}");
        assertFalse(lastSdkCall().contains("r2"));
    }

    @Test
    public void eventsAndVirtualCurrency() {
        activity.submitCustomKeyAction("{\"action\":\"open_shop\",\"actValue\":2}");
        assertEquals("customEvent [open_shop, 2]", lastSdkCall());
        activity.submitKeyAction("{\"action\":\"tutorial_done\",\"actValue\":1}");
        assertEquals("keyAction [tutorial_done, 1]", lastSdkCall());
        activity.consumeVirCurrency("50");
        assertEquals("consumeVirtualCurrency [50]", lastSdkCall());
        // "abc" is not an integer, so no new call is made and the last one is still
        // consumeVirtualCurrency [50].
        activity.consumeVirCurrency("abc");
        assertEquals("consumeVirtualCurrency [50]", lastSdkCall());
    }

    @Test
    public void payIsUnpaidUnlessTheSdkReportsSuccess() throws Exception {
        // AnFengSDK.pay answers onPayFailure at once here, so the activity reports code -1 with
        // the order id echoed.
        activity.pay("{\"orderId\":\"o-7\",\"payAmount\":\"6\",\"goodName\":\"Gems\",\"goodDesc\":\"60 gems\","
                + "\"notifyUrl\":\"http://localhost/notify\"}");
        assertEquals("{\"code\":-1,\"order\":\"o-7\",\"desc\":\"\",\"\":\"OnPayFailResult\"}", unity());

        // Only a success fired by hand on the registered listener gives OnPaySucResult.
        listener().onPaySuccess("o-7");
        assertEquals("{\"order\":\"o-7\",\"desc\":\"\",\"\":\"OnPaySucResult\"}", unity());
    }

    @Test
    public void callbacksOnlyTheSdkStarts() throws Exception {
        AnFengSDKListener listener = listener();
        // Failures carry code -1 with errorMsg, and cancels carry code -2 without it; login and
        // pay share these codes under different callback names.
        listener.onLoginFailure("net");
        assertEquals("{\"code\":-1,\"errorMsg\":\"net\",\"desc\":\"\",\"\":\"OnLoginInFailResult\"}", unity());
        listener.onLoginCancel();
        assertEquals("{\"code\":-2,\"desc\":\"\",\"\":\"OnLoginInFailResult\"}", unity());
        listener.onPayCancel();
        assertEquals("{\"code\":-2,\"desc\":\"\",\"\":\"OnPayFailResult\"}", unity());
        listener.onPayUnderway("busy");
        assertEquals("{\"result\":\"busy\",\"desc\":\"\",\"\":\"OnPayUnderwayResult\"}", unity());
        listener.onPreventWallowQuery("adult");
        assertEquals("{\"result\":\"adult\",\"desc\":\"\",\"\":\"OnPrevWallowQueryResult\"}", unity());
        listener.onInitFailure("net");
        assertEquals("{\"code\":-1,\"errorMsg\":\"net\",\"desc\":\"\",\"\":\"OnInitResult\"}", unity());
    }

    @Test
    public void showLogFollowsTheLogState() {
        // Only the exact string "true" turns the "Android" log on; "yes" leaves it off, so the
        // first login writes nothing.
        activity.setShowLogState("yes");
        activity.login("");
        assertTrue(logs("Android").isEmpty());

        activity.setShowLogState("true");
        activity.login("");
        // Index 0 is this second login's first line, since the login under "yes" logged nothing.
        assertEquals("login begin...", logs("Android").get(0));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        Bundle state = new Bundle();
        // Each controller step runs the activity's lifecycle override, which has to forward to
        // AnFengSDK.getActivityCallbacks().
        controller.pause().resume().configurationChange(new Configuration(activity.getResources().getConfiguration()));
        controller.newIntent(new Intent("next"));
        controller.saveInstanceState(state).restoreInstanceState(state);
        // The controller has no step for these two results, so the overrides are called directly.
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(2, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        for (String message : logs("AnFengSDK")) {
            // Keeps only the name before the first space, so the arguments logged with each event
            // do not matter.
            calls.add(message.substring(0, message.indexOf(' ')));
        }
        for (String event : new String[] {"onResume", "onPause", "onStop", "onDestroy", "onSaveInstanceState",
                "onRestoreInstanceState", "onConfigurationChanged", "onActivityResult",
                "onRequestPermissionsResult", "onNewIntent"}) {
            // The event name is the failure message, so a failing run names the callback that
            // never reached the SDK.
            assertTrue(event, calls.contains(event));
        }
    }
}
