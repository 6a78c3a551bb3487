/*
 * Loads one page of records for the list screen. Callers set role, doctor id and an optional
 * filter through the setters. loadData then turns those, plus the inherited page and pageSize,
 * into a SearchCriteriaDTO and posts it. The reply goes to handleResponse, which requires a
 * content list and lets the base class react through loadNextIfLast before handing the list to the
 * callback. Failures show an error dialog and report an EmptyResult, each tagged with taskId.
 */
package app.synorio;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import app.exception.MissingDataException;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.response.SynoRioListResponse;
import com.dalveno.generic.response.SynoRioListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SynoRioApi;

import app.filter.ApproveFilterState;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task to load list of seen
 */
public class SynoRioListTask extends BaseListController {

    public static Integer taskId = SynoRioListTask.class.getName().hashCode();
    /**
     * Defaults to 0, which is neither 4 nor 5, so when no role is set the request carries the
     * signed-in user's id.
     */
    private int role;
    private Long doctorId;
    /**
     * When null, no filter criteria are added to the request.
     */
    private ApproveFilterState filter;

    /**
     * Constructor
     *
     * @param context  application context
     * @param callback callback method
     */
    public SynoRioListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles API response
     *
     * @param response API response
     */
    private void handleResponse(SynoRioListResponse response) {
        try {
            this.checkResponse(response);
            SynoRioListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // An empty list is a valid page and is passed on; only a null list counts as missing.
            List<SynoRioDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            // Runs before the callback, so the base class has processed this page's data before
            // the caller receives the list.
            this.loadNextIfLast(data);
            if (callback != null) {
                callback.onResult(new Result(list, taskId));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }

    /**
     * The setters only store values. They take effect at the next loadData, so call them before
     * loading.
     */
    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setFilter(ApproveFilterState filter) {
        this.filter = filter;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Invokes API for loading a page of the list
     */
    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO item = new SearchCriteriaDTO();
        // Only active records are requested, sorted descending, and the page position comes from
        // the inherited page and pageSize fields.
        item.setActive(true);
        item.setPageNumber(this.page);
        item.setRecordsPerPage(this.pageSize);
        item.setDoctorId(this.doctorId);
        if (this.filter != null) {
            item.setApproveFilter(this.filter.getSearchText());
            item.setFromDate(DateUtils.formatIsoDate(this.filter.getToDate()));
            item.setToDate(DateUtils.formatIsoDate(this.filter.getFromDate()));
            // Status is optional. When set, its row key becomes a one-element list; for example, a
            // status with row key 7 gives [7].
            if (this.filter.getStatus() != null) {
                item.setMarketIdList(Collections.singletonList(this.filter.getStatus().getRowKey()));
            }
        }
        // roles 4 and 5 see their subordinates' entries instead of their own
        if (this.role == 4 || this.role == 5) {
            // In this branch the request carries no user id.
            item.setSubOrdinatesOnly(true);
        } else {
            item.setUserId(UserSession.getUserId(context));
        }
        item.setSortOrder("desc");
        // Names the fields the server is asked to return, with nested fields listed in
        // parentheses.
        item.setResponseFields("Id,User(Id,Name,Code),CreatedAt,RxCount,IsApproved,ApprovalList(Id)");

        SynoRioApi service = apiClient.create(SynoRioApi.class);
        Call<SynoRioListResponse> call = service.listSynoRio(item);
        showProgress();
        this.extractError(call);
        call.enqueue(
                new BaseCallback<SynoRioListResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), taskId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<SynoRioListResponse> response) {
                        hideProgress();
                        SynoRioListResponse body = response.body();
                        handleResponse(body);
                    }
                });
    }
}
