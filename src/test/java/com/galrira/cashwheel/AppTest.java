/*
 * Base class for the Robolectric tests. Before each test it points the app's base URL at the
 * started ApiServer through the property ServiceWrapper reads, and it stops the server afterwards.
 * Helpers save a signed-in user, read preference files, pump the main looper until a condition
 * holds and open the activity another one started.
 */
package com.galrira.cashwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galrira.cashwheel.utility.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

// each test runs the app against a new API server stand-in on a free port
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        // This must be set before any ServiceWrapper is built, since each wrapper reads the
        // property when constructed.
        System.setProperty("cashwheel.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Mode 0 is MODE_PRIVATE, the mode the app opens its files with.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Writes the three keys the app reads; any non-empty id keeps MainActivity open.
     */
    static void signIn(String id, String name, String mobile) {
        SharePreferenceUtils.getInstance().saveString("USER_id", id);
        SharePreferenceUtils.getInstance().saveString("USER_name", name);
        SharePreferenceUtils.getInstance().saveString("USER_mobile", mobile);
    }

    // runs the main looper until the condition holds (the API answers arrive on it)
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 tries with 20 ms sleeps allow about five seconds before the final assertion fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    // the screen that the activity started, opened with the intent that it was given
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent lets the new screen read the extras that were put in
        // it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
