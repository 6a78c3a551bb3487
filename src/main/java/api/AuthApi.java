package api;

import com.dalveno.generic.response.OAuthTokenResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * OAuth2 token endpoint. Both grants send the client credentials (AuthHelper.credentials()) as
 * the Authorization header.
 */
public interface AuthApi {

	/**
	 * Refresh grant: a new access and refresh token for a refresh token.
	 */
	@FormUrlEncoded
	@POST("oauth/token")
	Call<OAuthTokenResponse> getToken(@Header("Authorization") String credentials,
			@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

	/**
	 * Password grant: tokens for a user name and password.
	 */
	@FormUrlEncoded
	@POST("oauth/token")
	Call<OAuthTokenResponse> getToken(@Header("Authorization") String credentials,
			@Field("grant_type") String grantType, @Field("username") String userName,
			@Field("password") String password);
}
