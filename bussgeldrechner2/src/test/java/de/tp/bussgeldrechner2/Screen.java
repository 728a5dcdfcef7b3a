package de.tp.bussgeldrechner2;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import testing.Launch;

import static org.robolectric.Shadows.shadowOf;

/** The older program's main screen as a user drives it through its menus and calculators. */
final class Screen {
    final Main main;

    Screen() throws Exception {
        main = (Main) Launch.start(Launch.launcherIntent());
    }

    static void settle() {
        Launch.waitFor(300, () -> null);
    }

    Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_menu_container);
    }

    /** Taps an entry of the left or right sliding menu. */
    void menu(int id) {
        Main.menu.findViewById(id).performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) content().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int smiley() {
        return shadowOf(((ImageView) view(R.id.smiley)).getDrawable()).getCreatedFromResId();
    }

    /** Taps [field], turns the number picker of the dialog it opens to [value] and confirms. */
    void pick(int field, int value) {
        view(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np)).setValue(value);
        Launch.tap(dialog.getWindow().getDecorView(), "Ok");
        settle();
    }
}
