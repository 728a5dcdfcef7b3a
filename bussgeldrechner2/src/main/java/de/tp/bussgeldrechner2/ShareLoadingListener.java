/*
 * Connects an image load to the share flow: a completed load starts ActivityWeitereResult's
 * shareFb task with the loaded bitmap. A cancelled or failed load shows the same retry toast that
 * shareFb shows on failure, and the start callback does nothing.
 */
package de.tp.bussgeldrechner2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class ShareLoadingListener implements ImageLoadingListener {

    final ActivityWeitereResult activity;

    ShareLoadingListener(ActivityWeitereResult activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        Toast.makeText(activity, "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // shareFb is a non-static inner class, so it is created through the activity instance; it
        // needs that activity for aktVerstoss, the progress bar and the content resolver.
        activity.new shareFb(arg2).execute();
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        Toast.makeText(activity, "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) { }
}
