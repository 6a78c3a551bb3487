/*
 * A lifecycle ViewModel with no fields and no public members of its own.
 */
package attendance;

import java.util.Calendar;

public class CalendarViewModel extends androidx.lifecycle.ViewModel {

    public CalendarViewModel() {
        Calendar now = Calendar.getInstance();
    }

}
