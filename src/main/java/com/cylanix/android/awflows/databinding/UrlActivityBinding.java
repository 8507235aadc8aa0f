/*
 * Gives typed access to four views of url_activity: the UrlWebView, the toolbar, and its Done and
 * title texts. The inflate overloads inflate that layout, and the bind overloads attach to a view
 * already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Each one ends in the ViewDataBinding base class, which
 * builds the implementation that fills these final fields through the protected constructor.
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
import com.cylanix.android.awflows.ui.url.UrlWebView;

/**
 * Binding of R.layout.url_activity: the toolbar with its Done button above the UrlWebView.
 */
public abstract class UrlActivityBinding extends ViewDataBinding {
  @NonNull
  public final UrlWebView flowWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDone;

  @NonNull
  public final TextView toolbarTitle;

  protected UrlActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UrlWebView flowWebView,
      Toolbar toolbar,
      TextView toolbarDone,
      TextView toolbarTitle) {
    // UrlActivityBindingImpl passes 0 for _localFieldCount, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.flowWebView = flowWebView;
    this.toolbar = toolbar;
    this.toolbarDone = toolbarDone;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static UrlActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static UrlActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UrlActivityBinding>inflateInternal(inflater, R.layout.url_activity, root, attachToRoot, component);
  }

  public static UrlActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UrlActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the base class creates for view. The cast matches that
    // layout's type.
    return (UrlActivityBinding)bind(component, view, R.layout.url_activity);
  }
}
