/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package target;

import androidx.lifecycle.ViewModel;

public class QuarterFilterViewModel extends ViewModel {
}
