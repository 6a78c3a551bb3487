package api;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.response.BaseAddResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint saving one chamber (its location and image included); answers the chamber id.
 */
public interface ChamberService {

	/**
	 * add or update a chamber
	 */
	@POST("chamber/add")
	Call<BaseAddResponse> addChamber(@Body ChamberDTO chamber);
}
