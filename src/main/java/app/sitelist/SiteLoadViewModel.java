/*
 * Loads sites for a SiteListFilter and exposes them as one MediatorLiveData that stays the same
 * object across reloads. Each load turns the filter's parts into query arguments for SiteCache and
 * makes the returned LiveData the mediator's only source, so observers of getSites need no
 * re-subscribing.
 */
package app.sitelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.repository.SiteCache;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

import app.domain.ApprovalStatus;
import app.filter.SiteListFilter;
import app.model2.SiteRecord;

public class SiteLoadViewModel extends AndroidViewModel {
    /**
     * Returned by getSites, and the same object for the view model's whole life.
     */
    private MediatorLiveData<List<SiteRecord>> sites;

    /**
     * Current repository source; kept so the next load can detach it.
     */
    private LiveData<List<SiteRecord>> currentSource;

    private SiteCache repository;

    public SiteLoadViewModel(@NonNull Application application) {
        super(application);
        this.sites = new MediatorLiveData<>();
        this.repository = SiteCache
                .getInstance(((DalveNoApplication) application).getDatabase());
    }

    public LiveData<List<SiteRecord>> getSites() {
        return sites;
    }

    public void loadSites(SiteListFilter filter) {
        // A null filter does nothing, so the previous source, if any, keeps feeding sites.
        if (filter != null) {
            // Each filter part that is null becomes a null argument: site type id as regionId,
            // owner type id as districtId, and the market's parent key as placeId.
            Boolean approved = ApprovalStatus.getIsApprovedFromApprovalStatus(filter.getApprovalStatus());
            Long regionId = filter.getSiteType() != null ? filter.getSiteType().getItemId() : null;
            Long districtId = filter.getOwnerType() != null ? filter.getOwnerType().getItemId() : null;
            Long placeId = filter.getMarket() != null ? filter.getMarket().getParentKey() : null;
            LiveData<List<SiteRecord>> source = repository.getSites(approved, regionId, districtId, placeId);
            // Each call replaces the previous repository source on the mediator; only the latest
            // source feeds sites.
            if (currentSource != null) {
                this.sites.removeSource(currentSource);
            }
            currentSource = source;
            // Forwards each repository emission with postValue.
            this.sites.addSource(source, sites::postValue);
        }
    }
}
