/*
 * Typed access to the url_web_view layout. The static inflate and bind methods pass the layout id
 * to ViewDataBinding, which builds the concrete binding and returns it cast to this type. The
 * binding exposes the AWWebView as a final field and keeps the view model in mViewModel.
 * setViewModel is left to the subclass, which stores the model and schedules the rebind that
 * copies its values into the web view.
 */
package com.cylanix.android.awflows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cylanix.android.awflows.R;
import com.cylanix.android.awflows.ui.url.UrlWebViewViewModel;
import com.cylanix.android.awwebview.AWWebView;

/**
 * Binding of R.layout.url_web_view: the AWWebView that loads the url modal's source.
 */
public abstract class UrlWebViewBinding extends ViewDataBinding {
  @NonNull
  public final AWWebView awWebView;

  @Bindable
  protected UrlWebViewViewModel mViewModel;

  protected UrlWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AWWebView awWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awWebView = awWebView;
  }

  public abstract void setViewModel(@Nullable UrlWebViewViewModel viewModel);

  @Nullable
  public UrlWebViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UrlWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static UrlWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is non-null, root still supplies the layout params, so
    // the caller can add the view later.
    return ViewDataBinding.<UrlWebViewBinding>inflateInternal(inflater, R.layout.url_web_view, root, attachToRoot, component);
  }

  public static UrlWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UrlWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which binding class to build for this view, so the
    // cast holds only for the root of a url_web_view layout.
    return (UrlWebViewBinding)bind(component, view, R.layout.url_web_view);
  }
}
