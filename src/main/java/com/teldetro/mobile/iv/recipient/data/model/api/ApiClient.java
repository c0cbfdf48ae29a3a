/*
 * Builds the app's four Retrofit ApiService clients (main and member APIs, each for the US and EU
 * regions) and runs blocking calls through them. Every client gets its own OkHttpClient with long
 * timeouts and an interceptor that stamps device and app headers on each request. The getters pick
 * the EU instance only for the EU region and the US instance otherwise. execute turns any HTTP
 * failure or I/O error into an ApiException. The static fields stay null until init has run, so
 * init must be called before any getter or field is used.
 */
package com.teldetro.mobile.iv.recipient.data.model.api;

import android.os.Build;

import androidx.annotation.NonNull;

import app.account.AccountRepository;
import app.device.DeviceUtils;
import app.network.AppConfig;
import app.network.ServerEnvironments;

import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException;
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError;
import com.teldetro.mobile.iv.recipient.util.ErrorMessages;
import com.teldetro.mobile.iv.recipient.util.GsonProvider;
import com.teldetro.mobile.iv.recipient.util.LifecycleObserverUtil;
import com.teldetro.mobile.model.Account;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    @NonNull
    public static ApiService service;
    @NonNull
    public static ApiService euService;
    @NonNull
    public static ApiService memberService;
    @NonNull
    public static ApiService euMemberService;

    private ApiClient() {
    }

    /**
     * Level NONE keeps the interceptor in the chain but stops it from writing anything.
     */
    public static Interceptor createHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    /**
     * Any region other than EU, including null, gets the US service.
     */
    @NonNull
    public static ApiService getService(Account.Region region) {
        if (region == Account.Region.EU) {
            return euService;
        }
        return service;
    }

    /**
     * Every call builds a new client with its own pool, which keeps up to 10 idle connections
     * alive for 10 minutes; read, write and connect each time out after 120 seconds.
     */
    public static OkHttpClient createOkHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(120000L, TimeUnit.MILLISECONDS)
                .writeTimeout(120000L, TimeUnit.MILLISECONDS)
                .connectTimeout(120000L, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10L, TimeUnit.MINUTES))
                .addInterceptor(createHeadersInterceptor())
                .addInterceptor(createHttpLoggingInterceptor())
                .build();
    }

    /**
     * The header values are read again for each request, so Background-Mode reflects the
     * foreground state at send time. addHeader appends, so these do not replace headers a request
     * already carries.
     */
    private static Interceptor createHeadersInterceptor() {

        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {

                // Background-Mode is the negation of the foreground check: an app in the
                // foreground sends "false".
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("UDID", DeviceUtils.getAndroidId())
                        .addHeader("uuid", DeviceUtils.getAndroidId())
                        .addHeader("Platform", "Android")
                        .addHeader("OS-Version", Build.VERSION.RELEASE)
                        .addHeader("App-Version", DeviceUtils.getAppVersionInfo()[1])
                        .addHeader("Device-Model", Build.MODEL)
                        .addHeader("Api-Version", "1.0")
                        .addHeader("Background-Mode", String.valueOf(!LifecycleObserverUtil.Companion.isInForeground()))
                        .addHeader("EVBG-Application-Type", "EMA, CT")
                        .build());
            }
        };
    }

    /**
     * Without an account id, null is passed on to the account-specific code mapping.
     */
    public static <T> T execute(Call<T> call) throws ApiException {
        return execute(null, call);
    }

    /**
     * On failure the HTTP status is the starting code, and a code in a parsed ResultError body
     * overrides it. For example, a 500 whose body is not JSON keeps 500, which is then mapped for
     * the account and given a message.
     */
    public static <T> T execute(String accountId, Call<T> call) throws ApiException {
        try {
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {

                // Reading the error body consumes it and may throw IOException, which the outer
                // catch turns into code 0.
                String json = response.errorBody().string();
                int errorCode = response.code();
                try {
                    ResultError error = GsonProvider.getGson().fromJson(json, ResultError.class);
                    if (error != null && error.error != null) {
                        errorCode = error.error.getCode();
                    }
                } catch (JsonParseException e) {
                    // The body is not the expected error shape, so the HTTP status is kept
                }
                // Session errors are remapped to codes specific to the account's type
                errorCode = ErrorMessages.mapCodeForAccount(accountId, errorCode);
                // The message comes from the final, already mapped code.
                String errorMessage = ErrorMessages.getErrorMessage(null, errorCode);
                throw new ApiException(errorCode, errorMessage);
            }
        } catch (IOException e) {
            // Network failures and failures reading the error body both end up here, reported as
            // code 0.
            throw new ApiException(0, "Service Unavailable.");
        }
    }

    /**
     * The region is looked up through AccountRepository, with the account id passed as both
     * arguments; only EU selects the EU service.
     */
    public static ApiService getService(String accountId) {
        if (AccountRepository.getInstance().getRegionForAccount(accountId, accountId) == Account.Region.EU) {
            return euService;
        }
        return service;
    }

    /**
     * Each service gets a separate OkHttpClient and connection pool. Calling init again replaces
     * all four instances.
     */
    public static void init() {
        service = new Retrofit.Builder()
                .baseUrl(AppConfig.getBaseUrl(ServerEnvironments.Region.US))
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);

        euService = new Retrofit.Builder()
                .baseUrl(AppConfig.getBaseUrl(ServerEnvironments.Region.EU))
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);

        memberService = new Retrofit.Builder()
                .baseUrl(AppConfig.getMemberBaseUrl(ServerEnvironments.Region.US))
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
        euMemberService = new Retrofit.Builder()
                .baseUrl(AppConfig.getMemberBaseUrl(ServerEnvironments.Region.EU))
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Like getService: the EU member client serves only the EU region, and the US member client
     * serves every other value, null included.
     */
    @NonNull
    public static ApiService getMemberService(Account.Region region) {
        if (region == Account.Region.EU) {
            return euMemberService;
        }
        return memberService;
    }
}
