/*
 * Declares Retrofit calls for distributor stock: one posts a stock transaction, and three post the
 * same SearchCriteriaDTO type to different list paths, each answered with its own response type.
 */
package api;

import com.dalveno.generic.dto.DistributorStockTransactionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponse;
import com.dalveno.generic.response.DistributorStockListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DistributorStockApi {

    /**
     * Takes a DistributorStockTransactionDTO rather than search criteria, so it is the only call
     * here that sends stock data instead of a query.
     */
    @POST("distributorStock/set")
    Call<BaseSuccessResponse> setDistributorStock(@Body DistributorStockTransactionDTO dto);

    @POST("distributorStock/currentStockOfProducts")
    Call<CurrentStockOfProductsListResponse> listCurrentStockOfProducts(@Body SearchCriteriaDTO searchCriteriaDTO);

    @POST("distributorStock/stockList")
    Call<DistributorStockListResponse> listDistributorStock(@Body SearchCriteriaDTO searchCriteriaDTO);

    @POST("distributorStock/returnStockList")
    Call<DistributorReturnStockListResponse> listDistributorReturnStock(@Body SearchCriteriaDTO searchCriteria);

}
