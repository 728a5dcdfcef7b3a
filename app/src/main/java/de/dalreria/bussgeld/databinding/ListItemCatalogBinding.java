/*
 * Wraps the list_item_catalog layout and keeps direct references to its title text, notice text
 * and nested RecyclerView, so callers skip repeated id lookups. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each child by id in a fixed order and builds
 * the instance, and it can also be called alone on a view that is already inflated. bind throws
 * instead of returning a partial result, so each binding it returns has every field set.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

public final class ListItemCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView catalogItemTitle;

  @NonNull
  public final TextView notice;

  @NonNull
  public final RecyclerView violationList;

  private ListItemCatalogBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull TextView catalogItemTitle, @NonNull TextView notice,
                                 @NonNull RecyclerView violationList) {
    this.rootView = rootView;
    this.catalogItemTitle = catalogItemTitle;
    this.notice = notice;
    this.violationList = violationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the layout root rather than parent. Attaching is left to addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCatalogBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the first view in this order that
    // was not found. For example, if only notice is absent, the message ends with the resource
    // name of R.id.notice, in the form package:id/notice.
    missingId: {
      id = R.id.catalog_item_title;
      TextView catalogItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemTitle == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.violation_list;
      RecyclerView violationList = ViewBindings.findChildViewById(rootView, id);
      if (violationList == null) {
        break missingId;
      }

      return new ListItemCatalogBinding((ConstraintLayout) rootView, catalogItemTitle, notice,
          violationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
