package app.order;

import androidx.lifecycle.ViewModel;

/**
 * View model of the order amount tab; holds no state of its own (the orders are in
 * OrderSummaryViewModel).
 */
public class OrderAmountSummaryViewModel extends ViewModel {}
