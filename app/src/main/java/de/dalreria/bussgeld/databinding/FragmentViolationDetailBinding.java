/*
 * Binds fragment_violation_detail: a banner image, a TabLayout and a ViewPager2 under a
 * ConstraintLayout root. inflate builds the tree and bind finds each view, failing on the first
 * one missing, and the fields are set once. Linking the tabs to the pages is left to the caller;
 * this binding only provides the two views.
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

import com.google.android.material.tabs.TabLayout;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of fragment_violation_detail with the tabs, their ViewPager2 and the banner.
 */
public final class FragmentViolationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id name, banner, as activity_intro; the lookup stays within this root, so the
   * two do not clash.
   */
  @NonNull
  public final ImageView banner;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentViolationDetailBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView banner, @NonNull TabLayout tabLayout,
                                         @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViolationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViolationDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
    // Attach is forced off, so parent only informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_violation_detail, parent, false);
    // A requested attach needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViolationDetailBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Lookups run in the order banner, tabLayout, viewPager. Example: with both tabs and pager
    // missing, only tabLayout is reported.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The passed view must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentViolationDetailBinding((ConstraintLayout) rootView, banner, tabLayout,
          viewPager);
    }
    // id still holds the value of the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
