/*
 * Wraps the view_notification_popup layout, holding a card and the text view inside it. inflate
 * creates the view and passes it to bind. bind finds the card and then the text by id and returns
 * a binding only when both exist. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

public final class ViewNotificationPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a CardView; another widget type under info_card makes bind throw a ClassCastException.
   */
  @NonNull
  public final CardView infoCard;

  @NonNull
  public final TextView infoText;

  private ViewNotificationPopupBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull CardView infoCard, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoCard = infoCard;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the popup view detached, without a parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
    // The parent gives layout params while the root itself is returned; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_notification_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationPopupBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Leaving this block through a break skips the return and reaches the exception, with id
    // naming the lookup that failed.
    missingId: {
      id = R.id.info_card;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Built only after both lookups succeed, and the root must be a ConstraintLayout for the
      // cast.
      return new ViewNotificationPopupBinding((ConstraintLayout) rootView, infoCard, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
