/*
 * Reads the file named by the system property calls, turning each non-blank line into one activity
 * call. The log goes to standard output, with each call echoed as "> line" before its replies. The
 * activity is destroyed once the file is done.
 */
package com.belretro.af;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the Unity engine's part: starts the game's activity, then calls its public methods by
 * name with one string each, one call a line of the file named by -Dcalls ("method argument").
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // Splits only at the first space, so the argument may itself contain spaces, as JSON
            // does.
            String[] call = line.split(" ", 2);
            System.out.println("> " + line);
            // Only public methods taking one String are found; an unknown name throws
            // NoSuchMethodException and ends the run.
            MainActivity.class.getMethod(call[0], String.class).invoke(activity, call.length > 1 ? call[1] : "");
            // Runs the tasks posted to the main looper, so work a call posts finishes before the
            // next line.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
