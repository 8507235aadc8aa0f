/*
 * Holds integer ids for data-binding properties: _all is 0 and viewModel is 1.
 */
package com.dalretia;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
