/*
 * Looks up the two buttons and the title of the toggle layout under a given root and keeps them as
 * public fields. The constructor is private, so bind is the only way to get an instance. Lookups
 * run in the order left button, right button, title. The first view not found ends bind with a
 * NullPointerException that names that view's id.
 */
package de.dalreria.bussgeld.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.dalreria.bussgeld.R;

/**
 * Holds the views of item_calculator_toggle. The layout is a merge, so the root is the view the
 * layout was inflated into.
 */
public final class ItemCalculatorToggleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final TextView title;

  private ItemCalculatorToggleBinding(@NonNull View rootView, @NonNull MaterialButton btnLeft,
                                      @NonNull MaterialButton btnRight, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalculatorToggleBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that was not
      // found.
      id = R.id.btnLeft;
      MaterialButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      MaterialButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCalculatorToggleBinding(rootView, btnLeft, btnRight, title);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message names
    // the missing view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
