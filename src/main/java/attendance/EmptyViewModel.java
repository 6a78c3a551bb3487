package attendance;

/**
 * Holds no state.
 */
public class EmptyViewModel extends androidx.lifecycle.a0_2 {

    public EmptyViewModel() {

    }

}
