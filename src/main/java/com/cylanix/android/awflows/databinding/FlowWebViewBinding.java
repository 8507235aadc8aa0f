/*
 * Typed access to R.layout.flow_web_view: the AWWebView that shows a flow, the SessionRetryView
 * next to it, and the FlowWebViewViewModel that drives both. The subclass supplies setViewModel,
 * which stores into mViewModel and schedules a rebind; getViewModel returns that field. As with
 * the other layout bindings, instances come from inflating the layout or binding an already
 * inflated view, with DataBindingUtil's default component when none is given.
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
import com.cylanix.android.awflows.ui.FlowWebViewViewModel;
import com.cylanix.android.awflows.ui.sessionretry.SessionRetryView;
import com.cylanix.android.awwebview.AWWebView;

/**
 * Binding of R.layout.flow_web_view: the AWWebView, and the SessionRetryView shown in its place
 * when no session could be had.
 */
public abstract class FlowWebViewBinding extends ViewDataBinding {
  @NonNull
  public final AWWebView awWebView;

  @NonNull
  public final SessionRetryView sessionRetry;

  @Bindable
  protected FlowWebViewViewModel mViewModel;

  /**
   * The local field count sets how many observable slots the base class keeps; the subclass passes
   * 3.
   */
  protected FlowWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AWWebView awWebView,
      SessionRetryView sessionRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awWebView = awWebView;
    this.sessionRetry = sessionRetry;
  }

  /**
   * Left abstract so the subclass can set its view-model dirty bit as well as store the value.
   */
  public abstract void setViewModel(@Nullable FlowWebViewViewModel viewModel);

  @Nullable
  public FlowWebViewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlowWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static FlowWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates flow_web_view and builds its binding through the registered mapper; with
    // attachToRoot true the views join root.
    return ViewDataBinding.<FlowWebViewBinding>inflateInternal(inflater, R.layout.flow_web_view, root, attachToRoot, component);
  }

  public static FlowWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FlowWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for R.layout.flow_web_view.
    return (FlowWebViewBinding)bind(component, view, R.layout.flow_web_view);
  }
}
