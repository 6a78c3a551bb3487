/*
 * Empty view model; PrescriptionSummaryFragment obtains one scoped to itself.
 */
package app.prescription;

import androidx.lifecycle.ViewModel;

public class SummaryViewModel extends ViewModel {
}
