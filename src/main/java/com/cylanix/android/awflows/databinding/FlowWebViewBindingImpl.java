/*
 * Pushes FlowWebViewViewModel state into the AWWebView and the SessionRetryView, and routes the
 * retry click back to the model. Five dirty bits drive the work: three for the observed LiveData
 * (config, retry visibility, web view visibility), one for a new view model and one set by
 * invalidateAll. onFieldChange or setViewModel set bits, requestRebind schedules executeBindings,
 * and executeBindings rereads only the values behind the bits that are set. The retry click goes
 * through a Function0 that calls _internalCallbackInvoke.
 */
package com.cylanix.android.awflows.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cylanix.android.awflows.BR;
import com.cylanix.android.awflows.generated.callback.Function0;
import com.cylanix.android.awflows.ui.FlowWebViewViewModel;
import com.cylanix.android.awflows.ui.sessionretry.SessionRetryView;
import com.cylanix.android.awwebview.AWWebView;
import com.cylanix.android.awwebview.IAWWebViewCallback;
import com.cylanix.android.awwebview.types.AWPage;
import com.cylanix.android.awwebview.types.AWWebViewConfig;

/**
 * flow_web_view: the AWWebView gets config=@{viewModel.webViewConfig}, page=@{viewModel.page},
 * callback=@{viewModel.callback} and visibility=@{viewModel.webViewVisibility}; the
 * SessionRetryView gets visibility=@{viewModel.sessionRetryVisibility} and
 * retryAction=@{() -> viewModel.attemptGetSession()}. The three LiveData are observed, so a change
 * rebinds only what reads it.
 */
