/*
 * Wraps the activity_main layout in typed references to its toolbar buttons, its title and its
 * bottom navigation. inflate builds the view tree and passes the root to bind, which fills the
 * final fields once. Unlike the other lookups, the back button and the bottom navigation are
 * stored as null when they are absent. Callers must null-check those two, while settingsButton and
 * toolbarTitle are always present in any binding that bind returns.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of activity_main with the toolbar views and the bottom navigation. The back button
 * and the bottom navigation are null in the tablet layout (layout-sw600dp).
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null whenever bind found no view with R.id.back_button; callers must check it before setting a
   * listener.
   */
  @Nullable
  public final ImageButton backButton;

  @Nullable
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Called only from bind, and only after settingsButton and toolbarTitle were found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @Nullable ImageButton backButton,
                              @Nullable BottomNavigationView bottomNavigation,
                              @NonNull ImageButton settingsButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomNavigation = bottomNavigation;
    this.settingsButton = settingsButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here. Attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    missingId: {
      // The tablet layout has no back button and no bottom navigation, so these two may be null.
      id = R.id.back_button;
      // No null check follows, so a missing back button never reaches the exception below.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);

      // id is reassigned before each lookup so that, on a break, it names the view that was
      // missing; the values left by the two optional lookups are simply overwritten.
      id = R.id.settings_button;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, backButton, bottomNavigation,
          settingsButton, toolbarTitle);
    }
    // Reached only for settings_button or toolbar_title. Example: a layout with no title throws
    // with a message ending in ":id/toolbar_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
