/*
 * Turns the activity_intro layout into typed view references. inflate builds the view tree and
 * hands its root to bind. bind looks up the banner, the indicator and the viewPager under that
 * root and wraps them, with the root, in one object whose fields never change. Callers keep the
 * binding and reach the views through its public fields and getRoot.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of activity_intro with the logo banner, the page ViewPager2 and its indicator.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * required view was found.
   */
  private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
                               @NonNull CircleIndicator indicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false even when the caller asked to attach, so parent only
    // supplies layout parameters here; the step below adds the root by hand.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityIntroBinding((ConstraintLayout) rootView, banner, indicator, viewPager);
    }
    // Example: if indicator is absent, id still holds R.id.indicator at the break, so the message
    // ends in ":id/indicator", and viewPager is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
