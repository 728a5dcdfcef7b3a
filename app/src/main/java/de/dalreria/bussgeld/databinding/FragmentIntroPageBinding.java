/*
 * Binds fragment_intro_page, one layout that carries the views of the intro pages: a title, a
 * content text, a main picture, an action button and a close button, a ConstraintLayout Group, and
 * extra pictures named for pages 2 and 4. inflate creates the tree without attaching it and hands
 * the root to bind. bind resolves all thirteen views in a fixed order and stores them in final
 * fields. The first missing view stops the lookup with a NullPointerException that names it, so no
 * binding exists with any field unset.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

/**
 * Holds the root of fragment_intro_page (the view with id rootContainer) and the texts, pictures
 * and buttons of an intro page.
 */
public final class FragmentIntroPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView content;

  /**
   * The five page-2 pictures and the two page-4 pictures are separate required fields; a layout
   * variant that lacks any of them fails in bind.
   */
  @NonNull
  public final ImageView fifthPicturePage2;

  @NonNull
  public final ImageView firstPicturePage2;

  @NonNull
  public final ImageView firstPicturePage4;

  @NonNull
  public final ImageView fourthPicturePage2;

  /**
   * A ConstraintLayout Group, not a ViewGroup: it holds no children and refers to other views by
   * id, so changing its visibility changes theirs.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView secondPicturePage2;

  @NonNull
  public final ImageView secondPicturePage4;

  @NonNull
  public final ImageView thirdPicturePage2;

  @NonNull
  public final TextView title;

  /**
   * The parameter order follows the field order. bind must pass the ImageViews in exactly this
   * order, since several share one type and a swap would still compile.
   */
  private FragmentIntroPageBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
                                   @NonNull ImageButton close, @NonNull TextView content,
                                   @NonNull ImageView fifthPicturePage2,
                                   @NonNull ImageView firstPicturePage2,
                                   @NonNull ImageView firstPicturePage4,
                                   @NonNull ImageView fourthPicturePage2, @NonNull Group group,
                                   @NonNull ImageView picture,
                                   @NonNull ImageView secondPicturePage2,
                                   @NonNull ImageView secondPicturePage4,
                                   @NonNull ImageView thirdPicturePage2, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.close = close;
    this.content = content;
    this.fifthPicturePage2 = fifthPicturePage2;
    this.firstPicturePage2 = firstPicturePage2;
    this.firstPicturePage4 = firstPicturePage4;
    this.fourthPicturePage2 = fourthPicturePage2;
    this.group = group;
    this.picture = picture;
    this.secondPicturePage2 = secondPicturePage2;
    this.secondPicturePage4 = secondPicturePage4;
    this.thirdPicturePage2 = thirdPicturePage2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
    // parent only informs layout parameters; attach is forced off and handled in the next step.
    View root = inflater.inflate(R.layout.fragment_intro_page, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroPageBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Lookups run in id name order, from actionButton to title. Example: if firstPicturePage4 and
    // title are both missing, id holds R.id.firstPicturePage4 at the break, so only that view is
    // reported.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fifthPicturePage2;
      ImageView fifthPicturePage2 = ViewBindings.findChildViewById(rootView, id);
      if (fifthPicturePage2 == null) {
        break missingId;
      }

      id = R.id.firstPicturePage2;
      ImageView firstPicturePage2 = ViewBindings.findChildViewById(rootView, id);
      if (firstPicturePage2 == null) {
        break missingId;
      }

      id = R.id.firstPicturePage4;
      ImageView firstPicturePage4 = ViewBindings.findChildViewById(rootView, id);
      if (firstPicturePage4 == null) {
        break missingId;
      }

      id = R.id.fourthPicturePage2;
      ImageView fourthPicturePage2 = ViewBindings.findChildViewById(rootView, id);
      if (fourthPicturePage2 == null) {
        break missingId;
      }

      id = R.id.group;
      // The Group is found like any other view under the root; the generic lookup returns it
      // already typed as Group.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.secondPicturePage2;
      ImageView secondPicturePage2 = ViewBindings.findChildViewById(rootView, id);
      if (secondPicturePage2 == null) {
        break missingId;
      }

      id = R.id.secondPicturePage4;
      ImageView secondPicturePage4 = ViewBindings.findChildViewById(rootView, id);
      if (secondPicturePage4 == null) {
        break missingId;
      }

      id = R.id.thirdPicturePage2;
      ImageView thirdPicturePage2 = ViewBindings.findChildViewById(rootView, id);
      if (thirdPicturePage2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The passed view must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentIntroPageBinding((ConstraintLayout) rootView, actionButton, close, content,
          fifthPicturePage2, firstPicturePage2, firstPicturePage4, fourthPicturePage2, group,
          picture, secondPicturePage2, secondPicturePage4, thirdPicturePage2, title);
    }
    // The message gives the full resource name of the first missing id, e.g. one ending in
    // ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
