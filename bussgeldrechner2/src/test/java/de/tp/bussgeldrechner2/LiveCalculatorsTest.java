/*
 * Opens the distance, alcohol and red-light screens of a fresh Main through Screen, changes one
 * input at a time and checks the result text and the smiley resource at once, with no calculate
 * button. Every spinner change is followed by Screen.settle so that the selection listener, which
 * runs from the main looper, has updated the screen before it is read.
 */
package de.tp.bussgeldrechner2;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The distance, alcohol and red-light calculators answer each change at once. */
@RunWith(RobolectricTestRunner.class)
public class LiveCalculatorsTest {

    @Test
    public void distanceFollowsSpeedAndDistance() throws Exception {
        Screen screen = new Screen();
        screen.menu(R.id.menu_abstand);
        assertTrue(screen.content() instanceof AbstandFragment);

        screen.pick(R.id.gewschwindigkeit, 120);
        // 500 m at 120 km/h is far more than half the speed (60 m), so there is no fine and the
        // best smiley shows.
        screen.pick(R.id.abstand, 500);
        assertEquals("500", screen.text(R.id.abstand_txt));
        assertTrue(screen.text(R.id.text).contains("Geld: 0"));
        assertEquals(R.drawable.flatsmiley_eins, screen.smiley());

        // 20 m is a sixth of 120 km/h, which gives the 240 € fine and the worst smiley.
        screen.pick(R.id.abstand, 20);
        assertTrue(screen.text(R.id.text).contains("Geld: 240 €"));
        assertEquals(R.drawable.flatsmiley_drei, screen.smiley());

        // below 100 km/h less than half the speed in metres, but more than 4/10 of it
        screen.pick(R.id.gewschwindigkeit, 90);
        // 4/10 of 90 is 36 m and half of it is 45 m, so 40 m lies inside the band the comment
        // above names.
        screen.pick(R.id.abstand, 40);
        assertTrue(screen.text(R.id.text).contains("Geld: 75 €"));
        assertEquals(R.drawable.flatsmiley_zwei, screen.smiley());
    }

    @Test
    public void alcoholFollowsPerMilleAndRecord() throws Exception {
        Screen screen = new Screen();
        screen.menu(R.id.menu_alkohol);
        Spinner perMille = screen.view(R.id.promille);
        // The label, with its decimal commas and the per-mille sign, must match the adapter entry
        // exactly.
        assertEquals("0,5 bis 1,09‰", perMille.getAdapter().getItem(1));

        perMille.setSelection(1);
        ((Spinner) screen.view(R.id.eintragungen)).setSelection(1);
        Screen.settle();
        assertEquals("Folgen\n\nGeld: 1000 €\nPunkte: 2\nFahrverbot: 3", screen.text(R.id.text));
        assertEquals(R.drawable.flatsmiley_drei, screen.smiley());

        perMille.setSelection(0);
        Screen.settle();
        assertEquals(R.drawable.flatsmiley_eins, screen.smiley());
    }

    @Test
    public void redLightFollowsDurationAndOffence() throws Exception {
        Screen screen = new Screen();
        screen.menu(R.id.menu_ampel);
        // The default spinner selections already produce a result as soon as the screen opens.
        assertEquals("Folgen\n\nGeld: 90 €\nPunkte: 1\nFahrverbot: 0", screen.text(R.id.text));
        assertEquals(R.drawable.flatsmiley_zwei, screen.smiley());
        ((Spinner) screen.view(R.id.zeit)).setSelection(1);
        Screen.settle();
        assertEquals("Folgen\n\nGeld: 200 €\nPunkte: 2\nFahrverbot: 1", screen.text(R.id.text));
        assertEquals(R.drawable.flatsmiley_drei, screen.smiley());
    }
}
