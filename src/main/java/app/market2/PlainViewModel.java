/*
 * Declares a ViewModel with no state or behavior of its own.
 */
package app.market2;

import androidx.lifecycle.ViewModel;

public class PlainViewModel extends ViewModel {}
