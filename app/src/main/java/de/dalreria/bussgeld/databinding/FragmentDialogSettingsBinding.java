/*
 * Binds the settings dialog layout and keeps references to 20 of its child views: its grouping
 * containers, headers, the close button, and the text items. Both inflate overloads inflate
 * R.layout.fragment_dialog_settings and hand the root to bind. bind resolves each id in a fixed
 * order and calls the private constructor only after all 20 are found, so no public field is ever
 * null on a constructed instance. The first lookup that fails ends bind with a
 * NullPointerException that carries that id's resource name.
 */
package de.dalreria.bussgeld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dalreria.bussgeld.R;

public final class FragmentDialogSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aboutUsContainer;

  @NonNull
  public final TextView aboutUsHeader;

  /**
   * An ImageButton found by R.id.close; like every field here it is assigned once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final ImageButton close;

  @NonNull
  public final ConstraintLayout devByContainer;

  @NonNull
  public final TextView devByHeader;

  @NonNull
  public final TextView devPageLink;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView imprint;

  @NonNull
  public final ConstraintLayout optionsContainer;

  @NonNull
  public final TextView optionsHeader;

  @NonNull
  public final TextView optionsLink;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final ConstraintLayout publisherContainer;

  @NonNull
  public final TextView publisherHeader;

  @NonNull
  public final TextView publisherLink;

  @NonNull
  public final TextView rateApp;

  @NonNull
  public final TextView recommendation;

  @NonNull
  public final ConstraintLayout settingsContainer;

  @NonNull
  public final TextView tutorial;

  /**
   * Private; bind is its only caller and passes the views in the same order they were looked up.
   */
  private FragmentDialogSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutUsContainer, @NonNull TextView aboutUsHeader,
      @NonNull ImageButton close, @NonNull ConstraintLayout devByContainer,
      @NonNull TextView devByHeader, @NonNull TextView devPageLink, @NonNull TextView feedback,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView imprint,
      @NonNull ConstraintLayout optionsContainer, @NonNull TextView optionsHeader,
      @NonNull TextView optionsLink, @NonNull TextView privacy,
      @NonNull ConstraintLayout publisherContainer, @NonNull TextView publisherHeader,
      @NonNull TextView publisherLink, @NonNull TextView rateApp, @NonNull TextView recommendation,
      @NonNull ConstraintLayout settingsContainer, @NonNull TextView tutorial) {
    this.rootView = rootView;
    this.aboutUsContainer = aboutUsContainer;
    this.aboutUsHeader = aboutUsHeader;
    this.close = close;
    this.devByContainer = devByContainer;
    this.devByHeader = devByHeader;
    this.devPageLink = devPageLink;
    this.feedback = feedback;
    this.headerContainer = headerContainer;
    this.imprint = imprint;
    this.optionsContainer = optionsContainer;
    this.optionsHeader = optionsHeader;
    this.optionsLink = optionsLink;
    this.privacy = privacy;
    this.publisherContainer = publisherContainer;
    this.publisherHeader = publisherHeader;
    this.publisherLink = publisherLink;
    this.rateApp = rateApp;
    this.recommendation = recommendation;
    this.settingsContainer = settingsContainer;
    this.tutorial = tutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and with no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only lends layout params, and the
    // explicit addView below runs only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout lacking any of the 20 ids fails at inflation
    // time rather than at a later use.
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this labelled block early, which skips the constructor call and
    // reaches the code that builds the error.
    missingId: {
      // The id is set before each lookup so that it still holds the failing id after a break. For
      // example, if R.id.privacy (13th in this order) is missing, the first 12 lookups succeed and
      // the error names privacy.
      id = R.id.about_us_container;
      ConstraintLayout aboutUsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsContainer == null) {
        break missingId;
      }

      id = R.id.about_us_header;
      TextView aboutUsHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsHeader == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dev_by_container;
      ConstraintLayout devByContainer = ViewBindings.findChildViewById(rootView, id);
      if (devByContainer == null) {
        break missingId;
      }

      id = R.id.dev_by_header;
      TextView devByHeader = ViewBindings.findChildViewById(rootView, id);
      if (devByHeader == null) {
        break missingId;
      }

      id = R.id.dev_page_link;
      TextView devPageLink = ViewBindings.findChildViewById(rootView, id);
      if (devPageLink == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.imprint;
      TextView imprint = ViewBindings.findChildViewById(rootView, id);
      if (imprint == null) {
        break missingId;
      }

      id = R.id.options_container;
      ConstraintLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.options_header;
      TextView optionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (optionsHeader == null) {
        break missingId;
      }

      id = R.id.options_link;
      TextView optionsLink = ViewBindings.findChildViewById(rootView, id);
      if (optionsLink == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.publisher_container;
      ConstraintLayout publisherContainer = ViewBindings.findChildViewById(rootView, id);
      if (publisherContainer == null) {
        break missingId;
      }

      id = R.id.publisher_header;
      TextView publisherHeader = ViewBindings.findChildViewById(rootView, id);
      if (publisherHeader == null) {
        break missingId;
      }

      id = R.id.publisher_link;
      TextView publisherLink = ViewBindings.findChildViewById(rootView, id);
      if (publisherLink == null) {
        break missingId;
      }

      id = R.id.rate_app;
      TextView rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.recommendation;
      TextView recommendation = ViewBindings.findChildViewById(rootView, id);
      if (recommendation == null) {
        break missingId;
      }

      id = R.id.settings_container;
      ConstraintLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.tutorial;
      TextView tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      // Runs only after all 20 lookups succeeded; the cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentDialogSettingsBinding((ConstraintLayout) rootView, aboutUsContainer,
          aboutUsHeader, close, devByContainer, devByHeader, devPageLink, feedback, headerContainer,
          imprint, optionsContainer, optionsHeader, optionsLink, privacy, publisherContainer,
          publisherHeader, publisherLink, rateApp, recommendation, settingsContainer, tutorial);
    }
    // Converts the failing numeric id into its full resource name, so the exception message
    // identifies the view by its layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
