/*
 * An empty view model with no state or behaviour of its own.
 */
package app.ixtebex;

import androidx.lifecycle.ViewModel;

public class IxteBexSummaryByDoctorViewModel extends ViewModel {
}
