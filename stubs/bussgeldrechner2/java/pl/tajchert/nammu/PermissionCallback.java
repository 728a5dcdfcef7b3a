// Stand-in for the Nammu library (not available here): only the members this program calls,
// written from its callers.
package pl.tajchert.nammu;

/** Told once whether all asked permissions were granted. */
public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
