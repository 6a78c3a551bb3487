package chemist;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.domain.ApprovalStatus;
import app.base.EmptyResult;
import app.base.Result;
import app.chemist.presenter.ChemistListPresenter;
import app.filter.ChemistSelection;
import app.mapper.ChemistMapper;
import app.model2.CatalogRecord;
import app.model2.SiteRouteRecord;
import app.repository.ChemistListRepository;
import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.response.ChemistListResponseData;

import java.util.List;

public class ListViewModel extends AndroidViewModel {

    /**
     * One LiveData receives both the repository queries (approved, pending) and the network pages
     * (waiting for approval).
     */
    private MediatorLiveData<List<CatalogRecord>> chemists = new MediatorLiveData<>();
    private ChemistListPresenter fetcher;
    private ChemistListRepository repository;
    /**
     * The database query of the current filter (approved or pending); null while the list pages
     * the server.
     */
    private LiveData<List<CatalogRecord>> source;
    private LiveData<Integer> totalCount;
    /**
     * This page is only stored for callers. Network paging uses the presenter's own page.
     */
    private int page = 0;
    /**
     * Identifies the current load; results of presenters from earlier loads are ignored.
     */
    private int fetchId = 0;
    private List<CatalogRecord> loadedChemists;

    public ListViewModel(Application application) {
        super(application);
        chemists.setValue(null);

        // The cast requires the application to be a DalveNoApplication.
        repository = ChemistListRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        totalCount = repository.getChemistCount();
    }

    /**
     * Each call replaces the previous presenter.
     */
    private void createFetcher(Context context, ChemistSelection filter) {
        final int id = fetchId;
        fetcher = new ChemistListPresenter(context, (result) -> {
            if (id == fetchId) {
                onFetched(result);
            }
        });
        fetcher.setFilter(filter);
        // The page starts at -1 because loadNextPage always calls nextPage() before load().
        fetcher.setPage(-1);
        fetcher.setPageSize(100);
        loadNextPage();
    }

    /**
     * Each page is saved to the repository, and the LiveData value holds the running total of the
     * pages loaded for this filter. Pages keep loading while the server reports that the current
     * page is not the last.
     */
    private void onFetched(Result result) {
        try {
            Object data = result.getData();
            if (data instanceof EmptyResult) {
                // An EmptyResult means the fetch failed; the list keeps only the pages loaded for
                // this filter. The exception only routes that case to the log.
                chemists.setValue(CommonUtils.concatLists(loadedChemists));
                throw new Exception();
            }
            ChemistListResponseData responseData = (ChemistListResponseData) data;
            if (responseData != null) {
                List<ChemistDTO> chemistsDTO = responseData.getContent();
                repository.saveChemistList(chemistsDTO);
                List<CatalogRecord> list = ChemistMapper.toEntityList(chemistsDTO);
                loadedChemists = CommonUtils.concatLists(loadedChemists, list);
                chemists.setValue(loadedChemists);

                if (CommonUtils.isFalse(responseData.getLast())) {
                    loadNextPage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChemists(Boolean approved, Long routeId, Long marketId, List<SiteRouteRecord> routes) {
        source = repository.getChemists(
                approved,
                routeId,
                marketId,
                routes
        );
        chemists.addSource(source, (list) -> {
            chemists.setValue(list);
        });
    }

    private void loadNextPage() {
        fetcher.nextPage();
        fetcher.load();
    }

    public LiveData<List<CatalogRecord>> getChemists() {
        return chemists;
    }

    public LiveData<Integer> getTotalCount() {
        return totalCount;
    }

    public int getPage() {
        return page;
    }

    /**
     * A null filter is ignored. Status is compared without regard to case. PENDING passes null for
     * approval, not false. Any other status loads nothing.
     */
    public void loadByStatus(Context context, ChemistSelection filter) {
        if (filter == null) return;
        fetchId++;
        loadedChemists = null;
        // The rows of an earlier filter stop feeding the list, or a database change would show
        // them again in place of the new ones.
        if (source != null) {
            chemists.removeSource(source);
            source = null;
        }
        String status = filter.getApprovalStatusName();
        Long marketId = null;
        if (filter.getMarket() != null) {
            marketId = filter.getMarket().getParentKey();
        }
        Long routeId = null;
        if (filter.getSite() != null) {
            routeId = filter.getSite().getParentKey();
        }
        if (CommonUtils.equalsStringIgnoreCase(status, ApprovalStatus.APPROVED.getName())) {
            loadChemists(true, routeId, marketId, filter.getSubSegments());
        } else if (CommonUtils.equalsStringIgnoreCase(status, ApprovalStatus.PENDING.getName())) {
            loadChemists(null, routeId, marketId, filter.getSubSegments());
        } else if (CommonUtils.equalsStringIgnoreCase(status, ApprovalStatus.WAITING_FOR_APPROVAL.getName())) {
            createFetcher(context, filter);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }
}
