/*
 * Gives typed access to the three views with ids in R.layout.account_home_activity: the account
 * home web view, the toolbar and its Done text. A subclass built by the data binding runtime fills
 * the final fields through the protected constructor. Callers get an instance either by inflating
 * the layout or by binding a view already inflated from it. Each entry point without a component
 * falls back to DataBindingUtil's default one.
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
import com.cylanix.android.awflows.ui.home.AccountHomeWebView;

/**
 * Binding of R.layout.account_home_activity: the toolbar with its Done button above the AccountHomeWebView.
 */
public abstract class AccountHomeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AccountHomeWebView flowWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDone;

  /**
   * The base class keeps the component, root and local field count; the views are stored as
   * passed, so the subclass must have found them in the inflated tree first.
   */
  protected AccountHomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccountHomeWebView flowWebView,
      Toolbar toolbar,
      TextView toolbarDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowWebView = flowWebView;
    this.toolbar = toolbar;
    this.toolbarDone = toolbarDone;
  }

  @NonNull
  public static AccountHomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Using the default component gives the same result as DataBindingUtil's own inflate of this
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static AccountHomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding through the registered mapper;
    // with attachToRoot true the views are added to root.
    return ViewDataBinding.<AccountHomeActivityBinding>inflateInternal(inflater, R.layout.account_home_activity, root, attachToRoot, component);
  }

  public static AccountHomeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AccountHomeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for
    // R.layout.account_home_activity.
    return (AccountHomeActivityBinding)bind(component, view, R.layout.account_home_activity);
  }
}
