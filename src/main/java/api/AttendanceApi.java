package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceSummaryByMarketResponse;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.UserAttendanceReportResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of user attendance records.
 */
public interface AttendanceApi {
    /**
     * Get list of attendance records
     * @param criteria search criteria
     * @return {@link AttendanceListResponse}
     */
    @POST("attendance/list")
    Call<AttendanceListResponse> getAttendanceList(@Body SearchCriteriaDTO criteria);

    /**
     * Get a user's attendance counts by kind of day
     * @param criteria search criteria
     * @return {@link UserAttendanceReportResponse}
     */
    @POST("attendance/report")
    Call<UserAttendanceReportResponse> getAttendanceReport(@Body SearchCriteriaDTO criteria);

    /**
     * Get the users and attended users of each market
     * @param criteria search criteria
     * @return {@link AttendanceSummaryByMarketResponse}
     */
    @POST("attendance/summaryByMarket")
    Call<AttendanceSummaryByMarketResponse> getAttendanceSummaryByMarket(@Body SearchCriteriaDTO criteria);

    /**
     * Submit a check-in or check-out
     * @param attendance the attendance record
     * @return {@link BaseAddResponse}
     */
    @POST("attendance/add")
    Call<BaseAddResponse> addAttendance(@Body UserAttendanceDTO attendance);

    /**
     * Approve or reject an attendance record
     * @param approval the record's id and the decision
     * @return {@link BaseApproveResponse}
     */
    @POST("attendance/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approval);

    /**
     * Approve, forward or reject an attendance record, its flags set on the record
     * @param attendance the record with IsApproved or Forwarded set
     * @return {@link BaseAddResponse}
     */
    @POST("attendance/approve")
    Call<BaseAddResponse> approve(@Body UserAttendanceDTO attendance);
}
