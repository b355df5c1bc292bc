/*
 * Checks the clock screen. It must show the time and date and keep the screen on, and a tap must
 * hide the date. Its tick thread must stop when the activity is destroyed, and its text size must
 * follow fixed width steps.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zensarix.hufu.act.ClockActivity;
import com.zensarix.hufu.act.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ClockTest extends AppTestCase {

    @Test
    public void clockTileShowsTimeAndDateAndTheFirstTapHidesTheDate() throws Exception {
        agreed();
        MainActivity main = launch(MainActivity.class);
        click(main.shizhong);
        ClockActivity clock = launch(ClockActivity.class, nextStarted(main));
        // The time text fills in outside the test's own flow, so the test waits until some text
        // appears before checking its format.
        await(() -> clock.timeText.getText().length() > 0);

        assertTrue(clock.timeText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), clock.dateText.getText().toString());
        assertNotEquals(0, clock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The tap goes to the layout's root view, the first child of the content frame.
        View screen = ((ViewGroup) clock.findViewById(android.R.id.content)).getChildAt(0);
        click(screen);
        assertEquals(View.GONE, clock.dateText.getVisibility());
    }

    @Test
    public void theTickThreadEndsWithTheScreen() throws Exception {
        // Threads alive before the launch are noted, so only threads this screen started are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ClockActivity> screen = Robolectric.buildActivity(ClockActivity.class).setup();
        // A new thread counts as a tick thread when some frame on its stack belongs to a nested or
        // anonymous class of ClockActivity.
        List<Thread> ticks = Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> !before.contains(e.getKey()))
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(ClockActivity.class.getName() + "$")))
                .map(Map.Entry::getKey).collect(Collectors.toList());
        assertEquals(1, ticks.size());
        screen.pause().stop().destroy();
        for (Thread tick : ticks) {
            // Allows each thread up to three seconds to end after the destroy.
            tick.join(3000);
            assertFalse(tick.isAlive());
        }
    }

    @Test
    public void textSizeStepsWithTheScreenWidth() {
        // Pairs of screen width and expected size: 240 gives 30 but 241 already gives 46, and 540
        // gives 94 but 541 gives 100, so each bound belongs to the lower step.
        int[][] steps = {{240, 30}, {241, 46}, {320, 46}, {480, 86}, {540, 94}, {541, 100}};
        for (int[] step : steps) {
            assertEquals(step[1], ClockActivity.scaleTextSize(step[0]));
        }
    }
}
