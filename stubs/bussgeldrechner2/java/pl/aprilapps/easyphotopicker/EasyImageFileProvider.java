// Stand-in for the EasyImage library (not available here): the file provider the camera writes
// through. It needs its own class name so that the manifest can declare it beside the app's
// provider (authority <package>.easyphotopicker.fileprovider, paths @xml/easyimage_file_paths).
package pl.aprilapps.easyphotopicker;

import android.support.v4.content.FileProvider;

public class EasyImageFileProvider extends FileProvider {
}
