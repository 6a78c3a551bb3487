/*
 * Empty ViewModel with no state; ChemistSummaryFragment only requests it from its own fragment
 * scope.
 */
package app.order;

import androidx.lifecycle.ViewModel;

public class ChemistSummaryViewModel extends ViewModel {}
