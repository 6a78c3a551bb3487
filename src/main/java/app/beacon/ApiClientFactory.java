package app.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.auth.AuthHelper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit client of the app's REST server: JSON through Jackson in the server's
 * PascalCase names, and the signed-in user's bearer token on every request that carries no
 * Authorization header of its own (the token call sends the client credentials instead).
 * Answers are handed to callbacks on the main thread.
 */
public final class ApiClientFactory {

    /** System property that points the app at another server (tests, the start command). */
    public static final String BASE_URL_PROPERTY = "app.base.url";

    /**
     * Retrofit requires the base URL to end with a slash so that endpoint paths resolve under
     * pharmaws/.
     */
    public static final String DEFAULT_BASE_URL = "https://s75.server.example/pharmaws/";

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    /**
     * Unknown fields in answers are ignored instead of failing the parse. Property names map to
     * PascalCase, so userName is sent as UserName.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategies.UPPER_CAMEL_CASE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ApiClientFactory() {
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static Retrofit createApiClient(Context context) {
        final Context appContext = context.getApplicationContext();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // newBuilder shares the connection pool and threads of the single base client.
        OkHttpClient client = HTTP_CLIENT.newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Requests that already carry Authorization, like the token calls, keep it.
                    // The token is read on each request, so a refreshed token applies to the next
                    // call.
                    if (request.header("Authorization") == null) {
                        request = request.newBuilder()
                                .header("Authorization", AuthHelper.bearerToken(appContext))
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Callbacks are posted to the main looper, so they may touch views.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .callbackExecutor(mainThread::post)
                .build();
    }

    public static Retrofit getApiClient(Context context) {
        // Each call builds a new Retrofit instance.
        return createApiClient(context);
    }

    public static Retrofit create(Context context) {
        return createApiClient(context);
    }
}
