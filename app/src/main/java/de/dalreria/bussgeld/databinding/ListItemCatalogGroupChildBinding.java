/*
 * Wraps the list_item_catalog_group_child layout and exposes ten child views: an appeal button
 * with its text and container, a divider, and the ban, fine and points text views with their
 * matching value views. inflate creates the view and passes it to bind. bind looks up each child
 * by id in a fixed order and stops at the first one missing with a NullPointerException naming
 * that id. The constructor is private and bind is the only caller shown, so each instance bind
 * returns has every field resolved.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.dalreria.bussgeld.R;

public final class ListItemCatalogGroupChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton appealTableButton;

  @NonNull
  public final TextView appealTableText;

  @NonNull
  public final TextView ban;

  @NonNull
  public final TextView banValue;

  /**
   * Declared as plain View, so whatever widget carries the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView fine;

  @NonNull
  public final TextView fineValue;

  /**
   * Held as a LinearLayout; a different container type under ll_appeal_info makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llAppealInfo;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsValue;

  /**
   * Private, so instances come from bind, which passes only views it found.
   */
  private ListItemCatalogGroupChildBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull MaterialButton appealTableButton,
                                           @NonNull TextView appealTableText, @NonNull TextView ban,
                                           @NonNull TextView banValue, @NonNull View divider,
                                           @NonNull TextView fine, @NonNull TextView fineValue,
                                           @NonNull LinearLayout llAppealInfo,
                                           @NonNull TextView points, @NonNull TextView pointsValue) {
    this.rootView = rootView;
    this.appealTableButton = appealTableButton;
    this.appealTableText = appealTableText;
    this.ban = ban;
    this.banValue = banValue;
    this.divider = divider;
    this.fine = fine;
    this.fineValue = fineValue;
    this.llAppealInfo = llAppealInfo;
    this.points = points;
    this.pointsValue = pointsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCatalogGroupChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCatalogGroupChildBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
    // The parent supplies layout params but is not attached here; addView below attaches when
    // asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_catalog_group_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCatalogGroupChildBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // The checks run in declaration order, appeal button first and points value last, and id
    // always holds the id of the lookup in progress. If both ban and fine were absent, the message
    // would name ban, because it is checked first.
    missingId: {
      id = R.id.appeal_table_button;
      MaterialButton appealTableButton = ViewBindings.findChildViewById(rootView, id);
      if (appealTableButton == null) {
        break missingId;
      }

      id = R.id.appeal_table_text;
      TextView appealTableText = ViewBindings.findChildViewById(rootView, id);
      if (appealTableText == null) {
        break missingId;
      }

      id = R.id.ban;
      TextView ban = ViewBindings.findChildViewById(rootView, id);
      if (ban == null) {
        break missingId;
      }

      id = R.id.ban_value;
      TextView banValue = ViewBindings.findChildViewById(rootView, id);
      if (banValue == null) {
        break missingId;
      }

      // The same divider id appears in the catalog group layout. The lookup is limited to this
      // rootView's children, so the two layouts do not interfere.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fine;
      TextView fine = ViewBindings.findChildViewById(rootView, id);
      if (fine == null) {
        break missingId;
      }

      id = R.id.fine_value;
      TextView fineValue = ViewBindings.findChildViewById(rootView, id);
      if (fineValue == null) {
        break missingId;
      }

      id = R.id.ll_appeal_info;
      LinearLayout llAppealInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAppealInfo == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.points_value;
      TextView pointsValue = ViewBindings.findChildViewById(rootView, id);
      if (pointsValue == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views; the root must be a
      // ConstraintLayout for the cast.
      return new ListItemCatalogGroupChildBinding((ConstraintLayout) rootView, appealTableButton,
          appealTableText, ban, banValue, divider, fine, fineValue, llAppealInfo, points,
          pointsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
