/*
 * Base class for the app's Robolectric tests: it resets static caches before each test and offers
 * helpers to launch activities, drain the main looper, click, wait for background work and read
 * the next started intent. Static fields live on across tests in the same JVM while each test's
 * data dir is new, so without the resets a cached helper would still point at an earlier test's
 * files.
 */
package com.zensarix.hufu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import app.bitmap.DbUtil;
import app.bitmap.SpUtil;
import com.zensarix.hufu.bean.HistorySqLite;
import common.base.app.util.ConfigLoader;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets a new app data dir, so the app's cached helpers start over; the switch answers "0".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void resetApp() {
        // Cleared so the next getDatabase call builds a helper on this test's database file.
        ReflectionHelpers.setStaticField(DbUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(HistorySqLite.class, "instance", null);
        // FileProvider caches its path settings per authority; a fresh map stops one test's file
        // roots from reaching the next.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ConfigLoader.answer("0", null);
    }

    /** Skips the first-launch agreement, as after an earlier launch. */
    protected static void agreed() {
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isfrist", true);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, so the returned activity is already on
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void idle() {
        // Runs every task due now on the main looper without moving its clock, so delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then lets the main looper run, as ButterKnife's debouncing needs before the next click. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, for work done on a background thread. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each allow about five seconds. The check after the loop
        // lets a success in the last round still pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the intent it returns, so each call gives the next one and null once none are
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
