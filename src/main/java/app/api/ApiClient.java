package app.api;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared Retrofit, kept in the public static field.
 */
public final class ApiClient {

    public static Retrofit retrofit = null;

    // Built once on the first call and reused afterwards. The system property api.base.url points
    // the client at another server.
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            String url = System.getProperty("api.base.url", "https://api.example/game/a/");
            Objects.requireNonNull(url, "baseUrl == null");
            HttpUrl baseUrl = HttpUrl.get(url);
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.pathSegments();
            // The base URL path must end in a slash. Such a URL has an empty last path segment.
            // Without the slash this throws before anything is built.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            final Gson gson = new Gson();
            Scheduler scheduler = Schedulers.io();
            if (scheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            OkHttpClient client = new OkHttpClient();
            // The builder adds Retrofit's own converters and default call adapters around these.
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(scheduler))
                    .build();
        }

        return retrofit;
    }

}
