/*
 * Pages through the claim list for the current user or their subordinates and hands each page to a
 * ResultCallback. setFilter and setUserLevel must run before loadData for their values to shape
 * the SearchCriteriaDTO it builds from page, pageSize, the filter month and market. When
 * handleListResponse accepts a page that is not the last, the next page is requested at once, so
 * the callback receives one Result per page and must append them.
 */
package lanterix;

import android.content.Context;

import app.base.BaseCallback;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.base.BaseListController;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.filter.LanteRixListFilterState;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import api.LanteRixApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LanteRixListResponse;
import com.dalveno.generic.response.LanteRixListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LanteRixListPresenter extends BaseListController {
    public static Integer requestCode = LanteRixListPresenter.class.getName().hashCode();
    /**
     * Zero until setUserLevel runs, which takes the own-claims branch in loadData.
     */
    private int userLevel;
    private LanteRixListFilterState filter;

    public LanteRixListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleListResponse(LanteRixListResponse response) {
        try {
            checkResponse(response);
            LanteRixListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // Content and stat must both be present; a page missing either produces an
            // EmptyResult, and no further pages are requested because loadMoreIfNotLast is never
            // reached.
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "List");
            if (data.getStat() == null) throw new MissingDataException(errorMessage, "Stat");
            loadMoreIfNotLast(data);
            if (callback != null) callback.onResult(new Result<>(data, requestCode));
        } catch (Exception exception) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
            if (callback != null)
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
        }
    }

    /**
     * nextPage runs before loadData so the new request carries the next page number; loadData only
     * enqueues, so the current page still reaches the callback first.
     */
    private void loadMoreIfNotLast(LanteRixListResponseData data) {
        if (CommonUtils.isFalse(data.getLast())) {
            nextPage();
            loadData();
        }
    }

    public void setFilter(LanteRixListFilterState filter) {
        this.filter = filter;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        searchCriteriaDTO.setPageNumber(page);
        searchCriteriaDTO.setRecordsPerPage(pageSize);

        if (filter != null) {
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
            // Both bounds derive from the same filter month, so the range is that month's span as
            // DateUtils computes it.
            searchCriteriaDTO.setFromDate(DateUtils.formatIsoDate(DateUtils.startOfMonth(filter.getMonth())));
            searchCriteriaDTO.setToDate(DateUtils.formatIsoDate(DateUtils.endOfMonth(filter.getMonth())));
            if(filter.getMarket() != null) {
                // singletonList gives an immutable one-element list, so only one market can be
                // filtered at a time.
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
            }
        }

        // user levels 4 and 5 list their subordinates' claims instead of their own
        if (userLevel == 4 || userLevel == 5) {
            searchCriteriaDTO.setSubOrdinatesOnly(true);
        } else {
            // Any level other than 4 or 5, including the default 0, restricts the list to the user
            // id that UserSession returns for this context.
            searchCriteriaDTO.setUserId(UserSession.getUserId(context));
        }

        // Lists the fields to request, with nested fields in parentheses for the expense type,
        // user and approval list.
        searchCriteriaDTO.setResponseFields("Id,ClaimDate,ExpenseType(Id,Name),User(Id,Name,Code),Expense,IsApproved,ApprovalList(Id)");
        Call<LanteRixListResponse> apiCall = apiClient.create(LanteRixApi.class).listExpenseClaims(searchCriteriaDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<LanteRixListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<LanteRixListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }
}
