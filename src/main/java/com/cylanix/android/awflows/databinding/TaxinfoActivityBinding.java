/*
 * Gives typed access to three views of taxinfo_activity: the TaxInfoWebView, the toolbar and its
 * Done text. The inflate overloads inflate that layout, and the bind overloads attach to a view
 * already inflated from it. The forms without a component pass
 * DataBindingUtil.getDefaultComponent(). Each one ends in the ViewDataBinding base class, which
 * creates the implementation that fills these final fields through the protected constructor.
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
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoWebView;

/**
 * Binding of R.layout.taxinfo_activity: the toolbar with its Done button above the TaxInfoWebView.
 */
public abstract class TaxinfoActivityBinding extends ViewDataBinding {
  @NonNull
  public final TaxInfoWebView flowWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDone;

  protected TaxinfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TaxInfoWebView flowWebView,
      Toolbar toolbar,
      TextView toolbarDone) {
    // TaxinfoActivityBindingImpl passes 0 for _localFieldCount, as nothing observable is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.flowWebView = flowWebView;
    this.toolbar = toolbar;
    this.toolbarDone = toolbarDone;
  }

  @NonNull
  public static TaxinfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static TaxinfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaxinfoActivityBinding>inflateInternal(inflater, R.layout.taxinfo_activity, root, attachToRoot, component);
  }

  public static TaxinfoActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TaxinfoActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the base class creates for view. The cast matches that
    // layout's type.
    return (TaxinfoActivityBinding)bind(component, view, R.layout.taxinfo_activity);
  }
}
