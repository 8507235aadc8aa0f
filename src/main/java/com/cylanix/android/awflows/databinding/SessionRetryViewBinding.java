/*
 * Gives typed access to the Try again button of session_retry_view. The inflate overloads inflate
 * that layout, and the bind overloads attach to a view already inflated from it. Overloads without
 * a component use DataBindingUtil.getDefaultComponent(). All of them go through the
 * ViewDataBinding base class, which builds the implementation that fills btnTryAgain through the
 * protected constructor.
 */
package com.cylanix.android.awflows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cylanix.android.awflows.R;

/**
 * Binding of R.layout.session_retry_view: the message and the Try again button.
 */
public abstract class SessionRetryViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTryAgain;

  protected SessionRetryViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTryAgain) {
    // SessionRetryViewBindingImpl passes 0 here because it watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTryAgain = btnTryAgain;
  }

  @NonNull
  public static SessionRetryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static SessionRetryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionRetryViewBinding>inflateInternal(inflater, R.layout.session_retry_view, root, attachToRoot, component);
  }

  public static SessionRetryViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SessionRetryViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the base class creates for view. The cast matches that
    // type.
    return (SessionRetryViewBinding)bind(component, view, R.layout.session_retry_view);
  }
}
