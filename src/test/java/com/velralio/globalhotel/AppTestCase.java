package com.velralio.globalhotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.net.driver.HttpTask;
import com.velralio.globalhotel.server.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Base of the job tests: a fresh back end stand-in on 127.0.0.1 for each test, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected BackEnd backEnd;

    @Before
    public void startBackEnd() throws IOException {
        backEnd = BackEnd.start(0);
        AppConstants.SERVER_URL = backEnd.url();
    }

    @After
    public void stopBackEnd() {
        // Requests that the test left in flight are answered, and their answers run, before the back end goes.
        settle();
        backEnd.stop();
    }

    /** Starts an activity as the app starts it and waits until its requests are answered. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Runs the main looper until the back end has been quiet for a while (10 s at most). */
    protected void settle() {
        settle(backEnd);
    }

    static void settle(BackEnd b) {
        long start = System.currentTimeMillis(), end = start + 10000;
        while (System.currentTimeMillis() < end) {
            // An answer still read on the app's side, or one just handed to the main thread (which may send
            // the next request), counts as activity too, so a slow machine doesn't end the wait between two requests.
            if (!shadowOf(Looper.getMainLooper()).isIdle() || appIsExchanging()) {
                start = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Quiet since this call began or the app last worked too, so a request sent just now has time to arrive.
            if (b.busy.get() == 0 && System.currentTimeMillis() - Math.max(start, b.lastActivity) > 300) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether a request thread of the app's network library is inside an exchange (sending, or reading and parsing). */
    private static boolean appIsExchanging() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(HttpTask.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts that a person sees under a view, in screen order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The next activity that a screen started, or null. */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
