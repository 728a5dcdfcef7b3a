/*
 * Third step of the flow: it reads the Form passed in under "FORM" and stores the user's yes, no
 * or unsure answer through setPost. "Nein" sends the Form straight to ActivityFormFive and skips
 * the photo step, while the other two answers go to ActivityFormFour. The custom action bar's back
 * image calls onBackPressed. Registered on the default EventBus from onCreate to onDestroy, the
 * activity finishes on an EventClose.
 */
package de.tp.bussgeldrechner2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import de.tp.bussgeldrechner2.bus.EventClose;
import de.tp.bussgeldrechner2.object.Form;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityFormThree extends AppCompatActivity {

    private LinearLayout yes, no, notsure;
    /**
     * The Form received from the previous step; each tap changes it in place before it is
     * forwarded.
     */
    private Form form;

    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View v) {

            // Any view other than no and notsure maps to "Ja": the no tile gives "Nein", the
            // notsure tile gives "Unsicher", and the yes tile keeps the default.
            String post = v == no ? "Nein" : "Ja";
            post = v == notsure ? "Unsicher" : post;

            form.setPost(post);
            Intent intent = new Intent(ActivityFormThree.this, ActivityFormFour.class);
            // Only "Nein" matches here, so "Ja" and "Unsicher" both go to the photo step in
            // ActivityFormFour.
            if(post.equalsIgnoreCase("nein")) {
                intent = new Intent(ActivityFormThree.this, ActivityFormFive.class);
            }

            intent.putExtra("FORM", form);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_three);
        EventBus.getDefault().register(this);

        // Requires the starting intent to carry a Form under "FORM"; there is no fallback if the
        // extras are absent.
        form = (Form) getIntent().getExtras().getSerializable("FORM");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle("Bußgeld kostenlos prüfen");
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_einreichen);
        TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.back);

        this.yes = (LinearLayout) findViewById(R.id.form_ja);
        this.no = (LinearLayout) findViewById(R.id.form_nein);
        this.notsure = (LinearLayout) findViewById(R.id.form_notsure);

        MaterialRippleLayout.on(imageView)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        // The three answer tiles get the same white ripple as the back image.
        MaterialRippleLayout.on(yes)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(no)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(notsure)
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


        // All three answers share one listener, which tells them apart by comparing view
        // references.
        yes.setOnClickListener(click);
        no.setOnClickListener(click);
        notsure.setOnClickListener(click);
    }

    @Subscribe
    public void onEvent(EventClose event) {
        // Lets one EventClose post close this step too. isFinishing() skips a screen already
        // closing, and runOnUiThread runs finish() on the main thread.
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
        // Undoes the register in onCreate so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
