/*
 * Wraps the list_item_violation_category_item layout and keeps references to its arrow image, name
 * text and picture image. Both inflate overloads build the view and delegate to bind. bind
 * resolves arrow, name and picture in that order. It returns a binding only when every lookup
 * succeeds, and otherwise throws a NullPointerException naming the first id that was absent.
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

public final class ListItemViolationCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two ImageViews here; each is found by its own id, so swapping the ids in the layout
   * would not be detected and would only switch which view each field holds.
   */
  @NonNull
  public final ImageView categoryArrow;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView categoryPicture;

  private ListItemViolationCategoryItemBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ImageView categoryArrow,
                                               @NonNull TextView categoryName,
                                               @NonNull ImageView categoryPicture) {
    this.rootView = rootView;
    this.categoryArrow = categoryArrow;
    this.categoryName = categoryName;
    this.categoryPicture = categoryPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemViolationCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemViolationCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params; attaching is done below so
    // the returned object still wraps the layout root. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_violation_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemViolationCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // id always holds the lookup in progress, so after a break the exception reports the first
    // missing view in the order arrow, name, picture. For example, with only category_picture
    // absent, the message names that id.
    missingId: {
      id = R.id.category_arrow;
      ImageView categoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (categoryArrow == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_picture;
      ImageView categoryPicture = ViewBindings.findChildViewById(rootView, id);
      if (categoryPicture == null) {
        break missingId;
      }

      // Reached only with all three views found, and the root must be a ConstraintLayout.
      return new ListItemViolationCategoryItemBinding((ConstraintLayout) rootView, categoryArrow,
          categoryName, categoryPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
