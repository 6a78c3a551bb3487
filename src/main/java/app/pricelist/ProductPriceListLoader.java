/*
 * Requests product price lists through ProductPriceListApi and reports them to a ResultCallback.
 * loadData takes no filter: it sends active-only criteria with today's date as the start date and
 * showAll off, shows progress, and enqueues the call. The async callback hides progress and passes
 * the body to handlePriceListResponse. That method unwraps the ProductPriceListDTO list and
 * delivers it tagged with loaderId, or delivers an EmptyResult after any failure.
 */
package app.pricelist;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ProductPriceListDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductPriceListListResponse;
import com.dalveno.generic.response.ProductPriceListListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ProductPriceListApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Calendar;
import java.util.List;

public class ProductPriceListLoader extends BaseListController {

  public static Integer loaderId = ProductPriceListLoader.class.getName().hashCode();

  public ProductPriceListLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  /**
   * A null data block or null content list counts as missing data. The error dialog then shows the
   * exception's message, and the callback gets an EmptyResult.
   */
  private void handlePriceListResponse(ProductPriceListListResponse response) {
    try {
      checkResponse(response);
      ProductPriceListListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException(errorMessage, "Data");
      }
      List<ProductPriceListDTO> list = data.getContent();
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

  @Override
  public void loadData() {
    Retrofit apiClient = ApiClientFactory.createApiClient(context);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setActive(true);
    // Calendar.getInstance() is the current moment in the device's default time zone, so the date
    // sent follows the device's clock and zone.
    criteria.setFromDate(DateUtils.formatIsoDate(Calendar.getInstance()));
    criteria.setShowAll(false);
    // Each list comes with its id, name and validity window. For each entry, only the product id,
    // the price and the CalculateVat flag are requested.
    criteria.setResponseFields("Id,Name,PriceList(Product(Id),Price,CalculateVat),ValidFrom,ValidTo");
    Call<ProductPriceListListResponse> apiCall =
        apiClient.create(ProductPriceListApi.class).getProductPriceLists(criteria);
    showProgress();
    extractError(apiCall);
    apiCall.enqueue(
        new BaseCallback<ProductPriceListListResponse>(context) {

          @Override
          public void onError(Throwable t) {
            hideProgress();
            if (callback != null) {
              callback.onResult(new Result(new EmptyResult(), loaderId));
            }
          }

          @Override
          public void onSuccess(Response<ProductPriceListListResponse> r) {
            hideProgress();
            handlePriceListResponse(r.body());
          }
        });
  }
}
