/*
 * Declares Retrofit calls for prescriptions: add, edit, approve and fetch one by id, plus several
 * reports that all post a SearchCriteriaDTO and differ only in path and response type. Each method
 * only builds a Call; the request goes out when the caller executes or enqueues it.
 */
package api;

import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.MarketChamberRxCountListResponse;
import com.dalveno.generic.response.MarketRxReportByRxFromListResponse;
import com.dalveno.generic.response.PrescriptionDetailsResponse;
import com.dalveno.generic.response.PrescriptionListResponse;
import com.dalveno.generic.response.PrescriptionMarketRxCalendarListResponse;
import com.dalveno.generic.response.PrescriptionProductRxCalendarListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PrescriptionApi {
    @POST("prescription/list")
    Call<PrescriptionListResponse> listPrescriptions(@Body SearchCriteriaDTO searchCriteriaDTO);

    /**
     * The id is placed in the path unencoded because encoded is set; a Long's text holds only
     * digits and an optional minus sign, none of which need escaping.
     */
    @GET("prescription/{id}")
    Call<PrescriptionDetailsResponse> getPrescriptionDetails(@Path(value = "id", encoded = true) Long prescriptionId);

    /**
     * Approval here takes ApproveDTO, not the ApproveDisapproveDTO that PaymentApi.approvePayment
     * sends.
     */
    @POST("prescription/approve")
    Call<BaseApproveResponse> approvePrescription(@Body ApproveDTO approveDTO);

    @POST("prescription/edit")
    Call<BaseAddResponse> editPrescription(@Body PrescriptionDTO prescriptionDTO);

    @POST("prescription/marketRxReportByRxFrom")
    Call<MarketRxReportByRxFromListResponse> listMarketRxReportByRxFrom(@Body SearchCriteriaDTO searchCriteriaDTO);

    /**
     * Add and edit send the same PrescriptionDTO and expect the same BaseAddResponse, so only the
     * path tells the server which action to take.
     */
    @POST("prescription/add")
    Call<BaseAddResponse> addPrescription(@Body PrescriptionDTO prescriptionDTO);

    @POST("prescription/productRxCalendar")
    Call<PrescriptionProductRxCalendarListResponse> listPrescriptionProductRxCalendar(@Body SearchCriteriaDTO searchCriteriaDTO);

    @POST("prescription/marketChamberRxCount")
    Call<MarketChamberRxCountListResponse> listMarketChamberRxCount(@Body SearchCriteriaDTO searchCriteriaDTO);

    @POST("prescription/marketRxCalendar")
    Call<PrescriptionMarketRxCalendarListResponse> listPrescriptionMarketRxCalendar(@Body SearchCriteriaDTO searchCriteria);

}
