// Stand-in for the EasyImage library (not available here): only the members this program calls,
// written from its callers.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/** Receives the outcome of EasyImage.handleActivityResult. */
public abstract class DefaultCallback {

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
