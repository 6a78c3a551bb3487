/*
 * An empty view model with no fields or methods of its own.
 */
package app.ixtebex;

import androidx.lifecycle.ViewModel;

public class IxteBexSummaryByProductViewModel extends ViewModel {
}
