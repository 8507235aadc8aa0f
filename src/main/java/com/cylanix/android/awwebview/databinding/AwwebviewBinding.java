/*
 * Gives typed access to the awwebview layout: a FrameLayout root with back and forward Buttons, a
 * ConstraintLayout button bar and a ConfigurableWebView. inflate creates the tree and bind
 * resolves each child by id, failing with the name of the first absent view rather than returning
 * a partial binding.
 */
package com.cylanix.android.awwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylanix.android.awwebview.ConfigurableWebView;
import com.cylanix.android.awwebview.R;

public final class AwwebviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button backButton;

  public final ConstraintLayout buttonBar;

  public final Button fwdButton;

  public final ConfigurableWebView webview;

  private AwwebviewBinding(FrameLayout rootView, Button backButton,
      ConstraintLayout buttonBar, Button fwdButton,
      ConfigurableWebView webview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonBar = buttonBar;
    this.fwdButton = fwdButton;
    this.webview = webview;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AwwebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwwebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the root by hand keeps bind working on the layout root; asking
    // inflate to attach would return the parent instead.
    View root = inflater.inflate(R.layout.awwebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AwwebviewBinding bind(View rootView) {
    // id holds the view id being looked up, so the error can name the missing one
    int id;
    // Lookups run in field order, back button first and webview last, and the first that returns
    // null leaves the block with its id, skipping the rest; success returns from inside the block,
    // so the code after it only runs on failure.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_bar;
      ConstraintLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.fwd_button;
      Button fwdButton = ViewBindings.findChildViewById(rootView, id);
      if (fwdButton == null) {
        break missingId;
      }

      id = R.id.webview;
      ConfigurableWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, or the cast throws ClassCastException.
      return new AwwebviewBinding((FrameLayout) rootView, backButton, buttonBar, fwdButton,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
