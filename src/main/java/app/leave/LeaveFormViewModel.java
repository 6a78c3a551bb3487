/*
 * Holds leave form state: from and to dates, the selected leave type and the list of types as
 * LiveData, a search text as an ObservableField and a plain leave type id. The LiveData setters
 * use postValue, so they can be called from background threads.
 */
package app.leave;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.LeaveTypeDTO;

import java.util.Calendar;
import java.util.List;

public class LeaveFormViewModel extends ViewModel {

    /**
     * A plain field with no observers; changing it notifies nothing.
     */
    private Long leaveTypeId;
    private MutableLiveData<Calendar> fromDate = new MutableLiveData<>();
    /**
     * Unlike the LiveData fields, set() updates synchronously and notifies data binding at once.
     */
    private final ObservableField<String> searchText = new ObservableField<>();
    private MutableLiveData<LeaveTypeDTO> selectedLeaveType = new MutableLiveData<>();
    private MutableLiveData<Calendar> toDate = new MutableLiveData<>();
    private MutableLiveData<List<LeaveTypeDTO>> leaveTypes = new MutableLiveData<>();

    public LiveData<Calendar> getToDate() {
        return toDate;
    }

    public Long getLeaveTypeId() {
        return leaveTypeId;
    }

    public LiveData<List<LeaveTypeDTO>> getLeaveTypes() {
        return leaveTypes;
    }

    public ObservableField<String> getSearchText() {
        return searchText;
    }

    public LiveData<LeaveTypeDTO> getSelectedLeaveType() {
        return selectedLeaveType;
    }

    public LiveData<Calendar> getFromDate() {
        return fromDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate.postValue(toDate);
    }

    public void setLeaveTypeId(Long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public void setLeaveTypes(List<LeaveTypeDTO> leaveTypes) {
        this.leaveTypes.postValue(leaveTypes);
    }

    public void setSearchText(String searchText) {
        this.searchText.set(searchText);
    }

    public void setSelectedLeaveType(LeaveTypeDTO selectedLeaveType) {
        // postValue applies later, so getSelectedLeaveType may still return the previous type
        // right after this call.
        this.selectedLeaveType.postValue(selectedLeaveType);
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate.postValue(fromDate);
    }


}