public class FlowWebViewBindingImpl extends FlowWebViewBinding implements Function0.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id map, mapBindings finds the views by their binding tags instead of by ids.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  // variables
  @Nullable
  private final kotlin.jvm.functions.Function0 mCallback1;

  public FlowWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root FrameLayout, 1 the AWWebView, 2 the SessionRetryView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FlowWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 local fields are the LiveData observation slots 0, 1 and 2 that onFieldChange switches
    // on.
    super(bindingComponent, root, 3
        , (AWWebView) bindings[1]
        , (SessionRetryView) bindings[2]
        );
    // The lookup tags are cleared on each bound view before the root is tagged with this binding.
    this.awWebView.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sessionRetry.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new Function0(this, 1);
    // Runs after mCallback1 is created, because the first executeBindings hands that callback to
    // the retry view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 matches every mask in executeBindings. A full rebind therefore rereads every value
      // and also sets the retry click, which no other bit does.
      mDirtyFlags = 0x10L;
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
    // Only BR.viewModel is accepted; any other id returns false, so the caller learns it does not
    // belong to this layout.
    if (BR.viewModel == variableId) {
      setViewModel((FlowWebViewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable FlowWebViewViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is in masks 0x18, 0x19, 0x1a and 0x1c. A new view model therefore rereads page,
      // callback and all three LiveData and moves the observers to them, but it leaves the retry
      // click as set, because the click reads mViewModel only when it fires.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 config, 1 retry visibility,
    // 2 web view visibility.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelWebViewConfig((MutableLiveData<AWWebViewConfig>) object, fieldId);
      case 1 :
        return onChangeViewModelSessionRetryVisibility((MutableLiveData<Integer>) object, fieldId);
      case 2 :
        return onChangeViewModelWebViewVisibility((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelWebViewConfig(MutableLiveData<AWWebViewConfig> ViewModelWebViewConfig, int fieldId) {
    // Only a whole-value change (BR._all) marks the bit; returning true makes the base class
    // request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelSessionRetryVisibility(MutableLiveData<Integer> ViewModelSessionRetryVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelWebViewVisibility(MutableLiveData<Integer> ViewModelWebViewVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Bits are taken and zeroed under the lock, so a change that arrives during the work below
      // sets new bits for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    FlowWebViewViewModel viewModel = mViewModel;
    MutableLiveData<AWWebViewConfig> viewModelWebViewConfig = null;
    AWWebViewConfig viewModelWebViewConfigGetValue = null;
    MutableLiveData<Integer> viewModelSessionRetryVisibility = null;
    Integer viewModelSessionRetryVisibilityGetValue = null;
    MutableLiveData<Integer> viewModelWebViewVisibility = null;
    Integer viewModelWebViewVisibilityGetValue = null;
    AWPage viewModelPage = null;
    IAWWebViewCallback viewModelCallback = null;

    if ((dirtyFlags & 0x1fL) != 0) {
      // Page and callback are plain getters with no observer, so they are reread only for a new
      // view model or a full rebind, never when a LiveData fires.
      if ((dirtyFlags & 0x18L) != 0) {
        if (viewModel != null) {
          // read viewModel.page
          viewModelPage = viewModel.getPage();
          // read viewModel.callback
          viewModelCallback = viewModel.getCallback();
        }
      }
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
          // read viewModel.webViewConfig
          viewModelWebViewConfig = viewModel.getWebViewConfig();
        }
        // Points observation slot 0 at the current LiveData, or clears it when the view model is
        // null, so later changes reach onFieldChange as id 0.
        updateLiveDataRegistration(0, viewModelWebViewConfig);
        if (viewModelWebViewConfig != null) {
          // read viewModel.webViewConfig.getValue()
          viewModelWebViewConfigGetValue = viewModelWebViewConfig.getValue();
        }
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        if (viewModel != null) {
          // read viewModel.sessionRetryVisibility
          viewModelSessionRetryVisibility = viewModel.getSessionRetryVisibility();
        }
        // Same re-pointing for slot 1, the retry visibility LiveData.
        updateLiveDataRegistration(1, viewModelSessionRetryVisibility);
        if (viewModelSessionRetryVisibility != null) {
          // read viewModel.sessionRetryVisibility.getValue()
          viewModelSessionRetryVisibilityGetValue = viewModelSessionRetryVisibility.getValue();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          // read viewModel.webViewVisibility
          viewModelWebViewVisibility = viewModel.getWebViewVisibility();
        }
        // Same for slot 2, the web view visibility LiveData.
        updateLiveDataRegistration(2, viewModelWebViewVisibility);
        if (viewModelWebViewVisibility != null) {
          // read viewModel.webViewVisibility.getValue()
          viewModelWebViewVisibilityGetValue = viewModelWebViewVisibility.getValue();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {
      // Both values are null when no view model is set.
      this.awWebView.setCallback(viewModelCallback);
      this.awWebView.setPage(viewModelPage);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.awWebView.setConfig(viewModelWebViewConfigGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // safeUnbox turns a null Integer into 0, View.VISIBLE, so a missing view model or an unset
      // LiveData leaves the view shown. Example: only webViewVisibility changes, which sets bit
      // 0x4; 0x4 & 0x1c is nonzero, so this line runs, while the 0x18, 0x19 and 0x1a blocks are
      // skipped.
      this.awWebView.setVisibility(ViewDataBinding.safeUnbox(viewModelWebViewVisibilityGetValue));
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.sessionRetry.setVisibility(ViewDataBinding.safeUnbox(viewModelSessionRetryVisibilityGetValue));
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // Runs only on a full rebind; the same mCallback1 stays in place across view model changes.
      SessionRetryView.onRetryClick(this.sessionRetry, mCallback1);
    }
  }

  // callback impls
  public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
    // localize variables for thread safety
    // viewModel
    FlowWebViewViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      // The view model is read when the click fires, so the click follows the current one; with
      // none set the click does nothing.
      viewModel.attemptGetSession();
    }
    return null;
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.webViewConfig
      flag 1 (0x2L): viewModel.sessionRetryVisibility
      flag 2 (0x4L): viewModel.webViewVisibility
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/
  //end
}
