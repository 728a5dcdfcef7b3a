/*
 * Gives typed access to fragment_violation_calculator: a LinearLayout for the parameter rows, a
 * NotificationPopup and the calculate button, all under a ConstraintLayout root. inflate creates
 * the tree and bind resolves the three views, so a binding exists only when each of them was
 * found. The fields are final and are set once in the constructor.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;
import de.dalreria.bussgeld.ui.view.NotificationPopup;

/**
 * Holds the root of fragment_violation_calculator with the parameter list, the error popup and the
 * calculate button.
 */
public final class FragmentViolationCalculatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button calculateBtn;

  /**
   * A plain LinearLayout; this binding neither adds nor reads its rows, which is left to the
   * callers.
   */
  @NonNull
  public final LinearLayout paramList;

  @NonNull
  public final NotificationPopup popup;

  private FragmentViolationCalculatorBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull Button calculateBtn,
                                             @NonNull LinearLayout paramList,
                                             @NonNull NotificationPopup popup) {
    this.rootView = rootView;
    this.calculateBtn = calculateBtn;
    this.paramList = paramList;
    this.popup = popup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViolationCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViolationCalculatorBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
    // Attach is forced off here, so parent only informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_violation_calculator, parent, false);
    // A requested attach needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViolationCalculatorBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Lookups run in the order calculateBtn, paramList, popup, and the first one missing decides
    // the id in the message.
    missingId: {
      id = R.id.calculateBtn;
      Button calculateBtn = ViewBindings.findChildViewById(rootView, id);
      if (calculateBtn == null) {
        break missingId;
      }

      id = R.id.paramList;
      LinearLayout paramList = ViewBindings.findChildViewById(rootView, id);
      if (paramList == null) {
        break missingId;
      }

      id = R.id.popup;
      // The generic lookup casts to NotificationPopup, so a view of another type under R.id.popup
      // makes this assignment throw ClassCastException, not the NullPointerException below.
      NotificationPopup popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      // The passed view must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentViolationCalculatorBinding((ConstraintLayout) rootView, calculateBtn,
          paramList, popup);
    }
    // Example: without a paramList, id holds R.id.paramList and the message ends in
    // ":id/paramList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
