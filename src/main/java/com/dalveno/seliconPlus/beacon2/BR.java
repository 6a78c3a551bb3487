package com.dalveno.seliconPlus.beacon2;

/**
 * Data binding property ids of the app module. The binding classes pass the other ids as numbers;
 * only _all, which stands for every property of an observable, is named.
 */
public class BR {
  /**
   * Passing 0 to notifyPropertyChanged refreshes every binding of the observable.
   */
  public static final int _all = 0;
}
