/*
 * Gives typed access to the alertdialog_popup_raiting layout: its FrameLayout root and the
 * RatingBar inside it. inflate creates the tree and passes the root to bind, which checks that the
 * RatingBar exists before building the binding.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of alertdialog_popup_raiting and its RatingBar.
 */
public final class AlertdialogPopupRaitingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the root by R.id.ratingBar; bind throws rather than leave this field null.
   */
  @NonNull
  public final RatingBar ratingBar;

  private AlertdialogPopupRaitingBinding(@NonNull FrameLayout rootView,
                                         @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertdialogPopupRaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root's layout attributes get no parent to turn them into
    // LayoutParams, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertdialogPopupRaitingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
    // Attach is forced off here; a requested attach happens in the next step and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.alertdialog_popup_raiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertdialogPopupRaitingBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The passed view must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new AlertdialogPopupRaitingBinding((FrameLayout) rootView, ratingBar);
    }
    // Only ratingBar is looked up, so id is always R.id.ratingBar here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
