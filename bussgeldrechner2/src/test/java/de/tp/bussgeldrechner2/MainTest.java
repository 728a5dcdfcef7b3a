/*
 * Starts Main through testing.Launch and checks the first screen and its menus. It then sets the
 * START counter in the de.cb.busgeld preferences before each start to find the count at which the
 * rating dialog appears. The sliding menus animate, so slide() follows each open or close before
 * visibility is checked. The rating check counts the shown dialogs around each start, because
 * dialogs from earlier starts in the same test are still recorded.
 */
package de.tp.bussgeldrechner2;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen with its action bar, both sliding menus and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Advancing the paused main looper by 500 ms lets a menu's slide animation finish, so isShown
     * reports the final state.
     */
    private static void slide() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startShowsTheSpeedCalculatorWithActionBarAndBothMenus() throws Exception {
        Activity main = Launch.fromLauncher();
        assertTrue(main instanceof Main);
        assertTrue(((AppCompatActivity) main).getSupportActionBar().isShowing());
        assertEquals("Geschwindigkeitsrechner", Main.actionbar_title.getText().toString());
        assertTrue(((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_menu_container) instanceof GeschwindigkeitFragment);

        View speed = Main.menu.findViewById(R.id.menu_geschwindigkeit);
        View rate = Main.menu.getSecondaryMenu().findViewById(R.id.menu_bewerten);
        assertFalse(speed.isShown() || rate.isShown());
        // The same button opens the left menu and closes it again on the second click.
        Main.actionbar_menu.performClick();
        slide();
        assertTrue(speed.isShown());
        Main.actionbar_menu.performClick();
        slide();
        assertFalse(speed.isShown());
        Main.actionbar_more.performClick();
        slide();
        assertTrue(rate.isShown());
    }

    @Test
    public void ratingPromptOnEveryThirdStart() throws Exception {
        assertNull(ratingPrompt(1));
        assertNull(ratingPrompt(2));
        Dialog third = ratingPrompt(3);
        assertTrue(third.isShowing());
        assertTrue(Launch.texts(third.getWindow().getDecorView()).contains("Bußgeldrechner Bewerten"));
        // The counter is set to 3 and reads 4 afterwards, so each start adds one.
        assertEquals(4, Launch.prefs("de.cb.busgeld").getInt("START", 0));
    }

    /** The rating prompt shown when the program starts for the [start]th time, if any. */
    private static Dialog ratingPrompt(int start) throws Exception {
        // commit() writes before it returns, so the activity sees the set count when it starts.
        Launch.prefs("de.cb.busgeld").edit().putInt("START", start).commit();
        int before = ShadowDialog.getShownDialogs().size();
        Launch.start(Launch.launcherIntent());
        return ShadowDialog.getShownDialogs().size() > before ? ShadowDialog.getLatestDialog() : null;
    }
}
