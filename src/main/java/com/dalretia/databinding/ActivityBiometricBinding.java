/*
 * Binds the views of the activity_biometric layout to typed fields under a ConstraintLayout root:
 * two MaterialButtons, two ImageViews and three TextViews. Both inflate methods build the layout
 * and pass its root to bind. bind looks up each child by id in a fixed order and builds the object
 * only when all seven views are found; otherwise it throws a NullPointerException naming the first
 * missing id. The fields are final and set once in the private constructor, so an instance either
 * holds every view or is never created.
 */
package com.dalretia.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.dalretia.R;

public final class ActivityBiometricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton biometricButtonNo;

  @NonNull
  public final MaterialButton biometricButtonYes;

  @NonNull
  public final ImageView biometricImageBrand;

  @NonNull
  public final TextView biometricSkip;

  @NonNull
  public final TextView biometricSubtitle;

  @NonNull
  public final TextView biometricTitle;

  @NonNull
  public final ImageView biometricTouchImage;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private ActivityBiometricBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton biometricButtonNo, @NonNull MaterialButton biometricButtonYes,
      @NonNull ImageView biometricImageBrand, @NonNull TextView biometricSkip,
      @NonNull TextView biometricSubtitle, @NonNull TextView biometricTitle,
      @NonNull ImageView biometricTouchImage) {
    this.rootView = rootView;
    this.biometricButtonNo = biometricButtonNo;
    this.biometricButtonYes = biometricButtonYes;
    this.biometricImageBrand = biometricImageBrand;
    this.biometricSkip = biometricSkip;
    this.biometricSubtitle = biometricSubtitle;
    this.biometricTitle = biometricTitle;
    this.biometricTouchImage = biometricTouchImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root. With true the inflater would
    // return parent instead, and bind would then search under the parent and cast it.
    View root = inflater.inflate(R.layout.activity_biometric, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, so
    // construction is skipped.
    missingId: {
      id = R.id.biometric_button_no;
      MaterialButton biometricButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (biometricButtonNo == null) {
        break missingId;
      }

      id = R.id.biometric_button_yes;
      MaterialButton biometricButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (biometricButtonYes == null) {
        break missingId;
      }

      id = R.id.biometric_image_brand;
      ImageView biometricImageBrand = ViewBindings.findChildViewById(rootView, id);
      if (biometricImageBrand == null) {
        break missingId;
      }

      id = R.id.biometric_skip;
      TextView biometricSkip = ViewBindings.findChildViewById(rootView, id);
      if (biometricSkip == null) {
        break missingId;
      }

      id = R.id.biometric_subtitle;
      TextView biometricSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricSubtitle == null) {
        break missingId;
      }

      id = R.id.biometric_title;
      TextView biometricTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricTitle == null) {
        break missingId;
      }

      id = R.id.biometric_touch_image;
      ImageView biometricTouchImage = ViewBindings.findChildViewById(rootView, id);
      if (biometricTouchImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityBiometricBinding((ConstraintLayout) rootView, biometricButtonNo,
          biometricButtonYes, biometricImageBrand, biometricSkip, biometricSubtitle, biometricTitle,
          biometricTouchImage);
    }
    // Example: if both biometric_skip and biometric_title are absent, the fourth lookup breaks
    // first, so only biometric_skip's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
