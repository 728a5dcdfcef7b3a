/*
 * Robolectric tests of the multi-step fine-check form and its upload to the stub case service.
 * next() taps a tile on one step and starts the activity that tap launched, so a flow is a chain
 * of next() calls; send() fills in valid contact data on step five, expects step six and checks
 * that five finishes. Accepted uploads are read back from the stub server's cases directory,
 * choosing the case with the greatest name. Native graphics mode lets the test create and compress
 * a real bitmap for the photo step. Other tests build step five directly with a prepared form to
 * check the contact validation and failed or rejected uploads.
 */
package de.tp.bussgeldrechner2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import de.tp.bussgeldrechner2.object.Form;
import testing.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free fine-check form, step by step, and its upload to the case service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormTest {
    /**
     * A relative path, resolved against the test's working directory; each accepted case is a
     * directory in it that holds case.txt and the photos.
     */
    private static final File CASES = new File("../stubs/server/stats.fine-check.example/cases");

    /** Taps [tile] on [step] and starts the step it leads to. */
    private static Activity next(Activity step, int tile) throws Exception {
        step.findViewById(tile).performClick();
        return Launch.start(Launch.nextStarted(step));
    }

    private static void contact(Activity five, String name, String phone, String email) {
        ((EditText) five.findViewById(R.id.name)).setText(name);
        ((EditText) five.findViewById(R.id.tel)).setText(phone);
        ((EditText) five.findViewById(R.id.email)).setText(email);
        // The send button triggers both the field checks and the upload.
        five.findViewById(R.id.check).performClick();
    }

    private static File newestCase() {
        // listFiles returns null when the directory doesn't exist, so newestCase then returns
        // null.
        File[] cases = CASES.listFiles();
        // Names are compared as strings, and the greatest one counts as the newest case.
        return cases == null ? null : Arrays.stream(cases).max(Comparator.comparing(File::getName)).orElse(null);
    }

    /** Sends [five] and returns the step it opens once the case service accepted the case. */
    private static Activity send(Activity five) throws Exception {
        contact(five, "Erika Muster", "0301234567", "erika@example.org");
        Intent six = Launch.nextStarted(five);
        assertEquals(ActivityFormSix.class.getName(), six.getComponent().getClassName());
        // Step five finishes itself once the case service has accepted the case.
        assertTrue(five.isFinishing());
        return Launch.start(six);
    }

    @Test
    public void flowWithPhotosUploadsTheCaseAndClosesTheEarlierSteps() throws Exception {
        Launch.Server server = Launch.server();
        try {
            Activity one = Robolectric.buildActivity(ActivityFormOne.class).setup().get();
            Activity two = next(one, R.id.form_geschwindigkeitsverstoss);
            Activity three = next(two, R.id.form_nein);
            // Answering Ja on step three leads to the photo step four.
            Activity four = next(three, R.id.form_ja);
            assertTrue(four instanceof ActivityFormFour);

            // the placeholder asks for the permissions, then opens the chooser; a photo is picked
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            ((ActivityFormFour) four).addPhoto();
            // The chooser is started for a result and is expected in the plain started-activity
            // queue too; reading it there removes it, so the next intent read there is the one for
            // step five.
            Intent chooser = shadowOf(four).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(chooser, shadowOf(four).getNextStartedActivity());
            File photo = new File(four.getCacheDir(), "letter.jpg");
            try (OutputStream out = new FileOutputStream(photo)) {
                // A 400 by 300 bitmap is written as a JPEG at quality 90 to serve as the picked
                // photo.
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The picked photo comes back as a file URI in the chooser's result.
            shadowOf(four).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            ViewPager pages = four.findViewById(R.id.pager);
            // Two pages: the picked photo and the add-photo placeholder.
            assertTrue(Launch.waitUntil(() -> pages.getAdapter().getCount() == 2));

            Activity five = next(four, R.id.form_next);
            Form form = (Form) five.getIntent().getSerializableExtra("FORM");
            // The one picked photo's path travels to step five in the form.
            assertEquals(1, form.getImages().size());
            assertNotNull(send(five));
            // Steps one to four must all be finishing once the upload has been accepted.
            assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing() && four.isFinishing());

            File stored = newestCase();
            // case.txt holds one key=value line per answer, and the first photo is stored beside
            // it as bild1.jpg.
            List<String> fields = Files.readAllLines(new File(stored, "case.txt").toPath());
            assertTrue(fields.contains("name=Erika Muster"));
            assertTrue(fields.contains("fahrverbot=Nein"));
            assertTrue(new File(stored, "bild1.jpg").length() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutLetterThePhotosAreSkipped() throws Exception {
        Launch.Server server = Launch.server();
        try {
            Activity one = Robolectric.buildActivity(ActivityFormOne.class).setup().get();
            // The answer Nein on step three leads straight to step five, and the stored case
            // records it as post=Nein.
            Activity five = next(next(next(one, R.id.form_rotlicht), R.id.form_ja), R.id.form_nein);
            assertTrue(five instanceof ActivityFormFive);
            send(five);
            File stored = newestCase();
            assertTrue(Files.readAllLines(new File(stored, "case.txt").toPath()).contains("post=Nein"));
            // With no photo step, no photo file is stored.
            assertFalse(new File(stored, "bild1.jpg").exists());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds step five directly with a prepared form, skipping the earlier steps.
     */
    private static Activity five(Form form) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFormFive.class).putExtra("FORM", form);
        return Robolectric.buildActivity(ActivityFormFive.class, intent).setup().get();
    }

    /**
     * Fills in the first three answers, as the earlier steps would.
     */
    private static Form offence() {
        Form form = new Form();
        form.setTatvorwurf("Geschwindigkeitsverstoß");
        form.setFahrverbot("Nein");
        form.setPost("Nein");
        return form;
    }

    /** The title and message of the alert [five] shows after a tap on send. */
    private static List<String> alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Collects every text in the dialog's window, title and message both, so a test can search
        // either.
        return Launch.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void contactFieldsAreCheckedInTurn() {
        Activity five = five(offence());
        // Each call leaves exactly one field wrong, so each alert shows the message for that
        // field: a missing name, a missing phone number, a missing email, then an invalid email.
        contact(five, "", "0301234567", "erika@example.org");
        assertTrue(alert().contains("Fehlender Name"));
        contact(five, "Erika Muster", "", "erika@example.org");
        assertTrue(alert().contains("Fehlende Telefonnummer"));
        contact(five, "Erika Muster", "0301234567", "");
        assertTrue(alert().contains("Bitte geben Sie Ihre E-Mail Adresse an, sodass wir Sie bei Rückfragen kontaktieren können."));
        // An email with nothing after the @ fails the format check rather than the empty check.
        contact(five, "Erika Muster", "0301234567", "erika@");
        assertTrue(alert().contains("E-Mail Adresse ist nicht gültig"));
        // No failed check starts step six.
        assertNull(shadowOf(five).getNextStartedActivity());
    }

    @Test
    public void failedOrRejectedUploadKeepsTheFormOpen() throws Exception {
        // No server is running here, so the upload fails; the test waits until the send button is
        // enabled again and an alert containing Fehler is shown.
        Activity five = five(offence());
        contact(five, "Erika Muster", "0301234567", "erika@example.org");
        assertTrue(Launch.waitUntil(() -> five.findViewById(R.id.check).isEnabled() && alert().contains("Fehler")));
        assertFalse(five.isFinishing());

        Launch.Server server = Launch.server();
        try {
            // An empty form, with every answer null, whose upload the stub server is expected to
            // turn down.
            Activity rejected = five(new Form());
            contact(rejected, "Erika Muster", "0301234567", "erika@example.org");
            // Within three seconds nothing may start, the button must be enabled again and the
            // step must stay open.
            assertNull(Launch.nextStarted(rejected, 3_000));
            assertTrue(rejected.findViewById(R.id.check).isEnabled());
            assertFalse(rejected.isFinishing());
        } finally {
            server.stop();
        }
    }
}
