/*
 * Binds the views of the tvg_fragment layout under a RelativeLayout root: a RelativeLayout, a
 * ProgressBar, an ImageView, a FullscreenEnabledWebView and a RotatedVerticalFrameLayout. inflate
 * produces the detached root, optionally adds it to the parent, and hands it to bind. bind looks
 * up the five ids in order and returns a binding only if all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.dalretia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalretia.R;
import com.dalretia.webView.FullscreenEnabledWebView;
import com.dalretia.webView.RotatedVerticalFrameLayout;

public final class TvgFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final ProgressBar tvgProgressBar;

  @NonNull
  public final ImageView tvgSplash;

  /**
   * The lookup result takes the type of the variable it is assigned to. The layout must therefore
   * place a FullscreenEnabledWebView at tvg_web_view, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final FullscreenEnabledWebView tvgWebView;

  @NonNull
  public final RotatedVerticalFrameLayout videoLayout;

  private TvgFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout nonVideoLayout, @NonNull ProgressBar tvgProgressBar,
      @NonNull ImageView tvgSplash, @NonNull FullscreenEnabledWebView tvgWebView,
      @NonNull RotatedVerticalFrameLayout videoLayout) {
    this.rootView = rootView;
    this.nonVideoLayout = nonVideoLayout;
    this.tvgProgressBar = tvgProgressBar;
    this.tvgSplash = tvgSplash;
    this.tvgWebView = tvgWebView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so a caller that needs it in a container must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs as its search root and
    // cast target.
    View root = inflater.inflate(R.layout.tvg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvgFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The five lookups run in this order, and that order decides which id is reported when several
    // are missing.
    missingId: {
      id = R.id.non_video_layout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.tvg_progress_bar;
      ProgressBar tvgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tvgProgressBar == null) {
        break missingId;
      }

      id = R.id.tvg_splash;
      ImageView tvgSplash = ViewBindings.findChildViewById(rootView, id);
      if (tvgSplash == null) {
        break missingId;
      }

      id = R.id.tvg_web_view;
      FullscreenEnabledWebView tvgWebView = ViewBindings.findChildViewById(rootView, id);
      if (tvgWebView == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RotatedVerticalFrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only with all five views non-null. The cast needs the root of tvg_fragment to be a
      // RelativeLayout.
      return new TvgFragmentBinding((RelativeLayout) rootView, nonVideoLayout, tvgProgressBar,
          tvgSplash, tvgWebView, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
