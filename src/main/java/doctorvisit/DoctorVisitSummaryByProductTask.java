/*
 * Requests a per-product visit summary and delivers the response data through the ResultCallback.
 * Callers set an optional DoctorVisitSummaryFilter, then call loadData. loadData builds the
 * criteria from the inherited page, pageSize and filter, shows progress and enqueues the call.
 * handleSummaryResponse checks the body and posts the whole data object tagged with requestCode.
 * Every failure posts an EmptyResult; failures caught in the handler also show an error dialog.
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
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.DoctorVisitApi;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitSummaryByProductTask extends BaseListController {
  /**
   * Hash of the class name, letting a callback shared with other tasks recognise this task's
   * Results.
   */
  public static Integer requestCode = DoctorVisitSummaryByProductTask.class.getName().hashCode();

  /**
   * Optional: when null, the query carries only paging and response fields.
   */
  private DoctorVisitSummaryFilter filter;

  public DoctorVisitSummaryByProductTask(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleSummaryResponse(DoctorVisitSummaryByProductResponse body) {
    try {
      checkResponse(body);
      // get data from response
      DoctorVisitSummaryByProductResponseData data = body.getData();
      // if data is null then throw exception
      if (data == null) throw new MissingDataException(errorMessage, "Data");
      // Only null content is rejected, so an empty summary still arrives as a success. The full
      // data object is posted, not just the content.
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
    // No active flag, sort order or user scope is set here, unlike the visit list; paging and the
    // filter are the only criteria.
    dto.setPageNumber(page);
    dto.setRecordsPerPage(pageSize);
    // Dates go through DateUtils.formatIsoDate, and only the filter's one market is sent, as a
    // single-element id list.
    if (filter != null) {
      dto.setApproveFilter(filter.getApproveFilter());
      dto.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
      dto.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
      if (filter.getMarket() != null)
        dto.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
    }
    // The selectors concatenate to "Id,Product(Id,Name,ProductBrand(Id,Name)),Quantity". The
    // nested parentheses request each product's brand as well.
    String responseFields =
        ""
            + "Id"
            + ","
            + "Product(Id,Name,ProductBrand(Id,Name))"
            + ","
            + "Quantity";
    dto.setResponseFields(responseFields);
    Call<DoctorVisitSummaryByProductResponse> apiCall =
        apiClient.create(DoctorVisitApi.class).getDoctorVisitSummaryByProduct(dto);
    // Progress shown here is hidden in both onError and onSuccess before anything is posted.
    showProgress();
    // error extraction
    extractError(apiCall);
    // call
    BaseCallback<DoctorVisitSummaryByProductResponse> apiCallback =
        new BaseCallback<DoctorVisitSummaryByProductResponse>(context) {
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
          public void onSuccess(Response<DoctorVisitSummaryByProductResponse> apiResponse) {
            hideProgress();
            DoctorVisitSummaryByProductResponse body = apiResponse.body();
            handleSummaryResponse(body);
          }
        };
    apiCall.enqueue(apiCallback);
  }
}
