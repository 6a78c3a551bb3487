/*
 * A ViewModel with no fields or methods; it holds no state.
 */
package app.prescription;

import androidx.lifecycle.ViewModel;

public class PrescriptionSummaryViewModel extends ViewModel {

}
