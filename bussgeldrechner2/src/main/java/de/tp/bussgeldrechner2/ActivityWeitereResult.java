/*
 * Shows the Weitere object passed under the intent extra "WEITERE" as a two-level expandable list.
 * Each Category from getCatList() is a top group whose single child hosts a nested
 * CustExpListview. That nested list is driven by a SecondLevelAdapter over the category's
 * Verstoesse, and each Verstoss expands into one detail row. Tapping a nested group stores that
 * Verstoss in aktVerstoss, which the shareFb task later reads to draw a share image, so a group
 * click has to come before shareFb runs. share() sends only the Weitere title and URL as plain
 * text.
 */
package de.tp.bussgeldrechner2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tsengvn.typekit.TypekitContextWrapper;

import de.tp.bussgeldrechner2.analytics.Analytics;

public class ActivityWeitereResult extends AppCompatActivity {

    private Weitere weitere;
    private ActionBar actionbar;
    private ProgressBarCircularIndeterminate progress;
    private ImageView bannerView;
    /**
     * Set by the nested lists' group-click listener and read by shareFb.doInBackground on a
     * background thread; it stays null until the user taps a nested group.
     */
    private Verstoss aktVerstoss;
    private ExpandableListView listView;
    /**
     * First-level adapter; its group count and titles come straight from weitere.getCatList() on
     * every call.
     */
    private ParentLevel adapter;

    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weitereresult);

        // The launching intent must carry a serializable Weitere under "WEITERE"; if the intent
        // has no extras, getExtras() returns null and this line throws.
        weitere = (Weitere) getIntent().getExtras().getSerializable("WEITERE");

        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // setDisplayOptions(int) replaces every display flag at once, so after this call only the
        // custom view is shown, whatever the two calls above set.
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setCustomView(R.layout.actionbar_weitereresult);
        ((ImageView) actionbar.getCustomView().findViewById(R.id.actionbar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ImageView) actionbar.getCustomView().findViewById(R.id.actionbar_share)).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show share dialog
                share();
            }
        });
        ((TextView) actionbar.getCustomView().findViewById(R.id.actionbar_title)).setText(weitere.getTitle());

        listView = (ExpandableListView) findViewById(R.id.weitere_explist);

        progress = (ProgressBarCircularIndeterminate)findViewById(R.id.progress);
        bannerView = (ImageView) findViewById(R.id.banner);
        // The same progress bar is handed to BannerUtils here and hidden again by
        // shareFb.onPostExecute.
        new BannerUtils(this, progress).showBannerFor(bannerView, "weitereverstoesse");

        adapter = new ParentLevel();

        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        // Opens the first category right away with animation, so the first nested list is built as
        // soon as the list is laid out.
        listView.expandGroup(0, true);
    }

    /**
     * Shares a plain-text line made of a fixed prefix, the Weitere title and its URL. The system
     * chooser lets the user pick the target app.
     */
    private void share() {
        String text = "Bußgeldkatalog 2020 - "+weitere.getTitle()+" "+weitere.getUrl();

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(i, "Sende über..."));
    }


    /**
     * Wrapping the base context with Typekit lets views inflated by this activity use the fonts
     * configured for TypekitContextWrapper.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name includes the title, so each Weitere is reported as its own screen on every
        // resume.
        Analytics.getInstance(this).analyze_Page("WeitereResultScreen - "+weitere.getTitle());
    }

    /**
     * First level of the list: one group per Category, always exactly one child, and that child
     * view holds the whole nested list for the category.
     */
    public class ParentLevel extends BaseExpandableListAdapter {
        public ParentLevel() {
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so each time a
            // category is shown or re-expanded a new nested list and adapter are built.
            View v = getLayoutInflater().inflate(R.layout.weitere_parent_zwei_tmp, null);

            final RelativeLayout container = (RelativeLayout) v.findViewById(R.id.parent_container);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            CustExpListview nestedList = new CustExpListview(ActivityWeitereResult.this);
            nestedList.setDivider(new ColorDrawable(ActivityWeitereResult.this.getResources().getColor(R.color.white)));
            nestedList.setDividerHeight(1);

            // groupPosition picks the category; the adapter keeps that Category so the click
            // listener below can read it back.
            SecondLevelAdapter secondLevelAdapter = new SecondLevelAdapter(weitere.getCatList().get(groupPosition));
            nestedList.setAdapter(secondLevelAdapter);

            nestedList.setGroupIndicator(null);
            nestedList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // The category is read back from the clicked list's adapter rather than from
                    // the outer groupPosition, which this inner parameter shadows.
                    SecondLevelAdapter adapter = (SecondLevelAdapter)parent.getExpandableListAdapter();
                    Category cat = adapter.getCat();

                    // Here groupPosition is the index inside the nested list, so it selects the
                    // Verstoss within the category. Returning false lets the list carry out its
                    // normal expand or collapse.
                    aktVerstoss = cat.getVerstoesse().get(groupPosition);

                    return false;
                }
            });

            container.addView(nestedList, params);

            return v;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every category has exactly one child: the nested list built in getChildView.
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.weitere_parent, null);

            TextView title = (TextView) v.findViewById(R.id.parentwtitle);
            title.setText(weitere.getCatList().get(groupPosition).getTitle());

            return v;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions; they hold steady only while the category list itself does
            // not change.
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public int getGroupCount() {
            return weitere.getCatList().size();
        }

        public Object getGroup(int groupPosition) {
            return groupPosition;
        }
    }

    /**
     * Second level: one group per Verstoss of the given Category, each with one child row showing
     * its TBNR, money, points, Fahrverbot and smiley.
     */
    public class SecondLevelAdapter extends BaseExpandableListAdapter {

        private Category cat;

        public SecondLevelAdapter(Category cat) {
            this.cat = cat;
        }

        public Category getCat() {
            return cat;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.weitere_child, null);

            ImageView smiley = (ImageView) v.findViewById(R.id.child_smiley);
            TextView tbnr = (TextView) v.findViewById(R.id.child_tbnr);
            TextView geld = (TextView) v.findViewById(R.id.child_geld);
            TextView punkte = (TextView) v.findViewById(R.id.child_punkte);
            TextView fahrverbot = (TextView) v.findViewById(R.id.child_fahrverbot);

            // The Verstoss is chosen by groupPosition alone; childPosition is always 0 because
            // getChildrenCount returns 1.
            Verstoss verstoss = cat.getVerstoesse().get(groupPosition);

            tbnr.setText(verstoss.getTbnr());
            geld.setText(verstoss.getGeld());
            punkte.setText(verstoss.getPunkte());
            fahrverbot.setText(verstoss.getFahrverbot());
            smiley.setImageResource(verstoss.getSmiley());

            // Tapping a detail row shares the whole Weitere as text through share(), not just this
            // single Verstoss.
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    share();
                }
            });

            return v;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.weitere_parent_zwei, null);

            TextView title = (TextView) v.findViewById(R.id.parentwzweititle);
            title.setText(cat.getVerstoesse().get(groupPosition).getTitle());

            return v;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public int getGroupCount() {
            return cat.getVerstoesse().size();
        }

        public Object getGroup(int groupPosition) {
            return groupPosition;
        }
    }

    /**
     * Renders a share image from a base bitmap and aktVerstoss in the background, then stores it
     * in MediaStore and opens an image share chooser on the main thread.
     */
    public class shareFb extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap bmp;

        public shareFb(Bitmap bmp) {
            this.bmp = bmp;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Canvas needs a mutable bitmap, so the source is copied as a mutable ARGB_8888 bitmap
            // and the copy is drawn on instead.
            Bitmap newBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
            ImageSize targetSize = new ImageSize(314, 314);
            Bitmap smiley = ImageLoader.getInstance().loadImageSync("drawable://" + aktVerstoss.getSmiley(), targetSize);

            Canvas canvas = new Canvas(newBitmap);
            // The smiley's top-left corner sits at (740, 740). If it decodes at the requested 314
            // px, it ends at 1054 px, so the base bitmap needs at least that width and height to
            // show it whole.
            canvas.drawBitmap(smiley, 740, 740, new Paint(Paint.FILTER_BITMAP_FLAG));

            String text = aktVerstoss.getTitle()+"\n\nTBNR: "+aktVerstoss.getTbnr()+"\nGeld: "+aktVerstoss.getGeld()+"\nPunkte: "+aktVerstoss.getPunkte()+"\nFahrverbot: "+aktVerstoss.getFahrverbot();
            TextPaint textPaint = new TextPaint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(40);
            // The wrap width is the canvas width minus 25 and the translate below shifts the text
            // right by 25. For a 1080 px canvas, lines are laid out 1055 px wide and span x = 25
            // to 1080.
            StaticLayout textLayout = new StaticLayout(text, textPaint, canvas.getWidth() - 25, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            // Moves the drawing origin to (25, 25) so the text gets a top and left margin.
            canvas.translate(25, 25);
            textLayout.draw(canvas);

            return newBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // MediaStore stores the bitmap under the title "Bussgeld2020" and returns a content
            // URI string, which is shared as EXTRA_STREAM. A failed insert returns null.
            String uriString = MediaStore.Images.Media.insertImage(ActivityWeitereResult.this.getContentResolver(), result, "Bussgeld2020", null);
            Uri uri = uriString == null ? null : Uri.parse(uriString);

            // The progress bar is hidden whether or not the share succeeds.
            progress.setVisibility(View.GONE);

            // The chooser opens only when both the bitmap and the stored image URI exist;
            // otherwise the retry toast is shown.
            if(result != null && uri != null) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(shareIntent, "Teilen über..."));
            }
            else {
                Toast.makeText(ActivityWeitereResult.this, "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
