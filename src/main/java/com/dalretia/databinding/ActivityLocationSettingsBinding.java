/*
 * Binds the views of the activity_location_settings layout to typed fields under a
 * ConstraintLayout root: one Button, two ImageViews, one TextView and two views kept as plain
 * View. inflate builds the view tree without attaching it, adds it to the parent if asked, and
 * then passes the root to bind. bind finds the six views by id in declaration order and constructs
 * the binding only once all are present. The first absent view ends the search and raises a
 * NullPointerException with its resource name.
 */
package com.dalretia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalretia.R;

public final class ActivityLocationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button locationPermissionAction;

  /**
   * Declared as plain View, so callers get only View methods here without a cast. The same holds
   * for locationPermissionFooterDescription.
   */
  @NonNull
  public final View locationPermissionBottomBackground;

  @NonNull
  public final ImageView locationPermissionCenterImage;

  @NonNull
  public final ImageView locationPermissionClose;

  @NonNull
  public final View locationPermissionFooterDescription;

  @NonNull
  public final TextView locationPermissionWarningTitle;

  private ActivityLocationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button locationPermissionAction, @NonNull View locationPermissionBottomBackground,
      @NonNull ImageView locationPermissionCenterImage, @NonNull ImageView locationPermissionClose,
      @NonNull View locationPermissionFooterDescription,
      @NonNull TextView locationPermissionWarningTitle) {
    this.rootView = rootView;
    this.locationPermissionAction = locationPermissionAction;
    this.locationPermissionBottomBackground = locationPermissionBottomBackground;
    this.locationPermissionCenterImage = locationPermissionCenterImage;
    this.locationPermissionClose = locationPermissionClose;
    this.locationPermissionFooterDescription = locationPermissionFooterDescription;
    this.locationPermissionWarningTitle = locationPermissionWarningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, and no container supplied its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, and bind relies on that root
    // both as its search scope and as its cast target.
    View root = inflater.inflate(R.layout.activity_location_settings, parent, false);
    // If attachToParent is true while parent is null, this throws, since addView is called on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw only when some
    // lookup found nothing.
    missingId: {
      id = R.id.location_permission_action;
      Button locationPermissionAction = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionAction == null) {
        break missingId;
      }

      id = R.id.location_permission_bottom_background;
      View locationPermissionBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionBottomBackground == null) {
        break missingId;
      }

      id = R.id.location_permission_center_image;
      ImageView locationPermissionCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionCenterImage == null) {
        break missingId;
      }

      id = R.id.location_permission_close;
      ImageView locationPermissionClose = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionClose == null) {
        break missingId;
      }

      id = R.id.location_permission_footer_description;
      View locationPermissionFooterDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionFooterDescription == null) {
        break missingId;
      }

      id = R.id.location_permission_warning_title;
      TextView locationPermissionWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionWarningTitle == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a ConstraintLayout. It runs after all six
      // lookups, so a missing view is reported before any ClassCastException.
      return new ActivityLocationSettingsBinding((ConstraintLayout) rootView,
          locationPermissionAction, locationPermissionBottomBackground,
          locationPermissionCenterImage, locationPermissionClose,
          locationPermissionFooterDescription, locationPermissionWarningTitle);
    }
    // Example: if only location_permission_close is absent, the first three lookups pass, the
    // fourth breaks, and id resolves to that name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
