/*
 * Gives typed access to the three views with ids in R.layout.accept_terms_activity: the terms web
 * view, the toolbar and its Done text. A subclass built by the data binding runtime fills the
 * final fields through the protected constructor. Callers get an instance either by inflating the
 * layout or by binding a view already inflated from it. Each entry point without a component falls
 * back to DataBindingUtil's default one.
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
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsWebView;

/**
 * Binding of R.layout.accept_terms_activity: the toolbar with its Done button above the AcceptTermsWebView.
 */
public abstract class AcceptTermsActivityBinding extends ViewDataBinding {
  @NonNull
  public final AcceptTermsWebView flowWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDone;

  /**
   * The base class keeps the component, root and local field count; the three views are stored
   * exactly as passed, so the subclass must have found them in the inflated tree first.
   */
  protected AcceptTermsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AcceptTermsWebView flowWebView,
      Toolbar toolbar,
      TextView toolbarDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowWebView = flowWebView;
    this.toolbar = toolbar;
    this.toolbarDone = toolbarDone;
  }

  @NonNull
  public static AcceptTermsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing the default component gives the same result as DataBindingUtil's own inflate of this
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static AcceptTermsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding through the registered mapper;
    // with attachToRoot true the new views are added to root.
    return ViewDataBinding.<AcceptTermsActivityBinding>inflateInternal(inflater, R.layout.accept_terms_activity, root, attachToRoot, component);
  }

  public static AcceptTermsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AcceptTermsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for
    // R.layout.accept_terms_activity.
    return (AcceptTermsActivityBinding)bind(component, view, R.layout.accept_terms_activity);
  }
}
