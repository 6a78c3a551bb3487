/*
 * Requests a per-doctor visit summary and delivers the response data through the ResultCallback.
 * Callers set an optional DoctorVisitSummaryFilter, then call loadData. loadData builds the search
 * criteria from the inherited page and pageSize plus the filter, shows progress and enqueues the
 * call. handleSummaryResponse checks the body and posts the whole data object tagged with
 * requestCode; any failure posts an EmptyResult instead.
 */
package doctorvisit;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.filter.DoctorVisitSummaryFilter;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.DoctorVisitApi;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitSummaryByDoctorTask extends BaseListController {
  /**
   * Hash of the class name, used to tag this task's Results apart from other tasks reporting to
   * the same callback.
   */
  public static Integer requestCode = DoctorVisitSummaryByDoctorTask.class.getName().hashCode();

  /**
   * Optional: when null, only paging and response fields are sent.
   */
  private DoctorVisitSummaryFilter filter;

  public DoctorVisitSummaryByDoctorTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleSummaryResponse(DoctorVisitSummaryByDoctorResponse body) {
    try {
      checkResponse(body);
      // get data from response
      DoctorVisitSummaryByDoctorResponseData data = body.getData();
      // if data is null then throw exception
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      // Content is only checked for null and is not unwrapped. The whole data object is posted, so
      // callers read the summary rows from it themselves.
      if (data.getContent() == null) throw new MissingDataException(errorMessage, "Details");
      if (callback != null) {
        Result result = new Result(data, requestCode);
        callback.onResult(result);
      }
    } catch (Exception ex) {
      // On error
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      // Return
      if (callback != null) {
        EmptyResult emptyResult = new EmptyResult();
        Result result = new Result(emptyResult, requestCode);
        callback.onResult(result);
      }
    }
  }

  public void setFilter(DoctorVisitSummaryFilter filter) {
    this.filter = filter;
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
    SearchCriteriaDTO dto = new SearchCriteriaDTO();
    // Unlike the visit list, no active flag, sort order or user scope is set here; only paging and
    // the filter narrow the query.
    dto.setPageNumber(page);
    dto.setRecordsPerPage(pageSize);
    // The filter supplies approval state, ISO-formatted from and to dates, and at most one market
    // id as a single-element list.
    if (filter != null) {
      dto.setApproveFilter(filter.getApproveFilter());
      dto.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
      dto.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
      if (filter.getMarket() != null)
        dto.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
    }
    // The leading empty string adds nothing, so the result is "Id,Doctor(Id,Name),VisitCount".
    String responseFields =
        ""
            + "Id"
            + ","
            + "Doctor(Id,Name)"
            + ","
            + "VisitCount";
    dto.setResponseFields(responseFields);
    Call<DoctorVisitSummaryByDoctorResponse> apiCall =
        apiClient.create(DoctorVisitApi.class).getDoctorVisitSummaryByDoctor(dto);
    // Progress is shown before enqueueing, and both callbacks hide it before a Result goes out.
    showProgress();
    // error extraction
    extractError(apiCall);
    // call
    BaseCallback<DoctorVisitSummaryByDoctorResponse> apiCallback =
        new BaseCallback<DoctorVisitSummaryByDoctorResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              EmptyResult emptyResult = new EmptyResult();
              Result result = new Result(emptyResult, requestCode);
              callback.onResult(result);
            }
          }

          @Override
          public void onSuccess(Response<DoctorVisitSummaryByDoctorResponse> apiResponse) {
            hideProgress();
            DoctorVisitSummaryByDoctorResponse body = apiResponse.body();
            handleSummaryResponse(body);
          }
        };
    apiCall.enqueue(apiCallback);
  }
}
