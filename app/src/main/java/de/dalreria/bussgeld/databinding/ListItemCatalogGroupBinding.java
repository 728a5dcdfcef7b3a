/*
 * Wraps the list_item_catalog_group layout with references to its down-arrow image, divider view
 * and title text. inflate builds the view from the layout and hands it to bind. bind resolves
 * arrow, divider and title in that order and returns a binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find, so callers
 * never see a binding with an unset field.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

public final class ListItemCatalogGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private ListItemCatalogGroupBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView arrowDown, @NonNull View divider,
                                      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCatalogGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCatalogGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; adding to parent happens
    // explicitly, so the returned binding still wraps the layout root.
    View root = inflater.inflate(R.layout.list_item_catalog_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCatalogGroupBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Each lookup searches only the children of rootView, and the first null result jumps past the
    // return to the exception.
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ListItemCatalogGroupBinding((ConstraintLayout) rootView, arrowDown, divider, title
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
