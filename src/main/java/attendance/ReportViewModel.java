package attendance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.UserAttendanceReportDTO;

/**
 * Holds the latest attendance report so it survives view recreation.
 */
public class ReportViewModel extends androidx.lifecycle.ViewModel {

    private final MutableLiveData<UserAttendanceReportDTO> report = new MutableLiveData<>();

    public LiveData<UserAttendanceReportDTO> getReport() {
        return report;
    }

    public void setReport(UserAttendanceReportDTO report) {
        // Uses postValue, so the background task callback can set it from any thread.
        this.report.postValue(report);
    }
}
