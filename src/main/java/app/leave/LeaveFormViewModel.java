package app.leave;

import androidx.databinding.j_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.r_2;

import com.dalveno.generic.dto.LeaveTypeDTO;

import java.util.Calendar;
import java.util.List;

/**
 * Holds the leave form's state: dates, the chosen leave type, the loaded types and the search
 * text.
 */
public class LeaveFormViewModel extends a0_2 {

    /**
     * A plain field rather than observable, so changing it notifies nobody.
     */
    private Long leaveTypeId;
    private r_2<Calendar> fromDate = new r_2<>();
    /**
     * Observable for data binding, unlike the LiveData fields.
     */
    private final j_2<String> searchText = new j_2<>();
    private r_2<LeaveTypeDTO> selectedLeaveType = new r_2<>();
    private r_2<Calendar> toDate = new r_2<>();
    private r_2<List<LeaveTypeDTO>> leaveTypes = new r_2<>();

    public LiveData<Calendar> getToDate() {
        return toDate;
    }

    public Long getLeaveTypeId() {
        return leaveTypeId;
    }

    public LiveData<List<LeaveTypeDTO>> getLeaveTypes() {
        return leaveTypes;
    }

    public j_2<String> getSearchText() {
        return searchText;
    }

    public LiveData<LeaveTypeDTO> getSelectedLeaveType() {
        return selectedLeaveType;
    }

    public LiveData<Calendar> getFromDate() {
        return fromDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate.l(toDate);
    }

    public void setLeaveTypeId(Long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    /**
     * Each setter's l() call posts its value, so the setters may be called from a background
     * thread.
     */
    public void setLeaveTypes(List<LeaveTypeDTO> leaveTypes) {
        this.leaveTypes.l(leaveTypes);
    }

    public void setSearchText(String searchText) {
        this.searchText.f(searchText);
    }

    public void setSelectedLeaveType(LeaveTypeDTO selectedLeaveType) {
        this.selectedLeaveType.l(selectedLeaveType);
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate.l(fromDate);
    }


}
