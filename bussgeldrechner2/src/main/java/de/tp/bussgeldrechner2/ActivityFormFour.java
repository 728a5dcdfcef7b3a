/*
 * Fourth step of the form flow: it takes the Form passed in under "FORM", lets the user attach
 * photos, and hands the Form on to ActivityFormFive with the chosen file paths. Photos are shown
 * in a ViewPager whose private adapter owns the image list; once onCreate has seeded it, that list
 * ends with a placeholder entry (init true) that each picked photo replaces. The add button checks
 * the storage and camera permissions through Nammu before opening the EasyImage chooser, and
 * onActivityResult feeds each picked file back into the adapter. The activity is registered on the
 * default EventBus from onCreate to onDestroy and finishes when an EventClose arrives.
 */
package de.tp.bussgeldrechner2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

import de.tp.bussgeldrechner2.bus.EventClose;
import de.tp.bussgeldrechner2.object.Form;
import de.tp.bussgeldrechner2.object.Image;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class ActivityFormFour extends AppCompatActivity {

    private ExtensiblePageIndicator indicator;
    private ViewPager viewPager;
    /**
     * Owns the list of pages; every add, remove and path lookup goes through it, and the indicator
     * is re-bound to the pager after adds so its dots match the page count.
     */
    private ScreenSlidePagerAdapter mAdapter;
    private FrameLayout next;
    private Form form;

    /**
     * Copies only real photo paths into the form, because getList skips placeholder entries; with
     * no photo picked the form gets an empty list.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View v) {
            form.setImages(mAdapter.getList());
            Intent intent = new Intent(ActivityFormFour.this, ActivityFormFive.class);
            intent.putExtra("FORM", form);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_four);
        EventBus.getDefault().register(this);
        // Must run before addPhoto, because Nammu.askForPermission is used with this activity as
        // its context.
        Nammu.init(this);

        // Requires the starting intent to carry a Form under "FORM"; getExtras() has no fallback
        // here.
        form = (Form) getIntent().getExtras().getSerializable("FORM");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle("Bußgeld kostenlos prüfen");
        // setDisplayOptions replaces all earlier flags, so only the custom view shows, and its
        // TextView carries the visible title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_einreichen_add);
        TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
        ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_back);
        ImageView add = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_add);

        indicator = (ExtensiblePageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
        next = (FrameLayout) findViewById(R.id.form_next);

        MaterialRippleLayout.on(imageView)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(add)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(next)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        textView.setText("Bußgeld kostenlos prüfen");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        next.setOnClickListener(click);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPhoto();
            }
        });

        // The adapter must be attached before the indicator is bound to the pager, and the
        // placeholder is added last so the list is never empty. addImage's replace-last branch
        // needs that entry: on an empty list getCount() - 1 would be -1.
        mAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        indicator.initViewPager(viewPager);
        mAdapter.addImage(new Image(null, true));
    }

    /**
     * Each page is a ScreenSlideFragment built from one Image's path and init flag.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Image> list = new ArrayList<>();

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScreenSlideFragment.newInstance(list.get(position).getPath(), list.get(position).getInit());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * A placeholder (init true) is appended. A real photo takes the placeholder's slot and a
         * new placeholder is appended after it. Example: [placeholder] plus a.jpg becomes [a.jpg,
         * placeholder], and adding b.jpg then gives [a.jpg, b.jpg, placeholder].
         */
        public void addImage(Image img) {
            if(img.getInit()) {
                list.add(img);
                notifyDataSetChanged();
                indicator.initViewPager(viewPager);
            } else {
                list.set(getCount() - 1, img);
                notifyDataSetChanged();
                indicator.initViewPager(viewPager);
                // The recursive call takes the init branch, so it recurses only one level deep.
                addImage(new Image("", true));
            }
        }

        /**
         * Removes whichever page the pager is currently showing.
         */
        public void removeImage() {
            list.remove(viewPager.getCurrentItem());
            notifyDataSetChanged();
        }

        /**
         * Walks the list in order and keeps paths only for entries whose init flag is false, so
         * page order becomes attachment order.
         */
        public ArrayList<String> getList() {
            ArrayList<String> pathList = new ArrayList<>();
            for(int i = 0; i < list.size(); i++) {
                if(!list.get(i).getInit()) {
                    pathList.add(list.get(i).getPath());
                }
            }
            return pathList;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page, so a slot whose Image was
         * replaced does not keep showing its old fragment.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * The chooser opens at once only if both READ_EXTERNAL_STORAGE and CAMERA are granted. If
     * either is missing, both are requested, and the chooser opens from the callback once they are
     * granted.
     */
    public void addPhoto() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if(readPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openChooserWithGallery(this, "Bild von", 0);
        } else {
            // The result comes back through onRequestPermissionsResult, which forwards it to
            // Nammu. A refusal leaves the screen unchanged.
            Nammu.askForPermission(ActivityFormFour.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    EasyImage.openChooserWithGallery(ActivityFormFour.this, "Bild von", 0);
                }

                @Override
                public void permissionRefused() {
                }
            });
        }
    }

    /**
     * Public entry point for removing the current page, since the adapter class itself is private.
     */
    public void removeImage() {
        mAdapter.removeImage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes this screen when an EventClose is posted. isFinishing() skips screens already
     * closing, and runOnUiThread ensures finish() runs on the main thread whatever thread posted
     * the event.
     */
    @Subscribe
    public void onEvent(EventClose event) {
        if(isFinishing()) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result belongs to its chooser. A picked file becomes a
        // non-placeholder Image, which replaces the trailing placeholder in the adapter.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                mAdapter.addImage(new Image(imageFile.getPath(), false));
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource t, int i) {
                Toast.makeText(ActivityFormFour.this, "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, Nammu's PermissionCallback in addPhoto would never be called.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
