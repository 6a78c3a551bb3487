/*
 * Supplies the site filter dialog with a bindable filter, a fixed list of three approval statuses
 * with their names and display texts, and LiveData lists of site types and owner types from the
 * database repositories. The status lists are built from one source list, so index i refers to the
 * same status in all three.
 */
package app.sitelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.util.BindableLiveData;

import app.repository.SiteTypeRepository;
import app.repository.SiteOwnerTypeRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import app.domain.ApprovalStatus;

import app.filter.SiteListFilter;

import app.model2.RuleRefRecord;
import app.model2.RuleEntryRecord;

public class SiteFilterViewModel extends AndroidViewModel {
    /**
     * Starts with no value; the dialog seeds it from the shared selection.
     */
    private BindableLiveData<SiteListFilter> filter;
    private List<ApprovalStatus> statuses;
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private LiveData<List<RuleEntryRecord>> products;
    private LiveData<List<RuleRefRecord>> sites;

    public SiteFilterViewModel(@NonNull Application application) {
        super(application);
        this.filter = new BindableLiveData<>();

        // The order here sets the status spinner order: approved at position 0, pending at 1,
        // waiting for approval at 2.
        this.statuses = new ArrayList<>();
        this.statuses.add(ApprovalStatus.APPROVED);
        this.statuses.add(ApprovalStatus.PENDING);
        this.statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        // Built from the same statuses list, so positions line up with getStatuses.
        this.statusNames = ApprovalStatus.getNameList(this.statuses);
        this.statusDisplayNames = ApprovalStatus.getDisplayList(this.statuses);

        // Throws ClassCastException if the application is not a DalveNoApplication.
        AppDatabase database = ((DalveNoApplication) application).getDatabase();

        SiteTypeRepository sitesRepository = SiteTypeRepository.getInstance(database);
        this.products = sitesRepository.getAll();

        SiteOwnerTypeRepository ownerRepository = SiteOwnerTypeRepository.getInstance(database);
        this.sites = ownerRepository.getSiteOwnerTypes();
    }

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public LiveData<SiteListFilter> getFilter() {
        return filter;
    }

    public LiveData<List<RuleRefRecord>> getSites() {
        return sites;
    }

    public LiveData<List<RuleEntryRecord>> getProducts() {
        return products;
    }

    public void setFilter(SiteListFilter value) {
        // Filter updates go through setValue on BindableLiveData, so they apply at once.
        this.filter.setValue(value);
    }
}
