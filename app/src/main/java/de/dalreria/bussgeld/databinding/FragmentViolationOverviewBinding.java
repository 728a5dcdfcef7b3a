/*
 * Binds fragment_violation_overview: an AppCompat SearchView, a RecyclerView and a text for the
 * no-results case, under a ConstraintLayout root. inflate creates the tree and hands the root to
 * bind, which resolves the three views in a fixed order. The fields are final, so a binding always
 * points at the views of the one tree it was built from.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of fragment_violation_overview with the search field, the list and the no-results
 * text.
 */
public final class FragmentViolationOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The AppCompat SearchView, not android.widget.SearchView; the view under R.id.search must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final TextView textNoResults;

  private FragmentViolationOverviewBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView recycler,
                                           @NonNull SearchView search,
                                           @NonNull TextView textNoResults) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.search = search;
    this.textNoResults = textNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViolationOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViolationOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
    // Attach is forced off, so parent only informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_violation_overview, parent, false);
    // A requested attach needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViolationOverviewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Lookups run in the order recycler, search, text_no_results, and the first one missing
    // decides the id in the message.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The layout id is text_no_results, while the Java field is named textNoResults.
      id = R.id.text_no_results;
      TextView textNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textNoResults == null) {
        break missingId;
      }

      // The passed view must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentViolationOverviewBinding((ConstraintLayout) rootView, recycler, search,
          textNoResults);
    }
    // Example: without the search field, id holds R.id.search and the message ends in
    // ":id/search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
