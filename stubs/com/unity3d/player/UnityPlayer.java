/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project).
 * It hands each message on to the log, tag "Unity", as "GameApp.OnExternCall <message>".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Unity delivers the message to the named GameObject's method; this stub only writes a log
     * line.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
