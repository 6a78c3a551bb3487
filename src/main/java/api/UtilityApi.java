/*
 * Declares Retrofit endpoints for a server info check and two multipart file uploads that differ
 * only in their path.
 */
package api;

import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CheckResponse;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each upload sends the given MultipartBody.Part unchanged, so that part must already carry its
 * own form name and file name.
 */
public interface UtilityApi {
	
	/**
	 * Returns server information
	 */
	@GET("actuator/info")
	Call<CheckResponse> getActuatorInfo();

	/**
	 * Upload RX file
	 */
	@Multipart
	@POST("utility/upload/rx")
	Call<BaseAddResponse> uploadRx(@Part MultipartBody.Part file);
	
	/**
	 * Upload file
	 */
	@Multipart
	@POST("utility/upload")
	Call<BaseAddResponse> upload(@Part MultipartBody.Part file);

}
