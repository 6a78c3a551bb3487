package attendance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import com.dalveno.generic.dto.UserAttendanceReportDTO;

/**
 * Holds the latest attendance report so it survives view recreation.
 */
public class ReportViewModel extends androidx.lifecycle.a0_2 {

    private final r_2<UserAttendanceReportDTO> report = new r_2<>();

    public LiveData<UserAttendanceReportDTO> getReport() {
        return report;
    }

    public void setReport(UserAttendanceReportDTO report) {
        // Uses l, so the background task callback can set it from any thread.
        this.report.l(report);
    }
}
