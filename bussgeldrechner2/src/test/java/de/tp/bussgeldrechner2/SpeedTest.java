/*
 * Runs the speed calculator end to end in one test: inputs set through a spinner, switches and
 * Screen.pick, then the calculate button, the result fragment and the shared picture. It ends with
 * a back press while a second share is still drawing. That pending state comes from holding the
 * AsyncTask's runnable in a list instead of running it, and running it by hand after back.
 */
package de.tp.bussgeldrechner2;

import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testing.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speed calculator, its result screen, the picture share and back. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTest {

    @Test
    public void calculatesShowsTheResultSharesItsPictureAndGoesBack() throws Exception {
        Screen screen = new Screen();
        ((Spinner) screen.view(R.id.fahrzeug)).setSelection(1);
        screen.pick(R.id.gefahren, 131);
        screen.pick(R.id.erlaubt, 100);
        ((Switch) screen.view(R.id.innerhalb)).setChecked(false);
        ((Switch) screen.view(R.id.toleranz)).setChecked(true);
        screen.view(R.id.berechnen).performClick();
        Screen.settle();

        // 131 less 3 % is 127: 27 km/h over for a vehicle above 3.5 t out of town
        assertTrue(screen.content() instanceof StrafeFragment);
        assertTrue(screen.text(R.id.eins).contains("außerhalb geschlossener Ortschaften um 27 km/h (abzüglich Toleranz)"));
        assertEquals("Folgen\n\nBussgeld: 95 €\nPunkte: 1\nFahrverbot: 1 Monate", screen.text(R.id.zwei));
        assertEquals(R.drawable.flatsmiley_drei, screen.smiley());

        Main.actionbar_share.performClick();
        // The share goes through a chooser that wraps a send intent. Its stream is a content URI
        // of the app's file provider, backed by the PNG written to the cache.
        Intent chooser = Launch.nextStarted(screen.main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("de.tp.bussgeldrechner2.fileprovider", picture.getAuthority());
        assertTrue(new File(screen.main.getCacheDir(), "images/image.png").length() > 0);

        // back while a second share is still drawing: that share ends without sharing
        List<Runnable> drawing = new ArrayList<>();
        // Queued tasks are collected instead of run, so the drawing stays unfinished.
        ShadowPausedAsyncTask.overrideExecutor(drawing::add);
        Main.actionbar_share.performClick();
        // Waits until the share click has queued its task.
        assertTrue(Launch.waitUntil(() -> !drawing.isEmpty()));
        Main.actionbar_back.performClick();
        Screen.settle();
        assertTrue(screen.content() instanceof GeschwindigkeitFragment);
        // The held drawing runs only after the screen has left the result.
        drawing.get(0).run();
        Screen.settle();
        // No intent is started, so the late drawing shared nothing.
        assertNull(shadowOf(screen.main).getNextStartedActivity());
    }
}
