/*
 * Loads one page of orders through OrderApi.list using a SearchCriteriaDTO built from the task's
 * settings. Callers set chemistId, filter and scope before loadData; page and pageSize come from
 * BaseListController. handleListResponse validates the reply and calls loadNextIfLast with the
 * page data. It then hands the order list to the ResultCallback, while failures deliver an
 * EmptyResult tagged with requestCode.
 */
package app.order2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.exception.MissingDataException;
import app.filter.OrderFilterData;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.util.DateUtils;
import app.util.UiHelper;

import api.OrderApi;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrderListResponse;
import com.dalveno.generic.response.OrderListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;
import java.util.List;

public class OrderListTask extends BaseListController {
    /**
     * String.hashCode of the fully qualified class name, tagging every Result from this task.
     */
    public static Integer requestCode = OrderListTask.class.getName().hashCode();
    /**
     * Sent on every request, even when null; only setChemistId changes it.
     */
    private Long chemistId;
    /**
     * Defaults to 0, which sends the current user's id; loadData treats 4 and 5 differently.
     */
    private int scope = 0;
    /**
     * While null, loadData adds no status, date or market criteria.
     */
    private OrderFilterData filter;

    public OrderListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setFilter(OrderFilterData filter) {
        this.filter = filter;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Criteria are rebuilt from the current fields on every call, so the setters take effect on
     * the next loadData.
     */
    @Override
    public void loadData() {
        // Create client
        Retrofit client = ApiClientFactory.createApiClient(context);

        // Set search criteria
        SearchCriteriaDTO criteriaDTO = new SearchCriteriaDTO();

        // Filter
        criteriaDTO.setActive(true);
        // page and pageSize are inherited fields that this task only reads.
        criteriaDTO.setPageNumber(this.page);
        criteriaDTO.setRecordsPerPage(this.pageSize);

        criteriaDTO.setChemistId(chemistId);

        // With a filter, the status is copied and the start and end dates are formatted with
        // DateUtils.formatIsoDate.
        if (filter != null) {
            criteriaDTO.setApproveFilter(this.filter.getStatus());
            criteriaDTO.setFromDate(DateUtils.formatIsoDate(this.filter.getStartDate()));
            criteriaDTO.setToDate(DateUtils.formatIsoDate(this.filter.getEndDate()));
            // The market's row key goes into an immutable one-element list; with no market, no
            // market list is set.
            if (this.filter.getMarket() != null) {
                criteriaDTO.setMarketIdList(Collections.singletonList(this.filter.getMarket().getRowKey()));
            }
        }

        // Scopes 4 and 5 list orders placed by others instead of the current user
        if (this.scope == 4 || this.scope == 5) {
            criteriaDTO.setByOthers(true);
        } else {
            // Example: scope 0 or 3 sends UserSession.getUserId(context), while scope 4 sets
            // byOthers and leaves the user id unset.
            criteriaDTO.setUserId(UserSession.getUserId(context));
        }

        // Every request asks for descending order.
        criteriaDTO.setSortOrder("desc");
        // Request fields
        criteriaDTO.setResponseFields("Id,Chemist(Id,Name),CreatedBy(Id,Name,Code),CreatedAt,IsApproved,ApprovalList(Id),TotalAmount,HasCampaign,CanApprove");

        // Create API
        OrderApi api = client.create(OrderApi.class);

        // Call request
        Call<OrderListResponse> call = api.list(criteriaDTO);

        // Show progress
        showProgress();

        // Extract error
        extractError(call);

        // Enqueue
        call.enqueue(new BaseCallback<OrderListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Hide progress
                hideProgress();
                // Handle error
                if (OrderListTask.this.callback != null) {
                    OrderListTask.this.callback.onResult(new Result<>(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<OrderListResponse> response) {
                // Hide progress
                hideProgress();
                // Handle response
                handleListResponse(response.body());
            }
        });
    }

    /**
     * Validation order: checkResponse, then data, then content. A null list fails with "Details",
     * while an empty list passes and is delivered as is.
     */
    private void handleListResponse(OrderListResponse response) {
        try {
            // check response
            checkResponse(response);
            // extract data
            OrderListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // extract list
            List<OrderDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "Details");

            // Load next if last
            loadNextIfLast(data);

            // return
            if (this.callback != null) {
                // The callback is reached only after loadNextIfLast(data) returns. If that call
                // throws, the list is not delivered and the error path runs instead.
                callback.onResult(new Result<>(list, requestCode));
            }
        } catch (Exception ex) {
            // An exception from the callback's onResult in the try is also caught here, followed
            // by a second call with an EmptyResult.
            UiHelper.showDialogWithMessage(context,R.string.dialog_title_error, ex.getMessage());
            // callback
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }
}
