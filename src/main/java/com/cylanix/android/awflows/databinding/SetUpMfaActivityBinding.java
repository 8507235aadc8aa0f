/*
 * Gives typed access to three views of set_up_mfa_activity: the SetUpMFAWebView, the toolbar and
 * its Done text. The inflate overloads inflate that layout, and the bind overloads attach to a
 * view already inflated from it. Where no component is passed,
 * DataBindingUtil.getDefaultComponent() is used. All paths end in the ViewDataBinding base class,
 * which creates the implementation that fills these final fields through the protected
 * constructor.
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
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAWebView;

/**
 * Binding of R.layout.set_up_mfa_activity: the toolbar with its Done button above the SetUpMFAWebView.
 */
public abstract class SetUpMfaActivityBinding extends ViewDataBinding {
  @NonNull
  public final SetUpMFAWebView flowWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDone;

  protected SetUpMfaActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SetUpMFAWebView flowWebView,
      Toolbar toolbar,
      TextView toolbarDone) {
    // SetUpMfaActivityBindingImpl passes a _localFieldCount of 0, as it tracks no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.flowWebView = flowWebView;
    this.toolbar = toolbar;
    this.toolbarDone = toolbarDone;
  }

  @NonNull
  public static SetUpMfaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object, as the generated bindings do.
   */
  @NonNull
  public static SetUpMfaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetUpMfaActivityBinding>inflateInternal(inflater, R.layout.set_up_mfa_activity, root, attachToRoot, component);
  }

  public static SetUpMfaActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SetUpMfaActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the base class creates for view, and the cast matches that
    // layout's type.
    return (SetUpMfaActivityBinding)bind(component, view, R.layout.set_up_mfa_activity);
  }
}
