/*
 * Maps the activity_settings_webview layout onto eight typed view fields: the back arrow, the
 * title, the WebView, and buttons for previous and next page, reload, share and opening in a
 * browser. inflate builds the tree without attaching it, then bind resolves every view under the
 * root in a fixed order and stops at the first one missing. The resulting object cannot be changed
 * after construction and keeps references to all these views, including the WebView, for as long
 * as it is kept.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of activity_settings_webview with the toolbar buttons, the title, the WebView and
 * the back/forward buttons.
 */
public final class ActivitySettingsWebviewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so that getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final ImageButton navNext;

  @NonNull
  public final ImageButton navPrevious;

  @NonNull
  public final ImageButton openInBrowser;

  @NonNull
  public final ImageButton reload;

  @NonNull
  public final ImageButton share;

  /**
   * The same WebView instance bind found; its settings and page loading are left to the callers.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final TextView webviewTitle;

  /**
   * Private; bind passes the seven ImageButtons in the same order as these parameters. They share
   * one type, so a swap would still compile.
   */
  private ActivitySettingsWebviewBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageButton backArrow,
                                         @NonNull ImageButton navNext,
                                         @NonNull ImageButton navPrevious,
                                         @NonNull ImageButton openInBrowser,
                                         @NonNull ImageButton reload, @NonNull ImageButton share,
                                         @NonNull WebView webview, @NonNull TextView webviewTitle) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.navNext = navNext;
    this.navPrevious = navPrevious;
    this.openInBrowser = openInBrowser;
    this.reload = reload;
    this.share = share;
    this.webview = webview;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
    // parent, when given, only informs layout parameters, because attach is forced off here.
    View root = inflater.inflate(R.layout.activity_settings_webview, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsWebviewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Lookups run in id name order: back_arrow, nav_next, nav_previous, open_in_browser, reload,
    // share, webview, webview_title. Example: if share and webview are both missing, id equals
    // R.id.share at the break, so only share is reported.
    missingId: {
      id = R.id.back_arrow;
      ImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.nav_next;
      ImageButton navNext = ViewBindings.findChildViewById(rootView, id);
      if (navNext == null) {
        break missingId;
      }

      id = R.id.nav_previous;
      ImageButton navPrevious = ViewBindings.findChildViewById(rootView, id);
      if (navPrevious == null) {
        break missingId;
      }

      id = R.id.open_in_browser;
      ImageButton openInBrowser = ViewBindings.findChildViewById(rootView, id);
      if (openInBrowser == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageButton reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_title;
      TextView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ActivitySettingsWebviewBinding((LinearLayout) rootView, backArrow, navNext,
          navPrevious, openInBrowser, reload, share, webview, webviewTitle);
    }
    // getResourceName turns the stored int id into its package:id/name form, which names the
    // missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
