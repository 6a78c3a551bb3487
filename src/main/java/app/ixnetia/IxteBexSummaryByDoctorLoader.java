/*
 * Requests per-doctor summary rows through IxteBexApi for an optional DateRange and reports them
 * to a ResultCallback. loadData builds active-only search criteria from the filter set by
 * setFilter, shows progress and enqueues the call. The callback hides progress and hands the body
 * to handleSummaryResponse. That method checks the envelope, unwraps the content list of
 * IxteBexSummaryReportDTO and delivers it tagged with loaderId; a failed call or missing data
 * delivers an EmptyResult.
 */
package app.ixnetia;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.IxteBexSummaryReportDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.IxteBexSummaryByDoctorResponse;
import com.dalveno.generic.response.IxteBexSummaryByDoctorResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.IxteBexApi;

import app.exception.MissingDataException;

import app.filter.DateRange;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.List;

public class IxteBexSummaryByDoctorLoader extends BaseListController {

  public static Integer loaderId = IxteBexSummaryByDoctorLoader.class.getName().hashCode();
  /**
   * Read only while loadData builds the request, so a change made after the call is enqueued
   * affects only the next load.
   */
  private DateRange filter;

  public IxteBexSummaryByDoctorLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * A list that is present but empty is still delivered as a success. Only a null data block or a
   * null list counts as missing, and that ends in an error dialog plus an EmptyResult.
   */
  private void handleSummaryResponse(IxteBexSummaryByDoctorResponse response) {
    try {
      checkResponse(response);
      IxteBexSummaryByDoctorResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<IxteBexSummaryReportDTO> list = data.getContent();
      if (list == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      if (callback != null) {
        callback.onResult(new Result(list, loaderId));
      }
    } catch (Exception ex) {
      UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (callback != null) {
        callback.onResult(new Result(new EmptyResult(), loaderId));
      }
    }
  }

  public void setFilter(DateRange filter) {
    this.filter = filter;
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setActive(true);
    // Without a filter, the request carries only the active flag and the field selection, with no
    // date range or market.
    if (filter != null) {
      criteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
      criteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
      if (filter.getMarket() != null) {
        criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
      }
    }
    // Asks for each row's id, the doctor's id, name and code, and the Count and Amount values.
    criteria.setResponseFields("Id,Doctor(Id,Name,Code),Count,Amount");
    Call<IxteBexSummaryByDoctorResponse> apiCall =
        apiClient.create(IxteBexApi.class).getIxteBexSummaryByDoctor(criteria);
    showProgress();
    extractError(apiCall);
    apiCall.enqueue(
        new BaseCallback<IxteBexSummaryByDoctorResponse>(context) {

          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), loaderId));
            }
          }

          @Override
          public void onSuccess(Response<IxteBexSummaryByDoctorResponse> r) {
            hideProgress();
            handleSummaryResponse(r.body());
          }
        });
  }
}
