package attendance;

import java.util.Calendar;

public class CalendarViewModel extends androidx.lifecycle.a0_2 {

    public CalendarViewModel() {
        // now is never used; construction sets up no state.
        Calendar now = Calendar.getInstance();
    }

}
