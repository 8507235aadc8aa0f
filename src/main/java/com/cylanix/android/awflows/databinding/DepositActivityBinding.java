/*
 * Gives typed access to the three views with ids in R.layout.deposit_activity: the deposit web
 * view, the toolbar and its Done text. A subclass built by the data binding runtime fills the
 * final fields through the protected constructor. Callers get an instance by inflating the layout
 * or by binding a view already inflated from it. Entry points without a component fall back to
 * DataBindingUtil's default one.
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
import com.cylanix.android.awflows.ui.deposit.DepositWebView;

/**
 * Binding of R.layout.deposit_activity: the toolbar with its Done button above the DepositWebView.
 */
public abstract class DepositActivityBinding extends ViewDataBinding {
  @NonNull
  public final DepositWebView flowWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDone;

  /**
   * The base class keeps component, root and local field count; the three views are stored as
   * passed, so the subclass must have found them in the inflated tree first.
   */
  protected DepositActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DepositWebView flowWebView,
      Toolbar toolbar,
      TextView toolbarDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowWebView = flowWebView;
    this.toolbar = toolbar;
    this.toolbarDone = toolbarDone;
  }

  @NonNull
  public static DepositActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component makes this match DataBindingUtil's own inflate of the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static DepositActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding through the registered mapper;
    // with attachToRoot true the new views join root.
    return ViewDataBinding.<DepositActivityBinding>inflateInternal(inflater, R.layout.deposit_activity, root, attachToRoot, component);
  }

  public static DepositActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DepositActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for
    // R.layout.deposit_activity.
    return (DepositActivityBinding)bind(component, view, R.layout.deposit_activity);
  }
}
