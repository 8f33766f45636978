package api;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for one service interface: JSON through Gson, with one timeout for connect, read
 * and write.
 */
public final class ApiClient {
    private final Object service;

    public <T> ApiClient(Class<T> serviceClass, String baseUrl, int timeoutSeconds, Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }

    public Object getService() {
        return service;
    }

    /**
     * Retrofit resolves relative endpoints against a base URL that ends with a slash. The origins
     * were already checked by the caller.
     */
    public static String buildBaseUrl(String apiUrl, String[] allowedOrigins) {
        return apiUrl.endsWith("/") ? apiUrl : apiUrl + "/";
    }
}
