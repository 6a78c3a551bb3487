/*
 * Loads one page of active products with a fixed set of response fields and passes the whole
 * response data object, not only its content list, to a ResultCallback. loadData shows progress
 * and enqueues the call; both callbacks hide it, and a transport error yields an EmptyResult.
 * handleResponse requires both data and content, updates the controller's counts and reports
 * success under requestCode.
 */
package product;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.ProductApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductListResponse;
import com.dalveno.generic.response.ProductListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductListTask extends BaseListController {
    /**
     * The hash of the class name keys this task's results for the callback.
     */
    public static Integer requestCode = ProductListTask.class.getName().hashCode();

    public ProductListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(ProductListResponse response) {
        try {
            checkResponse(response);
            ProductListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // Content is only checked for null here; the Result still carries the data object, so
            // receivers read the content from it themselves.
            if(data.getContent() == null){
                throw new MissingDataException(errorMessage, "List");
            }
            updateCounts(data);
            if(callback != null) {
                callback.onResult(new Result(data, requestCode));
            }
        } catch (Exception ex) {
            // Any exception, whether from checkResponse or from missing data or content, shows an
            // error dialog with its message and then sends an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        // Nested names in parentheses select fields of related objects, such as Id and Name of
        // ProductBrand and Id and Image of each ProductImageList entry.
        String responseFields = "Id,Name,Code,TradePrice,Mrp,Vat,ProductBrand(Id,Name),Commercial,Sample,Gift,Journal,Description,ProductImageList(Id,Image)," +
                "Strength,Presentation,PPM,AvailableForOrder";
        criteria.setResponseFields(responseFields);
        Call<ProductListResponse> apiCall = apiClient.create(ProductApi.class).listProducts(criteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<ProductListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<ProductListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

}
