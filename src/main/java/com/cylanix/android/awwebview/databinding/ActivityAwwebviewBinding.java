/*
 * Gives typed access to the activity_awwebview layout: a ConstraintLayout root holding an
 * AWWebView and a FrameLayout toolbar container. inflate builds the view tree and passes it to
 * bind, which looks up each child by id and throws if either is absent, so a returned binding
 * never holds null fields.
 */
package com.cylanix.android.awwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylanix.android.awwebview.AWWebView;
import com.cylanix.android.awwebview.R;

public final class ActivityAwwebviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AWWebView awWebview;

  public final FrameLayout toolbarContainer;

  private ActivityAwwebviewBinding(ConstraintLayout rootView,
      AWWebView awWebview, FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.awWebview = awWebview;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAwwebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAwwebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root, which bind needs;
    // attaching is then done by hand, and passing true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_awwebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAwwebviewBinding bind(View rootView) {
    // id holds the view id being looked up, so the error can name the missing one
    int id;
    missingId: {
      id = R.id.aw_webview;
      AWWebView awWebview = ViewBindings.findChildViewById(rootView, id);
      if (awWebview == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAwwebviewBinding((ConstraintLayout) rootView, awWebview,
          toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
