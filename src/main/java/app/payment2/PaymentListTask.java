/*
 * Fetches pages of payments, either the current user's own or, for two roles, their subordinates',
 * and passes each page's response data to the ResultCallback. The setters store the chemist, role
 * and filter, which loadData reads every time it builds criteria, so they must be set before
 * loading starts. handleResponse validates the content and stat. If the reply says this is not the
 * last page, it advances the page and starts the next request before delivering the current one,
 * so each page arrives as a separate Result with the same tag. A failure yields an EmptyResult and
 * stops paging, because no further request is made.
 */
package app.payment2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.exception.MissingDataException;
import app.filter.DateRangeState;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import api.PaymentApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentListResponse;
import com.dalveno.generic.response.PaymentListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

public class PaymentListTask extends BaseListController {
    public static Integer tag = PaymentListTask.class.getName().hashCode();
    /**
     * This field is optional; a null value is passed through to the criteria unchanged.
     */
    private Long chemistId;
    /**
     * It defaults to 0 until setRole is called, which takes the per-user branch in loadData.
     */
    private int role;
    private DateRangeState filter;

    public PaymentListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(PaymentListResponse response) {
        try {
            checkResponse(response);
            PaymentListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // Data, content and stat must all be present. If one is missing, this page is aborted,
            // and since pagination is only reached afterwards, no later pages are requested.
            if (data.getContent() == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (data.getStat() == null) {
                throw new MissingDataException(errorMessage, "Stat");
            }
            // This runs before the callback, so the next page's request is already enqueued when
            // the caller receives the current page.
            handlePagination(data);
            if (callback != null) {
                callback.onResult(new Result(data, tag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    // keeps requesting pages until the server reports the last one
    private void handlePagination(PaymentListResponseData data) {
        if (CommonUtils.isFalse(data.getLast())) {
            // nextPage is called before loadData so that the new request reads the updated
            // inherited paging state.
            nextPage();
            loadData();
        }
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setFilter(DateRangeState filter) {
        this.filter = filter;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setChemistId(chemistId);
        // Without a filter, no approval or date criteria are sent.
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getSearchText());
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getToDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getFromDate()));
        }
        // roles 4 and 5 list their subordinates' payments instead of their own
        if(role == 4 || role == 5){
            searchCriteria.setSubOrdinatesOnly(true);
        }
        else{
            searchCriteria.setUserId(UserSession.getUserId(context));
        }
        // Descending order is requested. The returned fields are limited to the listed set,
        // including nested chemist, creator and approval-list values.
        searchCriteria.setSortOrder("desc");
        searchCriteria.setResponseFields("Id,Chemist(Id,Name),CreatedBy(Id,Name,Code),CollectionTime,Amount," +
                "IsApproved," +
                "ApprovalList(Id)");
        //-------api call
        Call<PaymentListResponse> call = apiClient.create(PaymentApi.class).listPayments(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<PaymentListResponse>(context) {
            @Override
            public void onError(Throwable thr) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<PaymentListResponse> response) {
                hideProgress();
                PaymentListResponse paymentListResponse = response.body();
                handleResponse(paymentListResponse);
            }
        });
    }
}
