/*
 * Wraps the calculator result screen's inflated layout and holds direct references to 26 of its
 * child views, so callers need no repeated lookups. Both inflate overloads inflate
 * R.layout.fragment_calculator_result and pass the new root to bind. bind then looks up every
 * child by id in a fixed order. It builds the object only when all 26 are found, so each public
 * field is non-null once construction succeeds. If any lookup fails, no instance is produced and a
 * NullPointerException names the first missing id instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

public final class FragmentCalculatorResultBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same object bind received, after
   * casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adviceContainer;

  @NonNull
  public final TextView adviceText;

  @NonNull
  public final TextView adviceTitle;

  @NonNull
  public final Button appealCalculatorButton;

  @NonNull
  public final TextView appealCalculatorHeadline;

  @NonNull
  public final TextView appealCalculatorLabelAd;

  @NonNull
  public final TextView appealCalculatorText;

  @NonNull
  public final ConstraintLayout appealContainer;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout consequencesContainer;

  @NonNull
  public final TextView consequencesTitle;

  /**
   * A child ConstraintLayout found by R.id.container, distinct from the root view held in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView fineAmount;

  @NonNull
  public final TextView finelabel;

  @NonNull
  public final ImageView pointer;

  @NonNull
  public final TextView pointsAmount;

  @NonNull
  public final TextView pointslabel;

  @NonNull
  public final ImageView scale;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final TextView suspensionAmount;

  @NonNull
  public final TextView suspensionlabel;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageButton toolbarShareBtn;

  @NonNull
  public final ConstraintLayout violationContainer;

  @NonNull
  public final TextView violationText;

  @NonNull
  public final TextView violationTitle;

  /**
   * Private, so bind is the only way to create an instance; it calls this only after every lookup
   * has returned a non-null view.
   */
  private FragmentCalculatorResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adviceContainer, @NonNull TextView adviceText,
      @NonNull TextView adviceTitle, @NonNull Button appealCalculatorButton,
      @NonNull TextView appealCalculatorHeadline, @NonNull TextView appealCalculatorLabelAd,
      @NonNull TextView appealCalculatorText, @NonNull ConstraintLayout appealContainer,
      @NonNull ImageButton closeBtn, @NonNull ConstraintLayout consequencesContainer,
      @NonNull TextView consequencesTitle, @NonNull ConstraintLayout container,
      @NonNull TextView fineAmount, @NonNull TextView finelabel, @NonNull ImageView pointer,
      @NonNull TextView pointsAmount, @NonNull TextView pointslabel, @NonNull ImageView scale,
      @NonNull Button shareBtn, @NonNull TextView suspensionAmount,
      @NonNull TextView suspensionlabel, @NonNull ConstraintLayout titleBar,
      @NonNull ImageButton toolbarShareBtn, @NonNull ConstraintLayout violationContainer,
      @NonNull TextView violationText, @NonNull TextView violationTitle) {
    this.rootView = rootView;
    this.adviceContainer = adviceContainer;
    this.adviceText = adviceText;
    this.adviceTitle = adviceTitle;
    this.appealCalculatorButton = appealCalculatorButton;
    this.appealCalculatorHeadline = appealCalculatorHeadline;
    this.appealCalculatorLabelAd = appealCalculatorLabelAd;
    this.appealCalculatorText = appealCalculatorText;
    this.appealContainer = appealContainer;
    this.closeBtn = closeBtn;
    this.consequencesContainer = consequencesContainer;
    this.consequencesTitle = consequencesTitle;
    this.container = container;
    this.fineAmount = fineAmount;
    this.finelabel = finelabel;
    this.pointer = pointer;
    this.pointsAmount = pointsAmount;
    this.pointslabel = pointslabel;
    this.scale = scale;
    this.shareBtn = shareBtn;
    this.suspensionAmount = suspensionAmount;
    this.suspensionlabel = suspensionlabel;
    this.titleBar = titleBar;
    this.toolbarShareBtn = toolbarShareBtn;
    this.violationContainer = violationContainer;
    this.violationText = violationText;
    this.violationTitle = violationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the returned
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalculatorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here;
    // attaching happens in the next step. When attachToParent is true, parent must be non-null for
    // addView to work.
    View root = inflater.inflate(R.layout.fragment_calculator_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root in both cases, so a layout that lacks a required id fails here
    // with the missing id named.
    return bind(root);
  }

  @NonNull
  public static FragmentCalculatorResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw after the block.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed. For
      // example, if fineAmount (13th in this order) is absent, the first 12 lookups succeed and
      // the error names fineAmount's resource.
      id = R.id.adviceContainer;
      ConstraintLayout adviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviceContainer == null) {
        break missingId;
      }

      id = R.id.adviceText;
      TextView adviceText = ViewBindings.findChildViewById(rootView, id);
      if (adviceText == null) {
        break missingId;
      }

      id = R.id.adviceTitle;
      TextView adviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (adviceTitle == null) {
        break missingId;
      }

      id = R.id.appeal_calculator_button;
      Button appealCalculatorButton = ViewBindings.findChildViewById(rootView, id);
      if (appealCalculatorButton == null) {
        break missingId;
      }

      id = R.id.appeal_calculator_headline;
      TextView appealCalculatorHeadline = ViewBindings.findChildViewById(rootView, id);
      if (appealCalculatorHeadline == null) {
        break missingId;
      }

      id = R.id.appeal_calculator_label_ad;
      TextView appealCalculatorLabelAd = ViewBindings.findChildViewById(rootView, id);
      if (appealCalculatorLabelAd == null) {
        break missingId;
      }

      id = R.id.appeal_calculator_text;
      TextView appealCalculatorText = ViewBindings.findChildViewById(rootView, id);
      if (appealCalculatorText == null) {
        break missingId;
      }

      id = R.id.appealContainer;
      ConstraintLayout appealContainer = ViewBindings.findChildViewById(rootView, id);
      if (appealContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.consequencesContainer;
      ConstraintLayout consequencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (consequencesContainer == null) {
        break missingId;
      }

      id = R.id.consequencesTitle;
      TextView consequencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (consequencesTitle == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fineAmount;
      TextView fineAmount = ViewBindings.findChildViewById(rootView, id);
      if (fineAmount == null) {
        break missingId;
      }

      id = R.id.finelabel;
      TextView finelabel = ViewBindings.findChildViewById(rootView, id);
      if (finelabel == null) {
        break missingId;
      }

      id = R.id.pointer;
      ImageView pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.pointsAmount;
      TextView pointsAmount = ViewBindings.findChildViewById(rootView, id);
      if (pointsAmount == null) {
        break missingId;
      }

      id = R.id.pointslabel;
      TextView pointslabel = ViewBindings.findChildViewById(rootView, id);
      if (pointslabel == null) {
        break missingId;
      }

      id = R.id.scale;
      ImageView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.suspensionAmount;
      TextView suspensionAmount = ViewBindings.findChildViewById(rootView, id);
      if (suspensionAmount == null) {
        break missingId;
      }

      id = R.id.suspensionlabel;
      TextView suspensionlabel = ViewBindings.findChildViewById(rootView, id);
      if (suspensionlabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbarShareBtn;
      ImageButton toolbarShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShareBtn == null) {
        break missingId;
      }

      id = R.id.violationContainer;
      ConstraintLayout violationContainer = ViewBindings.findChildViewById(rootView, id);
      if (violationContainer == null) {
        break missingId;
      }

      id = R.id.violationText;
      TextView violationText = ViewBindings.findChildViewById(rootView, id);
      if (violationText == null) {
        break missingId;
      }

      id = R.id.violationTitle;
      TextView violationTitle = ViewBindings.findChildViewById(rootView, id);
      if (violationTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all 26 children were found.
      return new FragmentCalculatorResultBinding((ConstraintLayout) rootView, adviceContainer,
          adviceText, adviceTitle, appealCalculatorButton, appealCalculatorHeadline,
          appealCalculatorLabelAd, appealCalculatorText, appealContainer, closeBtn,
          consequencesContainer, consequencesTitle, container, fineAmount, finelabel, pointer,
          pointsAmount, pointslabel, scale, shareBtn, suspensionAmount, suspensionlabel, titleBar,
          toolbarShareBtn, violationContainer, violationText, violationTitle);
    }
    // getResourceName turns the numeric id into its full resource name (package:type/entry), which
    // makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message ends with the resource name
    // of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
