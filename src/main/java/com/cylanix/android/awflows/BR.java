/*
 * Ids for bindable properties, mapped back to their names by InnerBrLookup in
 * DataBinderMapperImpl.
 */
package com.cylanix.android.awflows;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
