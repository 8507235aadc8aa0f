/*
 * Concrete binding that copies the view model's web view config, source and callback into the
 * AWWebView. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, and if either bit was set it
 * pushes all three values. With a null view model, all three are pushed as null.
 */
package com.cylanix.android.awflows.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylanix.android.awflows.BR;
import com.cylanix.android.awflows.ui.url.UrlWebViewViewModel;
import com.cylanix.android.awwebview.AWWebView;
import com.cylanix.android.awwebview.IAWWebViewCallback;
import com.cylanix.android.awwebview.types.AWWebViewConfig;

/**
 * url_web_view: config=@{viewModel.getWebViewConfig()}, source=@{viewModel.source} and
 * callback=@{viewModel.callback} on the AWWebView, read when the view model is set.
 */
public class UrlWebViewBindingImpl extends UrlWebViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public UrlWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a two-slot array: slot 0 holds the root FrameLayout and slot 1 the
    // AWWebView, which is what the casts in the private constructor expect.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private UrlWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AWWebView) bindings[1]
        );
    this.awWebView.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the flag tied to no variable, so a full invalidate marks the binding dirty without
      // claiming that the view model changed. executeBindings treats both bits alike.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((UrlWebViewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The model is stored before flag 0x1 is set, so the rebind requested afterwards reads the new
   * model. null is accepted and clears the web view's values on the next pass.
   */
  public void setViewModel(@Nullable UrlWebViewViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and cleared under the lock. A setViewModel that races with this pass
      // sets its bit again and gets another rebind, so the update is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UrlWebViewViewModel viewModel = mViewModel;
    AWWebViewConfig viewModelWebViewConfig = null;
    String viewModelSource = null;
    IAWWebViewCallback viewModelCallback = null;

    // 0x3 covers both flags. After construction mDirtyFlags is 0x2, and after setViewModel it is
    // 0x1 or 0x3, so any of these values takes this branch.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // read viewModel.getWebViewConfig()
        viewModelWebViewConfig = viewModel.getWebViewConfig();
        // read viewModel.source
        viewModelSource = viewModel.getSource();
        // read viewModel.callback
        viewModelCallback = viewModel.getCallback();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // The callback and config are set before the source, so they are already on the AWWebView
      // when it receives the source.
      this.awWebView.setCallback(viewModelCallback);
      this.awWebView.setConfig(viewModelWebViewConfig);
      this.awWebView.setSource(viewModelSource);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
  //end
}
