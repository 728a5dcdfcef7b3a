/*
 * Final screen of the flow: it only shows its layout under the shared custom action bar, whose
 * back image calls onBackPressed. It reads no Form extra and has no EventBus subscriber, so an
 * EventClose does not close it.
 */
package de.tp.bussgeldrechner2;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

public class ActivityFormSix extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_six);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle("Bußgeld kostenlos prüfen");
        // With only the custom-view flag set, the title shown is the text of the custom view's
        // TextView.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_einreichen);
        TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.back);

        MaterialRippleLayout.on(imageView)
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
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen; other items use the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
