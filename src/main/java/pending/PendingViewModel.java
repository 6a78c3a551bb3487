package pending;

import androidx.lifecycle.ViewModel;

/**
 * View model of the pending-approvals screen; the screen keeps no state of its own.
 */
public class PendingViewModel extends ViewModel {
}
