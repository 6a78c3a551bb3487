/*
 * A stateless lifecycle ViewModel; MarketSummaryFragment requests one scoped to itself.
 */
package attendance;

public class EmptyViewModel extends androidx.lifecycle.ViewModel {

    public EmptyViewModel() {

    }

}
