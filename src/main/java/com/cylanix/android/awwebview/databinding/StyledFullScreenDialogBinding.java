/*
 * Gives typed access to the styled_full_screen_dialog layout: a ConstraintLayout root with cta and
 * dismiss Buttons, title and subtitle TextViews, and start and end Guidelines. inflate creates the
 * view tree and bind resolves each child by id, throwing a NullPointerException that names the
 * first absent view, so every field of a returned binding is non-null.
 */
package com.cylanix.android.awwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylanix.android.awwebview.R;

public final class StyledFullScreenDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button cta;

  public final Button dismiss;

  public final Guideline endGuide;

  public final Guideline startGuide;

  /**
   * Refers to the same ConstraintLayout as rootView, exposed publicly while getRoot returns the
   * private one.
   */
  public final ConstraintLayout styledOnNativeDialog;

  public final TextView subtitle;

  public final TextView title;

  private StyledFullScreenDialogBinding(ConstraintLayout rootView, Button cta,
      Button dismiss, Guideline endGuide, Guideline startGuide,
      ConstraintLayout styledOnNativeDialog, TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.cta = cta;
    this.dismiss = dismiss;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.styledOnNativeDialog = styledOnNativeDialog;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StyledFullScreenDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StyledFullScreenDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.styled_full_screen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StyledFullScreenDialogBinding bind(View rootView) {
    // id holds the view id being looked up, so the error can name the missing one
    int id;
    // Views are checked in this order: cta, dismiss, end_guide, start_guide, subtitle, title. Only
    // the first missing one is reported; for example, with both guidelines absent the message
    // names end_guide.
    missingId: {
      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.dismiss;
      Button dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // The styledOnNativeDialog view is the root itself, so it needs no lookup and cannot be
      // missing once the cast succeeds; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the text views are checked.
      ConstraintLayout styledOnNativeDialog = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StyledFullScreenDialogBinding((ConstraintLayout) rootView, cta, dismiss, endGuide,
          startGuide, styledOnNativeDialog, subtitle, title);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the message;
    // this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
