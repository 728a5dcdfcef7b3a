/*
 * Displays a calculated Strafe and lets the user share it as an image. newInstance stores the
 * Strafe in the arguments, and onCreateView reads it into a field and fills two text views and the
 * smiley. While resumed, the fragment takes over Main's shared action-bar buttons: back returns to
 * GeschwindigkeitFragment and share starts share(). share loads a background picture
 * asynchronously. shareFb then draws the smiley and both texts onto a copy off the main thread,
 * writes a PNG into the cache and opens a share chooser through a FileProvider URI.
 */
package de.tp.bussgeldrechner2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import de.tp.bussgeldrechner2.analytics.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StrafeFragment extends Fragment {

    private ProgressBarCircularIndeterminate progress;
    private Strafe strafe;

    public static StrafeFragment newInstance(Strafe strafe) {
        StrafeFragment fragment = new StrafeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("STRAFE", strafe);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.ergebnis, container, false);

        // shareFb reads this field later from its background thread to get the smiley id and both
        // texts.
        strafe = (Strafe) getArguments().getSerializable("STRAFE");

        // Textboxen
        TextView eins = (TextView) rootView.findViewById(R.id.eins);
        TextView zwei = (TextView) rootView.findViewById(R.id.zwei);

        // Smiley
        ImageView smileyImage = (ImageView) rootView.findViewById(R.id.smiley);

        progress = (ProgressBarCircularIndeterminate) rootView.findViewById(R.id.progress);

        // Befüllen
        eins.setText(strafe.getText1());
        zwei.setText(strafe.getText2());
        smileyImage.setImageResource(strafe.getSmiley());

        return rootView;
    }

    private void share() {
        // EXACTLY_STRETCHED lets the decoded asset be scaled, even enlarged, to meet the 1000x1000
        // target below. ARGB_8888 matches the config of the mutable copy that shareFb draws on.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // The indicator is hidden again in shareFb.onPostExecute, or on failure and cancel with a
        // toast.
        progress.setVisibility(View.VISIBLE);

        ImageSize targetSize = new ImageSize(1000, 1000);

        ImageLoader.getInstance().loadImage("assets://fb_share.jpg", targetSize, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                new shareFb(loadedImage).execute();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Main's action-bar views are static and shared. This screen swaps menu and more for back
        // and share, and onPause swaps them back; without either half the wrong buttons would stay
        // visible after leaving.
        Main.actionbar_menu.setVisibility(View.GONE);
        Main.actionbar_more.setVisibility(View.GONE);
        Main.actionbar_back.setVisibility(View.VISIBLE);
        Main.actionbar_share.setVisibility(View.VISIBLE);

        // The listeners are set again on every resume, so these handlers replace whatever the
        // shared buttons had before.
        Main.actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the container removes this fragment, which runs onPause and restores
                // the default buttons.
                getFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new GeschwindigkeitFragment()).commit();
            }
        });

        Main.actionbar_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        Analytics.getInstance(getActivity()).analyze_Page("StrafeBerechnetScreen");
    }

    @Override
    public void onPause() {
        super.onPause();

        Main.actionbar_menu.setVisibility(View.VISIBLE);
        Main.actionbar_more.setVisibility(View.VISIBLE);
        Main.actionbar_share.setVisibility(View.GONE);
        Main.actionbar_back.setVisibility(View.GONE);
    }

    /**
     * Does the bitmap copy, the drawing and the PNG write off the main thread. The result is the
     * drawn bitmap, or null when the fragment no longer has a context.
     */
    public class shareFb extends AsyncTask<Void, Void, Bitmap> {
        private Bitmap bmp;

        public shareFb(Bitmap bmp) {
            this.bmp = bmp;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {

            // Bild kopieren
            Bitmap output = bmp.copy(Bitmap.Config.ARGB_8888, true);
            // Loading synchronously is acceptable here because doInBackground runs off the main
            // thread. The image is fetched by the drawable resource id stored in the Strafe.
            ImageSize targetSize = new ImageSize(314, 314);
            Bitmap smiley = ImageLoader.getInstance().loadImageSync("drawable://" + strafe.getSmiley(), targetSize);

            // Canvas
            Canvas c = new Canvas(output);

            // Smiley
            c.drawBitmap(smiley, 740, 740, new Paint(Paint.FILTER_BITMAP_FLAG));

            //Text
            String text = strafe.getText1() + "\n" + "\n" + strafe.getText2();
            TextPaint textPaint = new TextPaint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(40);
            // Wraps the combined text to the canvas width minus 25 px, with no extra line spacing;
            // on a 1000 px wide canvas that is 975 px. translate then moves the origin 25 px right
            // and down, so the wrapped text ends at the canvas's right edge.
            StaticLayout staticLayout = new StaticLayout(text, textPaint, (c.getWidth() - 25), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            c.translate(25, 25);
            staticLayout.draw(c);

            // The fragment may have been left meanwhile; then nothing is written or shared.
            Context context = getContext();
            if (context == null) return null;

            // The path is fixed, so each share overwrites the previous image.png, and
            // onPostExecute rebuilds the same path. An IOException is only logged and the bitmap
            // is still returned, so the chooser opens anyway.
            try {
                File file = new File(context.getCacheDir(), "images");
                file.mkdirs();
                FileOutputStream out = new FileOutputStream(file + "/image.png");
                output.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return output;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Checked again because the fragment can detach between the background work and this
            // main-thread callback.
            if (getContext() == null) return;
            File imagePath = new File(getContext().getCacheDir(), "images");
            File newFile = new File(imagePath, "image.png");
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // FileProvider declared for the app whose shared paths cover the images cache folder.
            Uri contentUri = FileProvider.getUriForFile(getContext(), "de.tp.bussgeldrechner2.fileprovider", newFile);

            progress.setVisibility(View.GONE);

            if (result != null) {
                // A content URI is shared rather than a file path, since other apps cannot read
                // this app's cache directory directly.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Teilen über..."));
            } else {
                Toast.makeText(getActivity(), "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
