/*
 * Binds fragment_violation_counselor to its FrameLayout root, which holds a WebView, a ProgressBar
 * and an error TextView. inflate builds the tree without attaching it, and bind checks errorText,
 * progress and webview in that order before building the binding. Callers reach all three views
 * through final fields and the root through getRoot.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of fragment_violation_counselor with its WebView, progress bar and error text.
 */
public final class FragmentViolationCounselorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progress;

  /**
   * The binding keeps this WebView referenced for as long as the binding itself is kept.
   */
  @NonNull
  public final WebView webview;

  private FragmentViolationCounselorBinding(@NonNull FrameLayout rootView,
                                            @NonNull TextView errorText,
                                            @NonNull ProgressBar progress,
                                            @NonNull WebView webview) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.progress = progress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViolationCounselorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViolationCounselorBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
    // Attach is forced off; parent only informs layout parameters, and a requested attach follows
    // in the next step.
    View root = inflater.inflate(R.layout.fragment_violation_counselor, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViolationCounselorBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Example: if only the WebView is missing, errorText and progress are found first and id holds
    // R.id.webview at the break.
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webview;
      // R.id.webview is also used in activity_settings_webview; the lookup searches only under
      // this rootView, so the two layouts do not clash.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The passed view must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new FragmentViolationCounselorBinding((FrameLayout) rootView, errorText, progress,
          webview);
    }
    // The message names the resource of the first missing id, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
