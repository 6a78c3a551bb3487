/*
 * Holds the fields of a weekend request being edited: its id, chosen days, year index and an
 * observable effective date. populate copies them from a DTO and parses the effective-from text as
 * an ISO date.
 */
package app.weekend2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.DateUtils;

import com.dalveno.generic.dto.WeekendRequestDTO;

import java.util.Calendar;
import java.util.List;

public class WeekendRequestFormViewModel extends ViewModel {
    private Long id;
    private List<String> dayList;
    private int yearIndex = 0;

    private final MutableLiveData<Calendar> effectiveDate = new MutableLiveData<>();

    public Long getId() {
        return id;
    }

    public List<String> getDayList() {
        return dayList;
    }

    public LiveData<Calendar> getEffectiveDate() {
        return effectiveDate;
    }

    public int getYearIndex() {
        return yearIndex;
    }

    public void populate(WeekendRequestDTO dto) {
        if (dto == null) return;
        try {
            setId(dto.getId());
            setDayList(dto.getDayList());
            Calendar effDate = DateUtils.parseIsoDate(dto.getEffectiveFrom());
            setEffectiveDate(effDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDayList(List<String> dayList) {
        this.dayList = dayList;
    }

    public void setEffectiveDate(Calendar effectiveDate) {
        // Posted, so observers see the date after populate returns, on the main thread.
        this.effectiveDate.postValue(effectiveDate);
    }

    public void setYearIndex(int yearIndex) {
        this.yearIndex = yearIndex;
    }
}
