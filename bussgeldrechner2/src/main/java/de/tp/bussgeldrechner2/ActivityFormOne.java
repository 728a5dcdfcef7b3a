/*
 * First step of the form flow: the user taps one of seven offence tiles, and the activity creates
 * a new Form with the matching offence text. It then starts ActivityFormTwo with that Form under
 * "FORM". All tiles share one click listener and get the same white ripple; the custom action
 * bar's back image calls onBackPressed. Registered on the default EventBus from onCreate to
 * onDestroy, it finishes itself when an EventClose is posted.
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

public class ActivityFormOne extends AppCompatActivity {

    /**
     * The seven tappable tiles; the click listener identifies a tile by reference equality against
     * these fields.
     */
    private LinearLayout gesch, abstand, alk, rot, handy, park, anderer;

    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View v) {

            // A new Form is built on every tap, so this screen always starts the chain with only
            // the offence filled in.
            Form form = new Form();

            // Chained ternaries: the first sets the default, and each later line overrides only
            // when v is its tile. Example: a tap on rot gives "Geschwindigkeitsverstoß" first, alk
            // does not match, rot sets "Rotlichtverstoß", and the remaining checks keep it. gesch,
            // or any other view, falls through to the default.
            String vorwurf = v == abstand ? "Abstandsverstoß" : "Geschwindigkeitsverstoß";
            vorwurf = v == alk ? "Alkohol- / Drogenverstoß" : vorwurf;
            vorwurf = v == rot ? "Rotlichtverstoß" : vorwurf;
            vorwurf = v == handy ? "Handyverstoß" : vorwurf;
            vorwurf = v == park ? "Parkverstoß" : vorwurf;
            vorwurf = v == anderer ? "Anderer Tatvorwurf" : vorwurf;

            form.setTatvorwurf(vorwurf);

            Intent intent = new Intent(ActivityFormOne.this, ActivityFormTwo.class);
            intent.putExtra("FORM", form);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_one);
        EventBus.getDefault().register(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle("Tatvorwurf");
        // Only the custom view is shown after this call, so the TextView set below supplies the
        // visible title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_einreichen);
        TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.back);

        this.gesch = (LinearLayout) findViewById(R.id.form_geschwindigkeitsverstoss);
        this.abstand = (LinearLayout) findViewById(R.id.form_abstand);
        this.alk = (LinearLayout) findViewById(R.id.form_alkohol);
        this.rot = (LinearLayout) findViewById(R.id.form_rotlicht);
        this.handy = (LinearLayout) findViewById(R.id.form_handy);
        this.park = (LinearLayout) findViewById(R.id.form_park);
        this.anderer = (LinearLayout) findViewById(R.id.form_anderer);

        MaterialRippleLayout.on(imageView)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        // Every tile gets the same ripple settings as the back image: white overlay at 0.2 alpha
        // for 150 ms.
        MaterialRippleLayout.on(gesch)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(abstand)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(alk)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(rot)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(handy)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(park)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(anderer)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        textView.setText("Tatvorwurf");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Every tile uses the one shared listener, which picks the text by comparing the clicked
        // view against the fields.
        gesch.setOnClickListener(click);
        abstand.setOnClickListener(click);
        alk.setOnClickListener(click);
        rot.setOnClickListener(click);
        handy.setOnClickListener(click);
        park.setOnClickListener(click);
        anderer.setOnClickListener(click);
    }

    /**
     * Lets a single EventClose post close this screen together with the later form steps.
     * isFinishing() skips a screen already closing, and runOnUiThread moves finish() to the main
     * thread.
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
        // Balances the register in onCreate so the destroyed activity stays off the bus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes this screen; any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
