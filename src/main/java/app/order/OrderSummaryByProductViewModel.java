/*
 * Provides an empty ViewModel type that the product summary fragment requests from its own scope;
 * it holds no state.
 */
package app.order;

import androidx.lifecycle.ViewModel;

public class OrderSummaryByProductViewModel extends ViewModel {}
