/*
 * Typed access to R.layout.login_web_view: its AWWebView and the LoginWebViewViewModel bound to
 * it. A subclass supplies setViewModel, while getViewModel returns the stored field. As with the
 * other layout bindings, instances come from inflating the layout or binding an already inflated
 * view, with DataBindingUtil's default component when none is given.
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
import com.cylanix.android.awflows.ui.login.LoginWebViewViewModel;
import com.cylanix.android.awwebview.AWWebView;

/**
 * Binding of R.layout.login_web_view: the AWWebView of the login and join pages.
 */
public abstract class LoginWebViewBinding extends ViewDataBinding {
  @NonNull
  public final AWWebView awWebView;

  @Bindable
  protected LoginWebViewViewModel mViewModel;

  /**
   * The local field count fixes how many observable slots the base class keeps for this layout.
   */
  protected LoginWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AWWebView awWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awWebView = awWebView;
  }

  /**
   * Left abstract so the subclass can mark its own dirty state along with storing the value.
   */
  public abstract void setViewModel(@Nullable LoginWebViewViewModel viewModel);

  @Nullable
  public LoginWebViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static LoginWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates login_web_view and builds its binding through the registered mapper; with
    // attachToRoot true the views join root.
    return ViewDataBinding.<LoginWebViewBinding>inflateInternal(inflater, R.layout.login_web_view, root, attachToRoot, component);
  }

  public static LoginWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LoginWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for R.layout.login_web_view.
    return (LoginWebViewBinding)bind(component, view, R.layout.login_web_view);
  }
}
