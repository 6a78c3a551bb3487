/*
 * Fetches one page of active chemists and hands the page data to the ResultCallback under listTag.
 * setFilter stores an optional selection that loadData reads when it builds the search criteria,
 * so it must be called before loadData to take effect. loadData uses the page number and page size
 * held by the base controller, shows progress and enqueues the call. handleListResponse validates
 * the body, calls updateCounts, then delivers the data; any failure delivers EmptyResult instead.
 */
package app.chemist.presenter;

import android.content.Context;

import api.ChemistApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.filter.ChemistSelection;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ChemistListResponse;
import com.dalveno.generic.response.ChemistListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChemistListPresenter extends BaseListController {
    /**
     * Built with the same String.hashCode scheme as the other chemist tags, from this class's
     * name.
     */
    public static Integer listTag = ChemistListPresenter.class.getName().hashCode();
    /**
     * Null means no filtering; then only the active flag, the paging values and the response
     * fields are sent.
     */
    private ChemistSelection marketFilter;

    public ChemistListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleListResponse(ChemistListResponse response) {
        try {
            checkResponse(response);
            ChemistListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(this.errorMessage, "Data");
            } else if (data.getContent() == null) {
                throw new MissingDataException(this.errorMessage, "List");
            } else {
                // Runs before onResult, so whatever it records from this page is in place when the
                // listener reacts.
                updateCounts(data);
                if (this.callback != null) {
                    this.callback.onResult(new Result(data, listTag));
                }
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.callback != null) {
                this.callback.onResult(new Result(new EmptyResult(), listTag));
            }
        }
    }

    public void setFilter(ChemistSelection chemistFilter) {
        this.marketFilter = chemistFilter;
    }

    // Requests the current page of active chemists, narrowed by the filter when one is set.
    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        searchCriteriaDTO.setPageNumber(this.page);
        searchCriteriaDTO.setRecordsPerPage(this.pageSize);
        ChemistSelection filter = this.marketFilter;
        if (filter != null) {
            // Example: a filter whose market has parentKey 7 and no site sends marketIdList [7]
            // and leaves chemistTypeId unset. The approval filter name is passed whenever a filter
            // exists, whatever its value.
            searchCriteriaDTO.setApproveFilter(filter.getApprovalStatusName());
            if (this.marketFilter.getMarket() != null) {
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(this.marketFilter.getMarket().getParentKey()));
            }
            if (this.marketFilter.getSite() != null) {
                searchCriteriaDTO.setChemistTypeId(this.marketFilter.getSite().getParentKey());
            }
        }
        // The whole field selection is one fixed string; fields left out here are not asked for in
        // the request.
        searchCriteriaDTO.setResponseFields("Id,Name,Code,SecondaryCode,Address,Mobile,Phone,Email,ChemistType(Id,Name,PriceList(Id)),Latitude,Longitude,Image,ChemistMarketList(Id,Market(Id,Code,Name,ParentList(Id),EffectiveTorbeVia(Id))),ChemistProductLineList(Id,ProductLine(Id,Name)),ChemistSubSegmentList(Id,SubSegment(Id,Name,Segment(Id,Name))),TorbeVia(Id),LantaTor(Id,Name),Balance,CreditLimit,ProductPriceList(Id),IsApproved,CanEdit,CanApprove");
        Call<ChemistListResponse> call = apiClient.create(ChemistApi.class).listChemists(searchCriteriaDTO);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ChemistListResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                // A transport failure only hides progress and delivers EmptyResult; no dialog is
                // shown from this method.
                ChemistListPresenter.this.hideProgress();
                if (ChemistListPresenter.this.callback != null) {
                    ChemistListPresenter.this.callback.onResult(new Result(new EmptyResult(), ChemistListPresenter.listTag));
                }
            }

            @Override
            public void onSuccess(Response<ChemistListResponse> response) {
                ChemistListPresenter.this.hideProgress();
                ChemistListPresenter.this.handleListResponse(response.body());
            }
        });
    }
}
