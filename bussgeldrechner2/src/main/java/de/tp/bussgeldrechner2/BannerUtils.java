/*
 * Stores a banner per category as Gson JSON in the private "BUSSGELD" preferences and binds it to
 * an ImageView. saveBanner and getBanner share the "BANNER_"+category key scheme, and reInstance
 * clears five known categories through saveBanner. showBannerFor reads the stored banner, loads
 * its image with the ImageLoader singleton and wires the click. A click either starts
 * ActivityFormOne or calls getUrlForBanner, which fetches JSON from the banner's click address,
 * reads its "url" field and hands it to openWebsite. The progress view passed in is shown while
 * that fetch runs and is hidden again on success or failure.
 */
package de.tp.bussgeldrechner2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerUtils {

    private Context ctx;
    private SharedPreferences mPrefs;
    /**
     * One editor is reused by every saveBanner call, and each put is written at once with commit.
     */
    private SharedPreferences.Editor editor;
    private ProgressBarCircularIndeterminate progress;

    public BannerUtils(Context ctx, ProgressBarCircularIndeterminate progress){
        this.ctx= ctx;
        this.progress = progress;
        mPrefs = ctx.getSharedPreferences("BUSSGELD", Context.MODE_PRIVATE);
        editor = mPrefs.edit();
    }


    /**
     * Writing null makes Gson store the text "null", which getBanner parses back to null, so
     * showBannerFor hides these five banners until a new one is saved.
     */
    public void reInstance (){
        saveBanner(null, "abstand");
        saveBanner(null, "geschwindigkeit");
        saveBanner(null, "alkohol");
        saveBanner(null, "ampel");
        saveBanner(null, "weitereverstoesse");
    }


    public void saveBanner(Banner banner, String category){
        Gson gson = new Gson();
        String json = gson.toJson(banner);
        // commit writes synchronously, so a getBanner call right after it sees the new value.
        editor.putString("BANNER_"+category, json).commit();
    }

    // get stored banner
    public Banner getBanner(String category){
        Banner banner;
        try {
            Gson gson = new Gson();
            // A key that was never saved reads as an empty string here; malformed JSON ends in the
            // catch and yields a default Banner instead of an exception.
            banner = gson.fromJson(mPrefs.getString("BANNER_"+category,""), Banner.class);
        } catch (Exception e) {
            banner = new Banner();
        }
        return banner;
    }


    public void showBannerFor(ImageView ban, String category){

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        final Banner banner = getBanner(category);
        // Both the stored null from reInstance and a banner without an image hide the view
        // completely, taking it out of the layout.
        if(banner == null || banner.getImage() == null) {
            ban.setVisibility(View.GONE);
        }
        else {
            ban.setVisibility(View.VISIBLE);
            String uri = banner.getImage();
            ImageLoader.getInstance().displayImage(uri, ban, options);
            ban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // inApp takes precedence over any click address; the address is fetched only
                    // when inApp is false.
                    if(banner.getInApp()){
                        Intent i = new Intent(ctx, ActivityFormOne.class);
                        ctx.startActivity(i);
                    }
                    else if(banner != null && banner.getClick() != null) {
                        getUrlForBanner(banner.getClick());
                    }
                }
            });
        }
    }

    private void getUrlForBanner(String url) {
        // The spinner stays visible until openWebsite or a failure hides it.
        progress.setVisibility(View.VISIBLE);
        // fetch the target website url for the banner
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                try {
                    JSONObject jObj = new JSONObject(res);
                    // optString returns an empty string rather than null when "url" is missing, so
                    // the length check is what sends that case to the failure path; for example a
                    // body of {"foo":1} ends in the toast.
                    String url = jObj.optString("url");
                    if(url != null && url.length() > 0) {
                        openWebsite(url);
                    } else {
                        // onFailure is called directly, so a missing url and a body that is not
                        // JSON end the same way as an HTTP error: spinner hidden and toast shown.
                        onFailure(statusCode, headers, res, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, res, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(ctx, "Ups da ist etwas schief gelaufen.. Probiere es noch einmal", Toast.LENGTH_SHORT).show();
            }

        });
    }


    private void openWebsite(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ctx.startActivity(browserIntent);
        // The spinner is hidden only after the browser intent has been started.
        progress.setVisibility(View.GONE);
    }

}
