/*
 * Shows one slide of a photo pager: either an image loaded from a URL or, for the init slide, an
 * add-photo placeholder. newInstance packs the URL and the init flag into the arguments, and
 * onCreateView reads them back and wires a click listener. Clicking the placeholder asks the
 * hosting ActivityFormFour to add a photo. Clicking a loaded image first asks for confirmation and
 * then asks the activity to remove the image. The host must be an ActivityFormFour, or the casts
 * in the click handlers throw ClassCastException.
 */
package de.tp.bussgeldrechner2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ScreenSlideFragment extends Fragment {

    ImageView imageView;

    Boolean isInit;

    /**
     * url is only read when init is false, so for the init slide it can be any value.
     */
    public static ScreenSlideFragment newInstance(String url, Boolean init) {
        ScreenSlideFragment fragment = new ScreenSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("init", init);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screenslide, container, false);

        // Kept in a field because the click listener reads it later; getBoolean yields false when
        // the key is absent, which makes the slide a normal image slide.
        isInit = getArguments().getBoolean("init");

        imageView = (ImageView) rootView.findViewById(R.id.image);

        // The init slide shows the "add photo" placeholder instead of a loaded image
        if (!isInit) {
            Glide.with(this).load(getArguments().getString("url")).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else {
            Glide.with(this).load(R.drawable.add_photo).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null && !isAdded()) {
                    return;
                }

                if (isInit) {
                    ActivityFormFour activityFormFour = (ActivityFormFour) getActivity();
                    activityFormFour.addPhoto();
                } else {
                    // The "Nein" button gets a null listener, so it only dismisses the dialog
                    // without touching the activity.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Soll dieses Bild entfernt werden?");
                    builder.setNegativeButton("Nein", null);

                    builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            if (getActivity() == null && !isAdded()) {
                                return;
                            }

                            ActivityFormFour activityFormFour = (ActivityFormFour) getActivity();
                            activityFormFour.removeImage();
                        }
                    });
                    builder.show();
                }
            }
        });

        return rootView;
    }
}
