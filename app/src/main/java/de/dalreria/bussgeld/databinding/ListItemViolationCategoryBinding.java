/*
 * Wraps the list_item_violation_category layout, holding its RecyclerView and an emoji-capable
 * text view. inflate creates the view from that layout and hands the root to bind. bind finds
 * recycler and then textView by id and returns a binding only if both are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

public final class ListItemViolationCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * An EmojiTextView, so a plain TextView under this id would fail the cast in bind.
   */
  @NonNull
  public final EmojiTextView textView;

  private ListItemViolationCategoryBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView recycler,
                                           @NonNull EmojiTextView textView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemViolationCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemViolationCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
    // Inflating with the parent but attachToParent false yields layout params from parent while
    // returning the root itself; addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_violation_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemViolationCategoryBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // The break leaves id at the failing lookup. If recycler is found but textView is not, the
    // message names R.id.textView.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.textView;
      EmojiTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, otherwise this cast throws.
      return new ListItemViolationCategoryBinding((ConstraintLayout) rootView, recycler, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
