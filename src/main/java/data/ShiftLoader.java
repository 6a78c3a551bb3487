package data;

import android.content.Context;
import android.database.Cursor;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.IxvoTixDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the daily shifts that the sync stored on the device, at once, for the screens that set
 * up their shift choice while they are being created.
 */
public class ShiftLoader {

    private final Context context;

    public ShiftLoader(Context context) {
        this.context = context;
    }

    public List<IxvoTixDTO> getShiftList() {
        // The database comes from the application, so any context works.
        DalveNoApplication application = (DalveNoApplication) context.getApplicationContext();
        List<IxvoTixDTO> list = new ArrayList<>();
        // Runs on the calling thread; try-with-resources closes the cursor even if reading a row
        // throws.
        try (Cursor cursor = application.getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT id, name, startTime, endTime FROM daily_shifts")) {
            while (cursor.moveToNext()) {
                IxvoTixDTO shift = new IxvoTixDTO();
                // A NULL id stays null instead of getLong's 0.
                shift.setId(cursor.isNull(0) ? null : cursor.getLong(0));
                // Columns are read by index in the SELECT's order; changing the column list means
                // changing these indexes.
                shift.setName(cursor.getString(1));
                shift.setStartTime(cursor.getString(2));
                shift.setEndTime(cursor.getString(3));
                list.add(shift);
            }
        }
        // An empty table gives an empty list, never null.
        return list;
    }
}
