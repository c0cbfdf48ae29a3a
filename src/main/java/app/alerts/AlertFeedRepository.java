/*
 * Gathers alert feeds for a map rectangle from several backend services at once and returns them
 * as one combined list. buildRequests turns the two corners into one shared query parameter. It
 * creates one private request per account that has an access token, plus one US and one EU public
 * request. fetchFeeds merges these requests on the IO scheduler and collects every emitted list on
 * the main thread. A failing request does not stop the others, and the callback gets whatever did
 * arrive.
 */
package app.alerts;

import androidx.annotation.NonNull;

import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient;
import com.teldetro.mobile.iv.recipient.data.model.entity.AlertFeedsParam;
import com.teldetro.mobile.iv.recipient.domain.Feed;
import com.teldetro.mobile.iv.recipient.util.UiUtils;
import com.teldetro.mobile.mapengine.EBLatLng;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.EBAppData;

import app.account.AccountRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Repository to fetch alert feeds
 */
public class AlertFeedRepository implements AlertFeedSource {

    /**
     * Created lazily on the first getInstance call and returned to every later caller.
     */
    private static AlertFeedRepository instance;

    private AlertFeedRepository() {
    }

    public static AlertFeedRepository getInstance() {
        if (instance == null) {
            instance = new AlertFeedRepository();
        }
        return instance;
    }

    @NonNull
    private List<Observable<List<Feed>>> buildRequests(
            @NonNull EBLatLng topLeft,
            @NonNull EBLatLng bottomRight
    ) {
        // Each corner is passed longitude first, top-left before bottom-right, and the same box
        // object is sent with every request.
        AlertFeedsParam param = new AlertFeedsParam(
                topLeft.getLongitude(),
                topLeft.getLatitude(),
                bottomRight.getLongitude(),
                bottomRight.getLatitude()
        );
        List<Observable<List<Feed>>> requests = new ArrayList<>();
        // An empty account list leaves only the two public requests appended below.
        List<Account> accounts = AccountRepository.getInstance().getUniqueAccounts();
        // Private Alerts
        if (accounts.size() > 0) {
            for (int i = 0; i < accounts.size(); i++) {
                Account account = accounts.get(i);
                // Null accounts and accounts without an access token add no request and are
                // skipped silently.
                if (account != null && account.getAccessToken() != null) {
                    // The header value is the literal prefix "token " followed by the token value;
                    // the account id selects the service and is also sent as the org argument.
                    String token = "token " + account.getAccessToken().getValue();
                    String org = account.getId();
                    requests.add(ApiClient.getService(org).getPrivateAlertFeeds(token, org, param));
                }
            }
        }
        // Public alerts (US)
        String ano_token = EBAppData.ANO_TOKEN;
        String ano_account_id = EBAppData.ANO_ACCOUNT_ID;
        // Both public requests are always appended, so the list holds at least two entries; for
        // example, three accounts with tokens give five requests.
        requests.add(ApiClient.getService(Account.Region.US).getPublicAlertFeeds(ano_token, ano_account_id, param));
        // Public alerts (EU)
        String eu_ano_token = EBAppData.EU_ANO_TOKEN;
        String eu_ano_account_id = EBAppData.EU_ANO_ACCOUNT_ID;
        requests.add(ApiClient.getService(Account.Region.EU).getPublicAlertFeeds(eu_ano_token, eu_ano_account_id, param));
        return requests;
    }

    @Override
    public void fetchFeeds(
            @NonNull EBLatLng topLeft,
            @NonNull EBLatLng bottomRight,
            @NonNull final FeedsCallback callback
    ) {
        UiUtils.requireNonNull(topLeft);
        UiUtils.requireNonNull(bottomRight);
        UiUtils.requireNonNull(callback);
        // Only onNext adds to this list, and observeOn places every onNext on the main thread, so
        // the list is not written from two threads.
        List<Feed> feeds = new ArrayList<>();
        List<Observable<List<Feed>>> requests = buildRequests(topLeft, bottomRight);
        // mergeDelayError subscribes to all requests together and holds back any error until the
        // other requests have finished.
        Observable.mergeDelayError(requests)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Feed>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<Feed> result) {
                        // Aggregate results
                        feeds.addAll(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error is handed to onComplete, so the callback still runs once with
                        // the feeds gathered so far, and the caller cannot tell a partial result
                        // from a full one.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Return full list of results
                        callback.onFeedsLoaded(feeds);
                    }
                });
    }

}
