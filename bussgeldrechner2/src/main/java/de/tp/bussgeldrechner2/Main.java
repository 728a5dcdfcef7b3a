/*
 * Main screen of the app: it hosts one fragment container whose content is swapped by taps in a
 * two-sided sliding menu, and sets up a custom action bar, ripple effects and the shared image
 * loader. On every third start it asks the user for a rating, counting starts in the shared
 * preferences. On every resume it posts device data to a stats server; the JSON reply may open a
 * dialog ad and fills BannerUtils with one banner per calculator screen. The preferences, editor,
 * menu and action bar views sit in static fields set in onCreate, so isPro, like and privateAdd
 * only work after onCreate has run.
 */
package de.tp.bussgeldrechner2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.splunk.mint.Mint;
import com.tsengvn.typekit.TypekitContextWrapper;

import cz.msebera.android.httpclient.Header;

import de.tp.bussgeldrechner2.analytics.Analytics;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Main extends AppCompatActivity {
    public static boolean force = false;

    /**
     * Sliding Menu
     */
    public static SlidingMenu menu;

    /**
     * Menu Buttons
     */
    public RelativeLayout geschwindigkeit, abstand, lohnt, alkohol, ampel, weitere, reform, like, bewerten, feedback, impressum, datenschutz;

    /**
     * Shared Preferences
     */
    public static SharedPreferences prefs;

    /**
     * Reads the "PRO" flag, which counts as true when it was never stored; prefs must already be
     * set by onCreate or this call throws a NullPointerException.
     */
    public static Boolean isPro() {
        return prefs.getBoolean("PRO", true);
    }

    /**
     * Shared Preferences
     */
    public static SharedPreferences.Editor editor;


    /**
     * Scales the menu while it slides open
     */
    private SlidingMenu.CanvasTransformer mTransformer;
    /**
     * Three static lists that start empty and are shared by every instance of this activity, since
     * they belong to the class.
     */
    public static ArrayList<Weitere> pkwList = new ArrayList<Weitere>(), lkwList = new ArrayList<Weitere>(), fahrradList = new ArrayList<Weitere>();

    /**
     * These views are static and reassigned on each onCreate, so they always point at the views of
     * the most recently created instance.
     */
    public static ActionBar actionbar;
    public static ImageView actionbar_menu, actionbar_back, actionbar_share;
    public static RelativeLayout actionbar_more;
    public static TextView actionbar_title;

    /**
     * The library-wide singleton is configured at the end of onCreate, and showAd relies on that
     * to load ad images.
     */
    private ImageLoader imgLoader;

    /**
     * Stays true until the first banner reply is handled, so the automatic speed-screen banner
     * appears only once per activity instance and not on every resume.
     */
    private Boolean showBanner = true;
    private ImageView bannerView;
    private ProgressBarCircularIndeterminate progress;
    private BannerUtils bannerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

        Analytics.getInstance(this);
        // prefs and editor must be set before the rating check below, because like() and its
        // button handlers write through editor.
        prefs = this.getSharedPreferences("de.cb.busgeld", Context.MODE_PRIVATE);
        editor = prefs.edit();

        /**
         * Rate anfordern
         *
         */
        if (prefs.getInt("START", 1) % 3 == 0 && prefs.getBoolean("RATE", true))
            like();
        // The check above reads the count before it is raised, and a missing value counts as 1.
        // First start: reads 1, no prompt, stores 2. Second: reads 2, stores 3. Third: 3 % 3 == 0,
        // so the prompt shows and 4 is stored. It repeats on starts 6, 9 and so on until "RATE" is
        // false.
        editor.putInt("START", prefs.getInt("START", 1) + 1);
        editor.commit();




        /**
         * ActionBar Init
         *
         */
        actionbar = getSupportActionBar();
        // The custom layout replaces the default title, so the view lookups below must come after
        // setCustomView or getCustomView would not hold these ids.
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setCustomView(R.layout.actionbar);
        actionbar_menu = ((ImageView) actionbar.getCustomView().findViewById(R.id.actionbar_menu));
        actionbar_more = ((RelativeLayout) actionbar.getCustomView().findViewById(R.id.actionbar_more));
        actionbar_back = ((ImageView) actionbar.getCustomView().findViewById(R.id.actionbar_back));
        actionbar_title = ((TextView) actionbar.getCustomView().findViewById(R.id.actionbar_title));
        actionbar_share = ((ImageView) actionbar.getCustomView().findViewById(R.id.ab_share));
        bannerView = (ImageView) findViewById(R.id.banner);


        // The banner gets a blue ripple, unlike the white ripple on the menu entries.
        MaterialRippleLayout.on(bannerView)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.blue))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        // menu is only assigned further down, but this is safe because a click can only arrive
        // after onCreate has finished.
        actionbar_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle(true);
            }
        });

        // If the right-hand menu is already showing, toggle closes it; otherwise the right-hand
        // menu is opened directly, even when the left one is open.
        actionbar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu.getSecondaryMenu().isShown())
                    menu.toggle(true);
                else
                    menu.showSecondaryMenu(true);
            }
        });

        /**
         * Init Slinding Menu
         */
        mTransformer = new SlidingMenu.CanvasTransformer() {

            // Scales the menu behind the content linearly from 0.75 when closed to 1.0 when fully
            // open, centred on the canvas. Example: percentOpen 0.5 gives 0.5 * 0.25 + 0.75 =
            // 0.875.
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight()
                        / 2);
            }
        };

        menu = new SlidingMenu(this);
        // LEFT_RIGHT gives a menu on each side. TOUCHMODE_NONE turns off swipe opening, so the
        // menus open only through the action bar buttons.
        menu.setMode(SlidingMenu.LEFT_RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(5);
        menu.setFadeDegree(0.0f);

        // The menu covers the screen width divided by 1.2 and then truncated. Example: 1080 px
        // wide gives 900 px.
        Double breite = (double) this.getResources().getDisplayMetrics().widthPixels;
        breite = breite/1.2;
        menu.setBehindWidth(breite.intValue());
        menu.setBehindScrollScale(0.0f);

        menu.setBehindCanvasTransformer(mTransformer);
        // The menu layouts are set here, before the lookups below, because those lookups search
        // the menu views.
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.menu);
        menu.setSecondaryMenu(R.layout.menu_right);

        // Left-menu entries are found through menu.findViewById. The right-menu entries below are
        // searched in getSecondaryMenu() instead.
        geschwindigkeit = (RelativeLayout) menu.findViewById(R.id.menu_geschwindigkeit);
        abstand = (RelativeLayout) menu.findViewById(R.id.menu_abstand);
        alkohol = (RelativeLayout) menu.findViewById(R.id.menu_alkohol);
        ampel = (RelativeLayout) menu.findViewById(R.id.menu_ampel);
        weitere = (RelativeLayout) menu.findViewById(R.id.menu_weitere);
        reform = (RelativeLayout) menu.findViewById(R.id.menu_reform);

        bewerten = (RelativeLayout) menu.getSecondaryMenu().findViewById(R.id.menu_bewerten);
        like = (RelativeLayout) menu.getSecondaryMenu().findViewById(R.id.menu_like);
        feedback = (RelativeLayout) menu.getSecondaryMenu().findViewById(R.id.menu_feedback);
        impressum = (RelativeLayout) menu.getSecondaryMenu().findViewById(R.id.menu_impressum);
        datenschutz = (RelativeLayout) menu.getSecondaryMenu().findViewById(R.id.menu_datenschutz);
        // The progress view comes from the activity layout and is handed to BannerUtils together
        // with this activity.
        progress = (ProgressBarCircularIndeterminate) findViewById(R.id.progress);

        // Unlike the other menu entries, this one is looked up through the activity and not
        // through the menu.
        lohnt = (RelativeLayout) findViewById(R.id.menu_lohnt);

        bannerUtils = new BannerUtils(this, progress);





        // Every menu entry gets the same white ripple: overlay, hover, alpha 0.2 and 150 ms.
        MaterialRippleLayout.on(geschwindigkeit)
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

        MaterialRippleLayout.on(alkohol)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(ampel)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(weitere)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(reform)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(bewerten)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(like)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(feedback)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(impressum)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(lohnt)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(datenschutz)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();


        // All twelve entries share the one choose listener, which tells them apart by view id.
        geschwindigkeit.setOnClickListener(choose);
        abstand.setOnClickListener(choose);
        alkohol.setOnClickListener(choose);
        ampel.setOnClickListener(choose);
        weitere.setOnClickListener(choose);
        reform.setOnClickListener(choose);
        bewerten.setOnClickListener(choose);
        like.setOnClickListener(choose);
        feedback.setOnClickListener(choose);
        impressum.setOnClickListener(choose);
        lohnt.setOnClickListener(choose);
        datenschutz.setOnClickListener(choose);

        // The speed calculator is the start screen. No banner is shown here; the first banner
        // appears once privateAdd's reply arrives and showBanner is still true.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new GeschwindigkeitFragment()).commit();

        /**
         * Image Loader
         */

        imgLoader = ImageLoader.getInstance();

        // Seven loader threads take tasks in FIFO order, with a 2 MB LRU memory cache that keeps
        // each image at only one size in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(7)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024) // 2mb
                .memoryCacheSizePercentage(13) // less than 20%
                .build();
        // Must run before showAd calls displayImage on this loader.
        imgLoader.init(config);



    }

    public void openURL(String url) {
        // Opens the given address with whatever app handles ACTION_VIEW for that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the named package is not installed, and the
     * catch then falls back to a web address. So the profile URI is returned only when that
     * package exists on the device.
     */
    public static Intent getOpenFacebookIntent(Context context) {

        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://profile/100000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://facebook.com/example.page"));
        }
    }


    /**
     * The ids are checked in separate ifs, but each view has one id, so a tap runs at most one
     * branch. The calculator branches pass showBannerFor a key equal to one used when banners were
     * saved in privateAdd. The legal-notice, reform and privacy branches leave the banner's
     * visibility as it is.
     */
    public View.OnClickListener choose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Geschwindigkeit
            if (v.getId() == R.id.menu_geschwindigkeit) {
                showBannerFor("geschwindigkeit");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new GeschwindigkeitFragment()).commit();
            }

            // Abstand
            if (v.getId() == R.id.menu_abstand) {
                showBannerFor("abstand");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new AbstandFragment()).commit();
            }

            // Alkohol
            if (v.getId() == R.id.menu_alkohol) {
                showBannerFor("alkohol");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new AlkoholFragment()).commit();
            }

            // Ampel
            if (v.getId() == R.id.menu_ampel) {
                showBannerFor("ampel");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new AmpelFragment()).commit();
            }

            // Impressum
            if (v.getId() == R.id.menu_impressum) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new ImpressumFragment()).commit();
            }

            // Reform
            if (v.getId() == R.id.menu_reform) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new ReformFragment()).commit();
            }

            // Lohnt
            if (v.getId() == R.id.menu_lohnt) {
                // Forwards the tap to the banner view, so it does whatever click handling
                // BannerUtils put on the banner; the null check keeps a tap before the banner view
                // exists from failing.
                if (bannerView != null)
                bannerView.performClick();
            }

            // Weitere Verstöße
            if (v.getId() == R.id.menu_weitere) {
                showBannerFor("weitereverstoesse");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new WeitereFragment()).commit();
            }
            //Bewerten
            if (v.getId() == R.id.menu_bewerten) {
                // Opens the app's store page through openURL.
                openURL("https://play.google.com/store/apps/details?id=de.tp.bussgeldrechner2");
            }
            // Like
            if (v.getId() == R.id.menu_like) {
                // Opens the profile chosen by getOpenFacebookIntent, in the installed app or in
                // the browser.
                Intent facebookIntent = getOpenFacebookIntent(Main.this);
                startActivity(facebookIntent);
            }
            // Feedback
            if (v.getId() == R.id.menu_feedback) {
                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle e-mail. If none
                // is installed, createChooser's activity start throws, and the catch shows a toast
                // instead of crashing.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"app@feedback.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Feedback Bußgeldrechner");
                email.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hallo, ich benutze den Bußgeldrechner 2020. Hier mein Fazit:\n\n");

                try {
                    startActivity(Intent.createChooser(email, "Email senden..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Main.this, "Kein Email Client installiert..", Toast.LENGTH_SHORT).show();
                }
            }
            // Datenschutz
            if (v.getId() == R.id.menu_datenschutz) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_menu_container, new DatenschutzFragment()).commit();
            }

            // Runs after every branch, including feedback clicks that come from like(), so a menu
            // open at the time of the tap closes.
            menu.toggle(true);
        }
    };

    /**
     * Builds the rating dialog. "Ja sehr" opens the store page and sets RATE to false. "Jetzt
     * nicht" only dismisses, so the prompt comes back on the next start number divisible by 3.
     * "Nein" also sets RATE to false and then clicks the feedback entry, which opens the e-mail
     * chooser through choose. The dialog is built in onCreate before menu and feedback exist, but
     * its buttons can only be pressed after onCreate has assigned them.
     */
    public void like() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Bußgeldrechner Bewerten");
        builder.setMessage("Wir stellen dir den Bußgeldrechner kostenlos zur Verfügung.\n\nDu kannst uns mit deiner Meinung enorm helfen, den Bußgeldrechner weiter zu verbessern.\n\nWie gefällt dir der Bußgeldrechner?");
        builder.setPositiveButton(Html.fromHtml("Ja sehr"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.tp.bussgeldrechner2"));
                startActivity(browserIntent);
                editor.putBoolean("RATE", false);
                editor.commit();
            }
        });

        builder.setNeutralButton(Html.fromHtml("Jetzt nicht"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(Html.fromHtml("Nein"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                editor.putBoolean("RATE", false);
                editor.commit();
                feedback.performClick();
            }
        });
        builder.show();
    }

    /**
     * Carries the ad object from the network callback into the Runnable posted to the UI thread.
     */
    public static  JSONObject adtmp;

    /**
     * Called from every onResume. It posts the Android ID, the version name (kept at "4" if the
     * package lookup fails), the language code and premium "0". The reply must be JSON whose
     * "status" is "ok" and whose "data" may hold an "ad" object and a "banner" object keyed by
     * screen name.
     */
    public void privateAdd() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String appId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String version= "4";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.add("device", appId);
        params.add("appVersion", version);
        params.add("language", Locale.getDefault().getLanguage());
        params.add("premium", "0");

        client.post("https://stats.example/api/app_android.php", params, new TextHttpResponseHandler() {
            // Failures are ignored, so the dialog ad and new banners are simply skipped for this
            // resume.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                try {
                    // A reply that is not JSON, or that has no "status", throws a JSONException
                    // that is caught at the end, so nothing from this reply is applied.
                    JSONObject job = new JSONObject(res);
                    if (job.getString("status").equals("ok")) {
                        JSONObject data = job.getJSONObject("data");


                        // Normale Ad
                        if (data.has("ad") && data.get("ad") != null) {
                            // optJSONObject yields null when "ad" is not an object, and the null
                            // check then skips the dialog.
                            adtmp = data.optJSONObject("ad");
                            if (adtmp != null)
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The dialog is shown only for non-pro users and when
                                            // the message is not the marker string (compared
                                            // ignoring case). If any of the five fields is
                                            // missing, getString throws, the exception is
                                            // swallowed and no dialog appears.
                                            if (!isPro() && !adtmp.getString("message").equalsIgnoreCase("admob-intersitial"))
                                                showAd(adtmp.getString("title"), adtmp.getString("message"), adtmp.getString("image"), adtmp.getString("url"), adtmp.getString("adimpressionId"));

                                        } catch (JSONException ex) {
                                        }
                                    }
                                });
                        }


                        // Runs on every "ok" reply before any banner is saved, even when the reply
                        // has no banner section.
                        bannerUtils.reInstance();
                        // Banner Add
                        if (data.has("banner") && data.get("banner") != null) {
                            JSONObject banners = data.optJSONObject("banner");

                            // Returning here when "banner" is not an object also leaves showBanner
                            // true, so a later reply can still trigger the first automatic banner.
                            if (banners == null) {
                                return;
                            }

                            // Each of the five screen keys below is parsed the same way: the
                            // fields are read with optString and the in-app flag with optBoolean,
                            // which counts as false when missing. The banner is saved under the
                            // same key that choose later passes to showBannerFor.
                            if (banners.has("abstand")) {
                                JSONObject bann = banners.optJSONObject("abstand");
                                if (bann != null) {
                                    Banner banner = new Banner();
                                    banner.setAdimpressionId(bann.optString("adimpressionId"));
                                    banner.setClick(bann.optString("click"));
                                    banner.setId(bann.optString("id"));
                                    banner.setImage(bann.optString("image"));
                                    banner.setView(bann.optString("view"));
                                    banner.setInApp(bann.optBoolean("native"));
                                    bannerUtils.saveBanner(banner, "abstand");
                                }
                            }

                            if (banners.has("geschwindigkeit")) {
                                JSONObject bann = banners.optJSONObject("geschwindigkeit");
                                if (bann != null) {
                                    Banner banner = new Banner();
                                    banner.setAdimpressionId(bann.optString("adimpressionId"));
                                    banner.setClick(bann.optString("click"));
                                    banner.setId(bann.optString("id"));
                                    banner.setImage(bann.optString("image"));
                                    banner.setView(bann.optString("view"));
                                    banner.setInApp(bann.optBoolean("native"));
                                    bannerUtils.saveBanner(banner, "geschwindigkeit");
                                }
                            }

                            if (banners.has("alkohol")) {
                                JSONObject bann = banners.optJSONObject("alkohol");
                                if (bann != null) {
                                    Banner banner = new Banner();
                                    banner.setAdimpressionId(bann.optString("adimpressionId"));
                                    banner.setClick(bann.optString("click"));
                                    banner.setId(bann.optString("id"));
                                    banner.setImage(bann.optString("image"));
                                    banner.setView(bann.optString("view"));
                                    banner.setInApp(bann.optBoolean("native"));
                                    bannerUtils.saveBanner(banner, "alkohol");
                                }
                            }
                            if (banners.has("ampel")) {
                                JSONObject bann = banners.optJSONObject("ampel");
                                if (bann != null) {
                                    Banner banner = new Banner();
                                    banner.setAdimpressionId(bann.optString("adimpressionId"));
                                    banner.setClick(bann.optString("click"));
                                    banner.setId(bann.optString("id"));
                                    banner.setImage(bann.optString("image"));
                                    banner.setView(bann.optString("view"));
                                    banner.setInApp(bann.optBoolean("native"));
                                    bannerUtils.saveBanner(banner, "ampel");
                                }
                            }
                            if (banners.has("weitereverstoesse")) {
                                JSONObject bann = banners.optJSONObject("weitereverstoesse");
                                if (bann != null) {
                                    Banner banner = new Banner();
                                    banner.setAdimpressionId(bann.optString("adimpressionId"));
                                    banner.setClick(bann.optString("click"));
                                    banner.setId(bann.optString("id"));
                                    banner.setImage(bann.optString("image"));
                                    banner.setView(bann.optString("view"));
                                    banner.setInApp(bann.optBoolean("native"));
                                    bannerUtils.saveBanner(banner, "weitereverstoesse");
                                }
                            }

                            // On the first banner reply of this instance the speed-screen banner
                            // is shown, whichever fragment is on screen; later resumes only
                            // refresh the saved banners.
                            if (showBanner)
                                showBannerFor("geschwindigkeit");


                            showBanner = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Static copies of the current ad's link and impression id, read by the dialog's button
     * listener.
     */
    public static String linktmp;
    public static String adimptmp;

    /**
     * The parameters shadow the static fields of the same names, which is why the fields are
     * written and read as Main.linktmp and Main.adimptmp. The image loads asynchronously into the
     * inflated view. Only "Ja" opens the link and reports the impression; "Nein" just closes the
     * dialog.
     */
    public void showAd(String titletmp, String messagetmp, String imagetmp, String linktmp, String adimptmp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.adlayout, null);
        Main.linktmp = linktmp;
        Main.adimptmp = adimptmp;

        TextView title = (TextView)view.findViewById(R.id.title);
        TextView message = (TextView)view.findViewById(R.id.text);
        ImageView image = (ImageView)view.findViewById(R.id.img);


        message.setText(messagetmp);
        title.setText(titletmp);


        imgLoader.displayImage(imagetmp, image);


        builder.setView(view);

        builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Main.linktmp));
                startActivity(browserIntent);
                dialog.dismiss();
                sendImpression(Main.adimptmp);
            }
        });

        builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Posts the impression id under "aiId" and ignores both success and failure, so the caller
     * never waits on it or learns its outcome.
     */
    public void sendImpression(String adImpressionId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("aiId", adImpressionId);
        client.post("https://apps.example/click.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
            }
        });
    }

    /**
     * Makes the banner visible before BannerUtils fills it. The key must match one that privateAdd
     * saved banners under.
     */
    private void showBannerFor(String s) {
        bannerView.setVisibility(View.VISIBLE);
        bannerUtils.showBannerFor(bannerView, s);
    }

    @Override
    public void onBackPressed() {
        // When the action bar back arrow is visible, the back key acts like tapping that arrow;
        // otherwise the activity finishes, so the back key here never pops fragments.
        if (actionbar_back != null && actionbar_back.getVisibility() == View.VISIBLE)
            actionbar_back.performClick();
        else
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page view and fetches ads again on every resume, so a dialog ad can show each
        // time the user returns to this screen.
        Analytics.getInstance(this).analyze_Page("MainScreen");
        privateAdd();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Typekit before any view is inflated, so the library's font
        // settings apply to every view of this activity.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

}
