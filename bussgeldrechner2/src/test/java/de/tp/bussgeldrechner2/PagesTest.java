/*
 * Taps menu entries through Screen and checks where each one leads: the reform fragment and its
 * title, the web page with a back arrow, and the intents the right menu starts. The intents are
 * read from the activity's queue of started intents. The last check turns on activity resolution,
 * so the feedback entry takes its path for a device with no mail app.
 */
package de.tp.bussgeldrechner2;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reform screen, imprint and privacy pages, and the right menu's entries. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void reformScreenFromTheLeftMenu() throws Exception {
        Screen screen = new Screen();
        screen.menu(R.id.menu_reform);
        assertTrue(screen.content() instanceof ReformFragment);
        assertEquals("Bußgeldreform 2020", Main.actionbar_title.getText().toString());
    }

    @Test
    public void imprintAndPrivacyLoadTheirPageWithABackArrowToTheCalculator() throws Exception {
        Screen screen = new Screen();
        // Both entries load the same page into the same web view.
        for (int entry : new int[] {R.id.menu_impressum, R.id.menu_datenschutz}) {
            screen.menu(entry);
            WebView page = screen.view(R.id.impressum_webview);
            assertEquals("http://stats.app.example/statics/impressum-datenschutz.html", shadowOf(page).getLastLoadedUrl());
            assertTrue(Main.actionbar_back.isShown());
            // The back arrow returns to the speed calculator and is then hidden with GONE.
            Main.actionbar_back.performClick();
            Screen.settle();
            assertTrue(screen.content() instanceof GeschwindigkeitFragment);
            assertEquals(View.GONE, Main.actionbar_back.getVisibility());
        }
    }

    @Test
    public void rightMenuRatesLikesAndSendsFeedback() throws Exception {
        Screen screen = new Screen();
        screen.menu(R.id.menu_bewerten);
        // getNextStartedActivity takes intents off the queue in order, so each entry's intent is
        // checked on its own.
        Intent store = shadowOf(screen.main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=de.tp.bussgeldrechner2", store.getDataString());

        screen.menu(R.id.menu_like);
        assertEquals("https://facebook.com/example.page", shadowOf(screen.main).getNextStartedActivity().getDataString());

        screen.menu(R.id.menu_feedback);
        Intent chooser = shadowOf(screen.main).getNextStartedActivity();
        // The feedback entry starts a chooser, and the intent it wraps is the mail intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        // With checkActivities on, starting an intent that no activity answers fails, and that
        // failure brings up the toast.
        shadowOf(screen.main.getApplication()).checkActivities(true);
        screen.menu(R.id.menu_feedback);
        assertEquals("Kein Email Client installiert..", ShadowToast.getTextOfLatestToast());
    }
}
