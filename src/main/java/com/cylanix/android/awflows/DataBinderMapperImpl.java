/*
 * Maps this module's layouts to their binding classes for the androidx data binding library.
 * getDataBinder first turns a layout resource id into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that number and builds the matching binding only
 * if the root view's tag names the same layout. getLayoutId works the other way, from a tag string
 * back to a resource id, and convertBrIdToString turns BR ids into property names; both read
 * tables held in nested classes. collectDependencies adds the library's base adapters mapper.
 */
package com.cylanix.android.awflows;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylanix.android.awflows.databinding.AcceptTermsActivityBindingImpl;
import com.cylanix.android.awflows.databinding.AccountHomeActivityBindingImpl;
import com.cylanix.android.awflows.databinding.DepositActivityBindingImpl;
import com.cylanix.android.awflows.databinding.FlowWebViewBindingImpl;
import com.cylanix.android.awflows.databinding.LoginActivityBindingImpl;
import com.cylanix.android.awflows.databinding.LoginWebViewBindingImpl;
import com.cylanix.android.awflows.databinding.ResponsibleplayActivityBindingImpl;
import com.cylanix.android.awflows.databinding.SessionRetryViewBindingImpl;
import com.cylanix.android.awflows.databinding.SetUpMfaActivityBindingImpl;
import com.cylanix.android.awflows.databinding.TaxinfoActivityBindingImpl;
import com.cylanix.android.awflows.databinding.TransactionsActivityBindingImpl;
import com.cylanix.android.awflows.databinding.UrlActivityBindingImpl;
import com.cylanix.android.awflows.databinding.UrlWebViewBindingImpl;
import com.cylanix.android.awflows.databinding.VerificationActivityBindingImpl;
import com.cylanix.android.awflows.databinding.WithdrawalActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1 because INTERNAL_LAYOUT_ID_LOOKUP answers 0 for an unknown
   * key, and getDataBinder treats only positive values as known.
   */
  private static final int LAYOUT_ACCEPTTERMSACTIVITY = 1;

  private static final int LAYOUT_ACCOUNTHOMEACTIVITY = 2;

  private static final int LAYOUT_DEPOSITACTIVITY = 3;

  private static final int LAYOUT_FLOWWEBVIEW = 4;

  private static final int LAYOUT_LOGINACTIVITY = 5;

  private static final int LAYOUT_LOGINWEBVIEW = 6;

  private static final int LAYOUT_RESPONSIBLEPLAYACTIVITY = 7;

  private static final int LAYOUT_SESSIONRETRYVIEW = 8;

  private static final int LAYOUT_SETUPMFAACTIVITY = 9;

  private static final int LAYOUT_TAXINFOACTIVITY = 10;

  private static final int LAYOUT_TRANSACTIONSACTIVITY = 11;

  private static final int LAYOUT_URLACTIVITY = 12;

  private static final int LAYOUT_URLWEBVIEW = 13;

  private static final int LAYOUT_VERIFICATIONACTIVITY = 14;

  private static final int LAYOUT_WITHDRAWALACTIVITY = 15;

  /**
   * Maps a resource id to its internal number and is sized for the 15 layouts. Adding a layout
   * needs a new constant, an entry here, a case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup, or lookups in one direction will fail.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accept_terms_activity, LAYOUT_ACCEPTTERMSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_home_activity, LAYOUT_ACCOUNTHOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_activity, LAYOUT_DEPOSITACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_web_view, LAYOUT_FLOWWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_web_view, LAYOUT_LOGINWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.responsibleplay_activity, LAYOUT_RESPONSIBLEPLAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_retry_view, LAYOUT_SESSIONRETRYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_up_mfa_activity, LAYOUT_SETUPMFAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.taxinfo_activity, LAYOUT_TAXINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transactions_activity, LAYOUT_TRANSACTIONSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.url_activity, LAYOUT_URLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.url_web_view, LAYOUT_URLWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verification_activity, LAYOUT_VERIFICATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.withdrawal_activity, LAYOUT_WITHDRAWALACTIVITY);
  }

  /**
   * Returns a binding for a single-root layout, or null when layoutId is not one of this module's
   * layouts. For example, R.layout.deposit_activity maps to 3 and selects the
   * LAYOUT_DEPOSITACTIVITY case. That case succeeds only if the view's tag equals
   * layout/deposit_activity_0; a root tagged any other way throws IllegalArgumentException rather
   * than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id not put in the static block, which skips straight to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so for any known layout a root with no tag fails
      // with RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default case is needed: the lookup only ever yields 0 or one of the fifteen constants,
      // and 0 never reaches here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCEPTTERMSACTIVITY: {
          // Each case compares with equals on the tag object, so a tag that is not a String never
          // matches and falls through to the throw below.
          if ("layout/accept_terms_activity_0".equals(tag)) {
            return new AcceptTermsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for accept_terms_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTHOMEACTIVITY: {
          if ("layout/account_home_activity_0".equals(tag)) {
            return new AccountHomeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_home_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITACTIVITY: {
          if ("layout/deposit_activity_0".equals(tag)) {
            return new DepositActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOWWEBVIEW: {
          if ("layout/flow_web_view_0".equals(tag)) {
            return new FlowWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flow_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINWEBVIEW: {
          if ("layout/login_web_view_0".equals(tag)) {
            return new LoginWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RESPONSIBLEPLAYACTIVITY: {
          if ("layout/responsibleplay_activity_0".equals(tag)) {
            return new ResponsibleplayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for responsibleplay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONRETRYVIEW: {
          if ("layout/session_retry_view_0".equals(tag)) {
            return new SessionRetryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_retry_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPMFAACTIVITY: {
          if ("layout/set_up_mfa_activity_0".equals(tag)) {
            return new SetUpMfaActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for set_up_mfa_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TAXINFOACTIVITY: {
          if ("layout/taxinfo_activity_0".equals(tag)) {
            return new TaxinfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for taxinfo_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSACTIONSACTIVITY: {
          if ("layout/transactions_activity_0".equals(tag)) {
            return new TransactionsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transactions_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_URLACTIVITY: {
          if ("layout/url_activity_0".equals(tag)) {
            return new UrlActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for url_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_URLWEBVIEW: {
          if ("layout/url_web_view_0".equals(tag)) {
            return new UrlWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for url_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFICATIONACTIVITY: {
          if ("layout/verification_activity_0".equals(tag)) {
            return new VerificationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verification_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WITHDRAWALACTIVITY: {
          if ("layout/withdrawal_activity_0".equals(tag)) {
            return new WithdrawalActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for withdrawal_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids; every known id either returns a binding or throws
    // above.
    return null;
  }

  /**
   * Multi-root variant, which takes the tag from views[0] only. After the empty check and the tag
   * check every path ends in null. For a known layout, the only other outcome is the
   * RuntimeException for an untagged first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: layout/url_activity_0 gives R.layout.url_activity,
   * while null or an unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map stores boxed Integer values, so a missing key's null is turned into 0 here instead
    // of being unboxed, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its property name: 0 gives _all, 1 gives viewModel, and any other id gives
   * null because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a list holding one new base adapters mapper; this mapper does not keep a
   * reference to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because the table sits in a nested class, it is built on the first convertBrIdToString call,
   * not when DataBinderMapperImpl loads. Its ids and names must match the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Built the same lazy way, on the first getLayoutId call. Each key is the tag string that
   * getDataBinder compares against, so the two lists must spell every tag identically.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/accept_terms_activity_0", R.layout.accept_terms_activity);
      sKeys.put("layout/account_home_activity_0", R.layout.account_home_activity);
      sKeys.put("layout/deposit_activity_0", R.layout.deposit_activity);
      sKeys.put("layout/flow_web_view_0", R.layout.flow_web_view);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/login_web_view_0", R.layout.login_web_view);
      sKeys.put("layout/responsibleplay_activity_0", R.layout.responsibleplay_activity);
      sKeys.put("layout/session_retry_view_0", R.layout.session_retry_view);
      sKeys.put("layout/set_up_mfa_activity_0", R.layout.set_up_mfa_activity);
      sKeys.put("layout/taxinfo_activity_0", R.layout.taxinfo_activity);
      sKeys.put("layout/transactions_activity_0", R.layout.transactions_activity);
      sKeys.put("layout/url_activity_0", R.layout.url_activity);
      sKeys.put("layout/url_web_view_0", R.layout.url_web_view);
      sKeys.put("layout/verification_activity_0", R.layout.verification_activity);
      sKeys.put("layout/withdrawal_activity_0", R.layout.withdrawal_activity);
    }
  }
}
