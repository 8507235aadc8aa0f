/*
 * Gives typed access to the three views with ids in R.layout.login_activity: the login web view,
 * the toolbar and its Done text. A subclass built by the data binding runtime fills the final
 * fields through the protected constructor. Callers get an instance by inflating the layout or by
 * binding a view already inflated from it. Entry points without a component use DataBindingUtil's
 * default one.
 */
package com.cylanix.android.awflows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cylanix.android.awflows.R;
import com.cylanix.android.awflows.ui.login.LoginWebView;

/**
 * Binding of R.layout.login_activity: the toolbar with its Done button above the LoginWebView.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final LoginWebView flowWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDone;

  /**
   * The base class keeps component, root and local field count; the views are stored as passed, so
   * the subclass must have found them in the inflated tree first.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoginWebView flowWebView,
      Toolbar toolbar,
      TextView toolbarDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowWebView = flowWebView;
    this.toolbar = toolbar;
    this.toolbarDone = toolbarDone;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component makes this match DataBindingUtil's own inflate of the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding through the registered mapper;
    // with attachToRoot true the views are added to root.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for R.layout.login_activity.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
