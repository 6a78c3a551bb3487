/*
 * Screen-level state for the mileage claim area. It holds the selected date, the claim list, the
 * selected item and detail, text fields for a claim summary, a plain filter field, and the
 * transport records read from TransportCache. emptyVisible is derived from the claim list through
 * Transformations.map. It therefore follows each posted list, and is only computed while it has an
 * active observer. The selected date starts at the current time.
 */
package app.mileage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model.ImageRecord;
import app.model2.PaymentRecord;
import app.model2.ReportRecord;
import app.repository.TransportCache;
import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SyveZaDTO;

import java.util.Calendar;
import java.util.List;

public class SyveZaMainViewModel extends AndroidViewModel {
    private MutableLiveData<Calendar> selectedDate = new MutableLiveData<>();

    public LiveData<Boolean> getEmptyVisible() {
        return emptyVisible;
    }

    public LiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate.postValue(selectedDate);
    }

    private final ObservableField<String> claimStatus = new ObservableField<>();

    public ObservableField<String> getClaimStatus() {
        return claimStatus;
    }

    /**
     * A plain field rather than an observable one, so changing it does not notify any view.
     */
    private ImageRecord filter;

    public ImageRecord getFilter() {
        return filter;
    }

    public void setFilter(ImageRecord filter) {
        this.filter = filter;
    }

    public ObservableField<String> getClaimAmount() {
        return claimAmount;
    }

    public ObservableField<String> getClaimTitle() {
        return claimTitle;
    }

    private final ObservableField<String> claimTitle = new ObservableField<>();

    private final ObservableField<String> claimAmount = new ObservableField<>();

    private MutableLiveData<List<SyveZaDTO>> claims = new MutableLiveData<>();

    /**
     * Declared after claims because field initializers run in textual order. Placed earlier,
     * claims would still be null when map is called.
     */
    private LiveData<Boolean> emptyVisible = Transformations.map(claims, CommonUtils::isEmpty);

    public LiveData<List<SyveZaDTO>> getClaims() {
        return claims;
    }

    public void setClaims(List<SyveZaDTO> claims) {
        this.claims.postValue(claims);
    }

    public LiveData<ReportRecord> getSelectedItem() {
        return selectedItem;
    }

    private MutableLiveData<ReportRecord> selectedItem = new MutableLiveData<>();

    public void setSelectedItem(ReportRecord selectedItem) {
        // Unlike the other setters here, this uses setValue: it updates synchronously and has to
        // be called on the main thread.
        this.selectedItem.setValue(selectedItem);
    }

    public LiveData<PaymentRecord> getSelectedDetail() {
        return selectedDetail;
    }

    public void setSelectedDetail(PaymentRecord selectedDetail) {
        this.selectedDetail.postValue(selectedDetail);
    }

    private MutableLiveData<PaymentRecord> selectedDetail = new MutableLiveData<>();

    private LiveData<List<PaymentRecord>> locations;

    /**
     * The application must be a DalveNoApplication, otherwise this cast throws.
     */
    public SyveZaMainViewModel(@NonNull Application application) {
        super(application);
        AppDatabase database = ((DalveNoApplication) application).getDatabase();
        // The date is posted, so getSelectedDate().getValue() is still null right after
        // construction until the main thread delivers it.
        setSelectedDate(Calendar.getInstance());
        TransportCache transportCache = TransportCache.getInstance(database);
        // The transport records come from TransportCache as LiveData; this class only passes them
        // on.
        locations = transportCache.getTransports();
    }

    public LiveData<List<PaymentRecord>> getLocations() {
        return locations;
    }

}
