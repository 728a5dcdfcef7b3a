/*
 * Takes a Form passed in by the starting intent, collects the user's salutation, name, phone,
 * email and legal-protection choice into it, and uploads the case with its images as a multipart
 * POST. A tap on send runs startSend, which validates the fields and fills the form, then starts
 * shrinkImages. That task disables the button and shows the progress dialog pd, rewrites each
 * image path to a downsampled copy through saveBitmapToFile and getFilename, and calls send when
 * done. The HTTP handlers close pd and re-enable the button, and on an "ok" status post
 * EventClose, open ActivityFormSix and finish this activity.
 */
package de.tp.bussgeldrechner2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.tp.bussgeldrechner2.analytics.Analytics;
import de.tp.bussgeldrechner2.bus.EventClose;
import de.tp.bussgeldrechner2.object.Form;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.json.JSONObject;

public class ActivityFormFive extends AppCompatActivity {

    /**
     * Supplies the two salutation strings to the anrede spinner, with separate row layouts for the
     * closed spinner and its drop-down list.
     */
    private SpinAdapter  mSpinnerAdapter;
    private MultiStateToggleButton rechtschutz;
    private EditText name;
    private EditText tel;
    private EditText email;
    private TextView send;
    private Spinner anrede;
    /**
     * The one Form instance is filled by startSend, has its image list rewritten by the background
     * task, and is read by send, so all three see the same object.
     */
    private Form form;
    /**
     * Created only in onPreExecute, so it stays null until the first upload starts; the response
     * handlers check for null before cancelling it.
     */
    private ProgressDialog pd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_five);

        // The starting intent must carry a serialized Form under "FORM". Without extras this
        // throws.
        form = (Form)getIntent().getExtras().getSerializable("FORM");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle("Bußgeld kostenlos prüfen");
        // setDisplayOptions with a single flag replaces all display options, so only the custom
        // view below is shown and the title and home settings made above are cleared.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setCustomView(R.layout.actionbar_einreichen);

        // Title and back arrow are looked up in the action bar's custom view, not in the activity
        // layout.
        TextView actionbar_title = (TextView)actionBar.getCustomView().findViewById(R.id.title);
        ImageView actionbar_back = (ImageView)actionBar.getCustomView().findViewById(R.id.back);

        anrede = (Spinner)findViewById(R.id.anrede);
        name = (EditText)findViewById(R.id.name);
        tel = (EditText)findViewById(R.id.tel);
        email = (EditText)findViewById(R.id.email);
        rechtschutz = (MultiStateToggleButton)findViewById(R.id.mstb_multi_id);
        send =(TextView) findViewById(R.id.check);

        // The back arrow and the send button get the same white ripple, at 20 % alpha over 150 ms,
        // drawn over the view's content.
        MaterialRippleLayout.on(actionbar_back)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        MaterialRippleLayout.on(send)
                .rippleOverlay(true)
                .rippleHover(true)
                .rippleColor(getResources().getColor(R.color.white))
                .rippleAlpha(0.2f)
                .rippleDuration(150)
                .create();

        actionbar_title.setText("Bußgeld kostenlos prüfen");

        actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom back arrow acts like the system back key.
                onBackPressed();
            }
        });

        // The chosen string itself is stored in the form, so these labels are what the server
        // receives as "anrede".
        String[] anreden = new String[]{
                "Herr",
                "Frau",
        };

        // The adapter keeps its own reference to the array and inflates its own row layouts in
        // getView and getDropDownView.
        mSpinnerAdapter = new SpinAdapter(this, R.layout.item_anrede, anreden);

        anrede.setAdapter(mSpinnerAdapter);

        // Preselects the last toggle option.
        rechtschutz.setValue(rechtschutz.getChildCount()-1);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSend();
            }
        });

    }

    /**
     * Checks name, phone, email and email format in that order. Only the first failure is
     * reported. The form is filled and the upload starts only if all pass.
     */
    public void startSend(){

        // The checks test only for length, so a name or phone number made of spaces passes.
        if(name.getText().toString().length()>0){
            if(tel.getText().toString().length()>0){
                if(email.getText().toString().length()>0){
                    if(isValidEmail(email.getText().toString())){
                        form.setEmail(email.getText().toString());
                        // getSelectedItem returns the String given by SpinAdapter.getItem for the
                        // current position.
                        form.setAnrede((String)anrede.getSelectedItem());
                        form.setName(name.getText().toString());
                        form.setTel(tel.getText().toString());
                        // Stores the label text of the chosen toggle, not its index.
                        form.setRechtschutz(rechtschutz.getTexts()[rechtschutz.getValue()].toString());
                        // The upload is not started here: send runs from the task's onPostExecute
                        // once every image has been processed.
                        new shrinkImages().execute();
                    }else{
                        showAlert("E-Mail Adresse ist nicht gültig", "Die eingegebene E-Mail Adresse ist nicht gültig.");
                    }
                }else{
                    showAlert("Fehlende E-Mail Adresse","Bitte geben Sie Ihre E-Mail Adresse an, sodass wir Sie bei Rückfragen kontaktieren können.");
                }
            }else{
                showAlert("Fehlende Telefonnummer","Bitte geben Sie Ihre Telefonnummer an, sodass wir Sie bei Rückfragen kontaktieren können.");
            }
        }else{
            showAlert("Fehlender Name","Für eine erfolgreiche Prüfung benötigen wir Ihren vollständigen Namen!");
        }

    }

    /**
     * Writes a downsampled JPEG copy of file to the path filename and returns it. The first decode
     * reads the size, the loop picks a power-of-two scale, and the second decode loads the reduced
     * bitmap.
     */
    public File saveBitmapToFile(File file,String filename) {
        try {
            BitmapFactory.Options o  = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and decodes no pixels.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;


            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scaleSize = 1;
            // A source with a side shorter than 150 px keeps scaleSize 1 and is decoded at full
            // size.
            int maxSize = 75;

            // The scale doubles while halving still leaves both sides at least 75 px. For example,
            // 4000×3000 stops at 32 and decodes to 125×93.
            while (o.outWidth / scaleSize / 2 >= maxSize
                    && o.outHeight / scaleSize / 2 >= maxSize) {
                scaleSize *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();

            // The second decode loads pixels at 1/scaleSize of each side.
            o2.inSampleSize = scaleSize;
            fis = new FileInputStream(file);
            // If the file cannot be decoded, b is null and the compress call throws, which the
            // catch below turns into null.
            Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

            File f = new File(filename);
            f.createNewFile();

            FileOutputStream fos = new FileOutputStream(f);

            // Quality 100 means the size saving comes from downsampling, not from JPEG
            // compression.
            b.compress(Bitmap.CompressFormat.JPEG, 100 , fos);
            fos.close();

            return f;
        } catch (Exception e) {
            // Any failure yields null, and the caller then keeps the original path.
            return null;
        }

    }

    /**
     * Returns an absolute path for a new JPEG in the app's private files directory, creating the
     * directory if needed.
     */
    public String getFilename() {
        File dir = this.getFilesDir();
        if(!dir.exists()){
            dir.mkdirs();
        }
        // The name is unique only per millisecond.
        String fileName = "IMG_"+String.valueOf(System.currentTimeMillis()) + ".jpg";
        return dir.getAbsolutePath() + "/"+fileName;
    }

    /**
     * Inner class, so it works on the enclosing activity's form, send and pd. It takes no
     * parameters and its String result is always null.
     */
    class shrinkImages extends AsyncTask<Void, Integer, String> {

        /**
         * Sending is disabled and a non-cancelable dialog is shown. Both are undone only in the
         * HTTP response handlers.
         */
        protected void onPreExecute (){
            send.setEnabled(false);
            pd = new ProgressDialog(ActivityFormFive.this);
            pd.setTitle("Sende Daten...");
            pd.setMessage("Wir senden Ihre Daten, dies kann einen Augenblick in Anspruch nehmen.");
            pd.setCancelable(false);
            pd.show();
        }

        /**
         * Runs off the UI thread. send reads the rewritten list only afterwards, because
         * onPostExecute calls it after this method returns.
         */
        @Override
        protected String doInBackground(Void... unused) {

            try{
                // Each path is replaced in place by its shrunk copy. A path whose shrink failed
                // stays as it was.
                for(int i=0;i<form.getImages().size();i++){
                    File f = saveBitmapToFile(new File(form.getImages().get(i)),getFilename());
                    if(f!=null){
                        form.getImages().set(i,f.getPath());
                    }
                }
            }catch (Exception e){
                // Any unexpected error drops all images, so the case is sent without pictures.
                form.getImages().clear();
            }

            return null;
        }

        /**
         * Runs on the UI thread after shrinking, then starts the upload.
         */
        protected void onPostExecute(String result){
            //end compress
            send();
        }
    }

    /**
     * Sends the form fields and images as one multipart request. The call returns at once, and the
     * outcome is handled only in the response handler below.
     */
    private void send(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams p = new RequestParams();

        p.put("tatvorwurf",form.getTatvorwurf());
        p.put("post", form.getPost());
        p.put("anrede", form.getAnrede());
        p.put("name", form.getName());
        p.put("telefon",form.getTel());
        p.put("email",form.getEmail());
        p.put("rechtschutz",form.getRechtschutz());
        p.put("fahrverbot",form.getFahrverbot());

        try{
            int i = 1;
            // Images are numbered from 1 as bild1..bildN. The first file that cannot be attached
            // stops the loop, but the request is still sent with the images added before it.
            while(i<=form.getImages().size()) {
                // Each part is labelled image/jpeg and named bild<i>.jpg, even when its path is an
                // original that could not be shrunk.
                p.put("bild" + i, new File(form.getImages().get(i-1)), "image/jpeg", "bild" + i + ".jpg");
                i++;
            }
        }catch (Exception e){
            Log.e("Bussgeld:", "File not found ");
        }

        // The send is counted before the response arrives, so failed uploads are counted too.
        Analytics.getInstance(this).analyze_send();

        client.post(this, "https://stats.fine-check.example/api/case/create/", p, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if(pd!=null){
                    pd.cancel();
                }
                showAlert("Fehler", throwable.getMessage());
                send.setEnabled(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if(pd!=null){
                    pd.cancel();
                }

                // The button is re-enabled before the body is parsed, so a tap is possible again
                // whatever the status turns out to be.
                send.setEnabled(true);

                try{
                    JSONObject jo = new JSONObject(s);
                    String status = jo.optString("status");
                    // Only a status of "ok" (any case) posts EventClose, opens the next screen and
                    // closes this one. Any other status leaves the user here with no message; an
                    // unparsable body shows the error.
                    if(status.equalsIgnoreCase("ok")){
                        // The event goes out on the default EventBus before the next screen starts
                        // and this activity finishes.
                        EventBus.getDefault().post(new EventClose());
                        Intent i2 = new Intent(ActivityFormFive.this,ActivityFormSix.class);
                        startActivity(i2);
                        finish();
                    }
                }catch (Exception e){
                    showAlert("Fehler", e.getMessage());
                }
            }

        });

    }

    /**
     * Shows a dialog with a single OK button; its null listener means a tap just closes the
     * dialog.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Empty or null input is invalid. Everything else must match Android's built-in address
     * pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item closes the activity directly with finish, while the custom back arrow goes
        // through onBackPressed.
        if(id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * getView inflates a fresh row on every call and ignores convertView, so rows are never
     * reused. Item ids equal positions.
     */
    public class SpinAdapter extends ArrayAdapter<String> {

        private String[] values;
        private Context context;


        public SpinAdapter(Context context, int textViewResourceId, String[] values) {
            super(context, textViewResourceId, values);
            this.context = context;
            this.values = values;
        }

        public int getCount(){
            return values.length;
        }

        public String getItem(int position){
            return values[position];
        }

        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The closed spinner uses item_anrede and the list uses item_anrede_dd; both layouts
            // must contain a TextView with id anrede_name.
            View v = inflater.inflate(R.layout.item_anrede, parent, false);
            TextView label=(TextView)v.findViewById(R.id.anrede_name);
            label.setText(values[position]);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.item_anrede_dd, parent, false);
            TextView label=(TextView)v.findViewById(R.id.anrede_name);
            label.setText(values[position]);
            return v;
        }
    }


}
