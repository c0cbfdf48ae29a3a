package com.teldetro.mobile.iv.recipient.data.model.api;

import android.os.Build;
import android.text.TextUtils;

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

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import la.h_2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import t9.a0_2;
import t9.f0_2;
import t9.k_2;
import t9.x_2;

/**
 * Holds one ApiService per region and per base URL. init() must run before any getter, because the
 * static fields hold null until it does.
 */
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

    public static x_2 createHttpLoggingInterceptor() {
        da.a_2 httpLoggingInterceptor = new da.a_2();
        httpLoggingInterceptor.d(da.a_2.a_3.NONE);
        return httpLoggingInterceptor;
    }

    @NonNull
    public static ApiService getService(Account.Region region) {
        if (region == Account.Region.EU) {
            return euService;
        }
        return service;
    }

    /**
     * Every call builds a new client, and each of the three 120000 ms settings equals two minutes.
     */
    public static a0_2 createOkHttpClient() {
        return new a0_2.b_2()
                .l(120000L, TimeUnit.MILLISECONDS)
                .o(120000L, TimeUnit.MILLISECONDS)
                .d(120000L, TimeUnit.MILLISECONDS)
                .e(new k_2(10, 10L, TimeUnit.MINUTES))
                .a(createHeadersInterceptor())
                .a(createHttpLoggingInterceptor())
                .b();
    }

    private static x_2 createHeadersInterceptor() {

        return new x_2() {
            @Override
            public f0_2 intercept(x_2.a_2 chain) throws IOException {

                // Headers are rebuilt for every request, so Background-Mode is "true" whenever the
                // app is in the background at send time. UDID and uuid both carry the same Android
                // ID. App-Version needs the info array to have at least two entries.
                return chain.d(chain.request().g()
                        .a("Accept", "application/json")
                        .a("Content-Type", "application/json")
                        .a("UDID", DeviceUtils.getAndroidId())
                        .a("uuid", DeviceUtils.getAndroidId())
                        .a("Platform", "Android")
                        .a("OS-Version", Build.VERSION.RELEASE)
                        .a("App-Version", DeviceUtils.getAppVersionInfo()[1])
                        .a("Device-Model", Build.MODEL)
                        .a("Api-Version", "1.0")
                        .a("Background-Mode", String.valueOf(!LifecycleObserverUtil.Companion.isInForeground()))
                        .a("EVBG-Application-Type", "EMA, CT")
                        .b());
            }
        };
    }

    public static <T> T execute(Call<T> call) throws ApiException {
        return execute(null, call);
    }

    /**
     * A successful response returns its body. Any other response throws an ApiException, and its
     * code may be remapped first. An IOException becomes code 0 with "Service Unavailable.", so
     * callers cannot tell transport failures apart by code.
     */
    public static <T> T execute(String accountId, Call<T> call) throws ApiException {
        try {
            Response<T> response = call.execute();
            if (response.f()) {
                return response.a();
            } else {

                String json = response.d().string();
                ResultError error = GsonProvider.getGson().fromJson(json, ResultError.class);
                int errorCode = error.error.getCode();
                // Session errors are remapped to codes specific to the account's type
                if (!TextUtils.isEmpty(accountId)) {
                    int activeAccount = AccountRepository.getInstance().getAccountIdIndex(accountId);
                    // Remapping depends on the account's index. At index 5, every session error
                    // becomes 99991. At index 4, a 401 becomes 99990 and other session errors
                    // become 99989. Other indexes, and a null or empty accountId, keep the
                    // server's code.
                    if (activeAccount == 5) {
                        if (ErrorMessages.isSessionError(errorCode)) {
                            errorCode = 99991;
                        }
                    } else if (activeAccount == 4) {
                        if (errorCode != 401) {
                            if (ErrorMessages.isSessionError(errorCode)) {
                                errorCode = 99989;
                            }
                        } else {
                            errorCode = 99990;
                        }
                    }
                }
                // The message is looked up from the code after remapping.
                String errorMessage = ErrorMessages.getErrorMessage(null, errorCode);
                throw new ApiException(errorCode, errorMessage);
            }
        } catch (IOException e) {
            throw new ApiException(0, "Service Unavailable.");
        }
    }

    public static ApiService getService(String accountId) {
        // The account id is passed as both arguments. Any result other than EU falls back to the
        // US service.
        if (AccountRepository.getInstance().getRegionForAccount(accountId, accountId) == Account.Region.EU) {
            return euService;
        }
        return service;
    }

    /**
     * Builds four services, each with its own client: the US and EU base URLs, plus the member
     * base URL for each region.
     */
    public static void init() {
        service = new Retrofit.Builder()
                .c(AppConfig.getBaseUrl(ServerEnvironments.Region.US))
                .g(createOkHttpClient())
                .b(ma.a_2.b(GsonProvider.getGson()))
                .a(h_2.d())
                .e()
                .b(ApiService.class);

        euService = new Retrofit.Builder()
                .c(AppConfig.getBaseUrl(ServerEnvironments.Region.EU))
                .g(createOkHttpClient())
                .b(ma.a_2.b(GsonProvider.getGson()))
                .a(h_2.d())
                .e()
                .b(ApiService.class);

        memberService = new Retrofit.Builder()
                .c(AppConfig.getMemberBaseUrl(ServerEnvironments.Region.US))
                .g(createOkHttpClient())
                .b(ma.a_2.b(GsonProvider.getGson()))
                .a(h_2.d())
                .e()
                .b(ApiService.class);
        euMemberService = new Retrofit.Builder()
                .c(AppConfig.getMemberBaseUrl(ServerEnvironments.Region.EU))
                .g(createOkHttpClient())
                .b(ma.a_2.b(GsonProvider.getGson()))
                .a(h_2.d())
                .e()
                .b(ApiService.class);
    }

    @NonNull
    public static ApiService getMemberService(Account.Region region) {
        if (region == Account.Region.EU) {
            return euMemberService;
        }
        return memberService;
    }
}
