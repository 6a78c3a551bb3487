/*
 * Keeps the editing state for one plan. It holds the plan DTO itself and its market, shift, tour
 * type and purpose as observable records, plus a text note. The constructor fetches three choice
 * lists from the app database: shifts, tour types and tour purposes. setZaltaRo converts each part
 * of a DTO through its mapper and pushes it into the matching live field. The live setters use
 * setValue, so they must run on the main thread.
 */
package daldeno;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.mapper.IxvoTixMapper;
import app.mapper.MarketMapper;
import app.mapper.SolteTorMapper;
import app.mapper.TourTypeMapper;
import app.model2.ContactRecord;
import app.model2.ReportRecord;
import app.model2.TrackingRecord;
import app.model2.UserRecord;
import app.repository.ShiftRepository;
import app.repository.SolteTorCache;
import app.repository.TourTypeCache;
import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ZaltaRoDTO;

import java.util.List;

public class ZaltaRoDetailViewModel extends AndroidViewModel {
    /**
     * Stays 0 until setPosition is called.
     */
    private int position = 0;

    /**
     * The four live fields below hold mapper outputs filled in by setZaltaRo, or values set
     * directly through their setters.
     */
    private MutableLiveData<ReportRecord> market = new MutableLiveData<>();
    private MutableLiveData<TrackingRecord> shift = new MutableLiveData<>();
    private MutableLiveData<ContactRecord> tourType = new MutableLiveData<>();
    private MutableLiveData<UserRecord> solteTor = new MutableLiveData<>();

    private final ObservableField<String> note = new ObservableField<>();

    private ZaltaRoDTO zaltaRo;

    /**
     * Fetched once in the constructor. The getters hand back these same LiveData objects for the
     * life of the view model.
     */
    private LiveData<List<TrackingRecord>> shifts;
    private LiveData<List<ContactRecord>> tourTypes;
    private LiveData<List<UserRecord>> tourPurposes;

    /**
     * Stays -1 until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public ZaltaRoDetailViewModel(Application application) {
        super(application);
        // Assumes the Application is a DalveNoApplication; any other type throws
        // ClassCastException here.
        AppDatabase db = ((DalveNoApplication) application).getDatabase();

        // The database comes from the Application, so these lists outlive a single screen.
        this.shifts = ShiftRepository.getInstance(db).getAll();
        this.tourTypes = TourTypeCache.getInstance(db).getTourTypes();
        this.tourPurposes = SolteTorCache.getInstance(db).getTourPurposes();
    }

    public LiveData<List<TrackingRecord>> getShifts() {
        return shifts;
    }

    public LiveData<List<UserRecord>> getTourPurposes() {
        return tourPurposes;
    }

    public LiveData<TrackingRecord> getShift() {
        return shift;
    }

    public LiveData<ContactRecord> getTourType() {
        return tourType;
    }

    public LiveData<UserRecord> getSolteTor() {
        return solteTor;
    }

    public ZaltaRoDTO getZaltaRo() {
        return zaltaRo;
    }

    public LiveData<List<ContactRecord>> getTourTypes() {
        return tourTypes;
    }

    public void setSolteTor(UserRecord solteTor) {
        // setValue delivers at once but must be called on the main thread, unlike postValue.
        this.solteTor.setValue(solteTor);
    }

    public void setTourType(ContactRecord tourType) {
        this.tourType.setValue(tourType);
    }

    public void setShift(TrackingRecord shift) {
        this.shift.setValue(shift);
    }

    public LiveData<ReportRecord> getMarket() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        this.market.setValue(market);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ObservableField<String> getNote() {
        return note;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setZaltaRo(ZaltaRoDTO zaltaRo) {
        this.zaltaRo = zaltaRo;
        // A null DTO is stored as null, but the market, shift, tour type, purpose and note keep
        // their earlier values.
        if (zaltaRo != null) {
            setMarket(MarketMapper.toEntity(zaltaRo.getMarket()));
            setShift(IxvoTixMapper.toIxvoTix(zaltaRo.getShift()));
            setTourType(TourTypeMapper.toTourTypeModel(zaltaRo.getTourType()));
            setSolteTor(SolteTorMapper.toSolteTorModel(zaltaRo.getSolteTor()));
            setNote(zaltaRo.getNote());
        }
    }

    public void setNote(String note) {
        // The note is stored only after CommonUtils.formatString has been applied to it.
        this.note.set(CommonUtils.formatString(note));
    }
}
