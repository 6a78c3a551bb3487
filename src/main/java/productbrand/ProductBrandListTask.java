/*
 * loadData requests one page of active brands with their product lines, using the inherited page
 * and pageSize. The reply goes to handleResponse, which checks it, updates the inherited counts,
 * lets loadNextIfLast decide on a further request, and then reports this page's list. A transport
 * failure only reports an EmptyResult. Any exception while handling a reply shows an error dialog
 * and then reports an EmptyResult.
 */
package productbrand;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.util.UiHelper;

import api.ProductBrandApi;

import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductBrandListResponse;
import com.dalveno.generic.response.ProductBrandListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Loads active product brands page by page and reports every page, or an EmptyResult, under
 * requestCode.
 */
public class ProductBrandListTask extends BaseListController {
    /**
     * Callers tell results apart by this code; it comes from the class name's hash, not from a
     * fixed constant.
     */
    public static Integer requestCode = ProductBrandListTask.class.getName().hashCode();

    public ProductBrandListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(ProductBrandListResponse response) {
        try {
            // A null body from a non-success reply also lands in the catch, through checkResponse
            // or the getData call.
            checkResponse(response);
            ProductBrandListResponseData data = response.getData();
            if (data == null) {
                // Any missing part of the response is thrown here so the single catch below both
                // shows the error and reports EmptyResult.
                throw new MissingDataException(errorMessage, "Data");
            }
            List<ProductBrandDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            // Counts are updated before the next page is requested, so later pages use the new
            // page state.
            updateCounts(data);
            // This runs before the callback gets this page. If it or updateCounts throws, this
            // page's list is never delivered and an EmptyResult goes out instead.
            loadNextIfLast(data);
            if (callback != null) {
                // Each page is its own Result under the same code, so the caller receives the
                // brands one page at a time.
                callback.onResult(new Result(list, requestCode));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Page and page size are read when the call is built, so each loadData fetches whichever
        // page the inherited counters point to at that moment.
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        // The brand items come with each brand, so one request fills both brand tables.
        searchCriteria.setResponseFields("Id,Name,Commercial,BrandProductLineList(Id,ProductLine(Id,Name))");
        Call<ProductBrandListResponse> call = apiClient.create(ProductBrandApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ProductBrandListResponse>(context) {
            @Override
            public void onError(Throwable thr) {
                // A failed request ends the paging, since nothing on this path asks for another
                // page.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<ProductBrandListResponse> response) {
                hideProgress();
                ProductBrandListResponse degreeListResponse = response.body();
                handleResponse(degreeListResponse);
            }
        });
    }
}
