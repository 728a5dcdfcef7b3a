package de.dalreria.bussgeld.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

/**
 * Holds the views of item_calculator_integer. The layout is a merge, so the root is the view the
 * layout was inflated into.
 */
public final class ItemCalculatorIntegerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView title;

  private ItemCalculatorIntegerBinding(@NonNull View rootView, @NonNull EditText editText,
                                       @NonNull TextView title) {
    this.rootView = rootView;
    this.editText = editText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalculatorIntegerBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCalculatorIntegerBinding(rootView, editText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
