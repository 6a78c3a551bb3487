/*
 * Declares an empty view model with no state or behaviour.
 */
package app.prescription;

import androidx.lifecycle.ViewModel;

public class ScopedViewModel extends ViewModel {
}
