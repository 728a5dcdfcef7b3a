// Stand-in for the EasyImage library (not available here): only the members this program calls,
// written from its callers.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user pick a picture from the gallery or take one with a camera app, and hands the
 * result on as a file in the cache directory (cache/EasyImage/).
 */
public class EasyImage {

    /**
     * Unlike the library, whose ImageSource also has a DOCUMENTS source, this stub has only the
     * two sources its chooser can report.
     */
    public enum ImageSource {
        GALLERY, CAMERA
    }

    private static final int REQUEST_PICK = 0x3e0c;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_TYPE = "type";

    /**
     * Opens a chooser with the gallery (ACTION_GET_CONTENT, image/*) and every camera app, which
     * writes into a new cache file. type is handed back to the callback.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        SharedPreferences.Editor editor = prefs(activity).edit().putInt(KEY_TYPE, type).remove(KEY_CAMERA_FILE);

        ArrayList<Intent> cameraIntents = new ArrayList<>();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ArrayList<ResolveInfo> cameras = new ArrayList<>(activity.getPackageManager().queryIntentActivities(capture, 0));
        if (!cameras.isEmpty()) {
            File cameraFile = newFile(activity, "jpg");
            Uri cameraUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".easyphotopicker.fileprovider", cameraFile);
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            for (ResolveInfo camera : cameras) {
                Intent intent = new Intent(capture);
                intent.setComponent(new ComponentName(camera.activityInfo.packageName, camera.activityInfo.name));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(flags);
                activity.grantUriPermission(camera.activityInfo.packageName, cameraUri, flags);
                cameraIntents.add(intent);
            }
            editor.putString(KEY_CAMERA_FILE, cameraFile.getPath());
        }
        editor.commit();

        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        activity.startActivityForResult(chooser, REQUEST_PICK);
    }

    /**
     * Handles only the result of openChooserWithGallery. A photo the camera wrote is handed on as
     * it is; a picked picture is first copied into the cache directory.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        String cameraPath = prefs.getString(KEY_CAMERA_FILE, null);
        int type = prefs.getInt(KEY_TYPE, 0);
        prefs.edit().remove(KEY_CAMERA_FILE).commit();
        File cameraFile = cameraPath == null ? null : new File(cameraPath);

        if (resultCode != Activity.RESULT_OK) {
            if (cameraFile != null) {
                cameraFile.delete();
            }
            callbacks.onCanceled(ImageSource.GALLERY, type);
            return;
        }
        if (cameraFile != null && cameraFile.length() > 0) {
            callbacks.onImagePicked(cameraFile, ImageSource.CAMERA, type);
            return;
        }
        try {
            if (data == null || data.getData() == null) {
                throw new IOException("Kein Bild erhalten");
            }
            File file = copy(activity, data.getData());
            callbacks.onImagePicked(file, ImageSource.GALLERY, type);
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    private static File copy(Context context, Uri uri) throws IOException {
        String mimeType = context.getContentResolver().getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File file = newFile(context, extension == null ? "jpg" : extension);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Kein Bild erhalten");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private static File newFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "." + extension);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
