package de.tp.bussgeldrechner2;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banners the ad service sends, per screen, and where a tap on them leads. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void eachScreenShowsItsBannerWhichOpensTheFormOrItsLink() throws Exception {
        Launch.Server server = Launch.server();
        try {
            Screen screen = new Screen();
            ImageView banner = screen.main.findViewById(R.id.banner);
            assertTrue(Launch.waitUntil(() -> banner.isShown() && banner.getDrawable() != null));

            // the speed calculator's banner is the in-app one: it opens the fine-check form
            banner.performClick();
            assertEquals(ActivityFormOne.class.getName(), shadowOf(screen.main).getNextStartedActivity().getComponent().getClassName());

            screen.menu(R.id.menu_abstand);
            assertTrue(banner.isShown());
            // "Lohnt" acts as a tap on the banner shown: its link is resolved and opened
            screen.menu(R.id.menu_lohnt);
            Intent browser = Launch.nextStarted(screen.main);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://app.bussgeldkatalog.org/v2/ratgeber/einspruch.html", browser.getDataString());

            // without the server the link can't be resolved: the spinner goes and a toast tells so
            server.stop();
            screen.menu(R.id.menu_lohnt);
            assertTrue(Launch.waitUntil(30_000, () -> !screen.main.findViewById(R.id.progress).isShown()));
            assertEquals("Ups da ist etwas schief gelaufen.. Probiere es noch einmal", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
