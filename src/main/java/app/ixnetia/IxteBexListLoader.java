/*
 * Builds search criteria from a doctor id and an optional filter, requests the matching records
 * through IxteBexApi, and reports the list to a ResultCallback. setDoctorId and setFilter must be
 * called before loadData, which reads both fields when it builds the request. The response passes
 * through handleListResponse, which unwraps the content list, calls loadNextIfLast with the data
 * and delivers the list tagged with loaderId. Failures deliver an EmptyResult instead.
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

import com.dalveno.generic.dto.IxteBexDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.IxteBexListResponse;
import com.dalveno.generic.response.IxteBexListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.IxteBexApi;

import app.exception.MissingDataException;

import app.filter.IxteBexFilter;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.List;

public class IxteBexListLoader extends BaseListController {

  public static Integer loaderId = IxteBexListLoader.class.getName().hashCode();
  /**
   * Sent as is in every request, and null when setDoctorId was never called.
   */
  private Long doctorId;
  /**
   * Optional; when it is null, loadData sends no date range and no market.
   */
  private IxteBexFilter filter;

  public IxteBexListLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  private void handleListResponse(IxteBexListResponse response) {
    try {
      checkResponse(response);
      IxteBexListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<IxteBexDTO> list = data.getContent();
      if (list == null) {
        throw new MissingDataException(errorMessage, "Details");
      }
      // Runs after the null checks, so it only sees data whose content list is present, and it
      // runs before the list is delivered.
      loadNextIfLast(data);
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

  public void setDoctorId(Long doctorId) {
    this.doctorId = doctorId;
  }

  public void setFilter(IxteBexFilter filter) {
    this.filter = filter;
  }

  public void setPageIndex(int pageIndex) {
  }

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setActive(true);
    criteria.setDoctorId(doctorId);
    if (filter != null) {
      criteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
      criteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
      // A chosen market narrows the search to a one-element list holding its row key; with no
      // market the list stays unset.
      if (filter.getMarket() != null) {
        criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
      }
    }
    // Parenthesised names pick the sub-fields fetched for a related object; for example,
    // Doctor(Id,Name) asks only for the doctor's id and name.
    criteria.setResponseFields(
        "Id,Doctor(Id,Name),Chamber(Id,Name),Institute(Id,Name),User(Id,Name,Code),OrderTime,SubTotalSum,DiscountAmount,NetPayable");
    Call<IxteBexListResponse> apiCall =
        apiClient.create(IxteBexApi.class).getIxteBexList(criteria);
    showProgress();
    extractError(apiCall);
    apiCall.enqueue(
        new BaseCallback<IxteBexListResponse>(context) {

          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), loaderId));
            }
          }

          @Override
          public void onSuccess(Response<IxteBexListResponse> r) {
            // Progress is hidden before the body is handled, so the indicator is gone before any
            // error dialog appears.
            hideProgress();
            handleListResponse(r.body());
          }
        });
  }
}
