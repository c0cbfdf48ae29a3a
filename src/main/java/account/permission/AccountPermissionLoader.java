/*
 * Sorts the credentials of a message parameter by region into US and non-US groups, and sends one
 * account-setting request per non-empty group to that region's service. It merges the replies and,
 * when all requests have completed, folds their error infos and member account settings into one
 * return that it passes to the callback. A single shared loader is handed out by getInstance; it
 * keeps no state between checks, since every list lives inside one checkPermission call.
 */
package account.permission;

import androidx.annotation.NonNull;

import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient;
import com.teldetro.mobile.iv.recipient.domain.AccountParam;
import com.teldetro.mobile.iv.recipient.domain.AccountPermissionReturn;
import com.teldetro.mobile.iv.recipient.domain.MessageParam;
import com.teldetro.mobile.iv.recipient.util.UiUtils;
import com.teldetro.mobile.model.Account;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccountPermissionLoader implements PermissionChecker2 {
    /**
     * Shared loader, created on the first getInstance call.
     */
    private static AccountPermissionLoader instance;

    private AccountPermissionLoader() {
    }

    @NonNull
    public static AccountPermissionLoader getInstance() {
        // The first call creates the loader; later calls return that same object.
        if(instance == null) {
            instance = new AccountPermissionLoader();
        }
        return instance;
    }

    @Override
    public void checkPermission(@NonNull final MessageParam param, @NonNull final PermissionCallback callback){
        UiUtils.requireNonNull(param);
        final List<AccountParam> us = new ArrayList<>();
        final List<AccountParam> eu = new ArrayList<>();

        List<AccountParam> credentials = param.getCredentials();
        // With no credential list the method returns without calling the callback, so the caller
        // gets no answer at all.
        if (credentials == null) return;

        for(AccountParam credential:credentials){
            // Any region other than US goes to the EU group. That includes a null region, because
            // the comparison is by identity.
            if(credential.getRegion() == Account.Region.US){
                us.add(credential);
            }else {
                eu.add(credential);
            }
        }
        List<Observable<AccountPermissionReturn>> list = new ArrayList<>();

        // A region with no credentials gets no request. For example, 3 US credentials and 0 EU
        // ones make a list with one observable.
        if(us.size() > 0) {
            MessageParam usParam = new MessageParam();
            usParam.setCredentials(us);
            // The request runs on the io scheduler and its events arrive on the Android main
            // thread, so onNext, onComplete and the callback run there.
            Observable<AccountPermissionReturn> observable = ApiClient.getService(Account.Region.US)
                    .getAccountSetting(usParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            list.add(observable);
        }

        if(eu.size() > 0) {
            MessageParam euParam = new MessageParam();
            euParam.setCredentials(eu);
            Observable<AccountPermissionReturn> observable = ApiClient.getService(Account.Region.EU)
                    .getAccountSetting(euParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            list.add(observable);
        }

        final List<AccountPermissionReturn> results = new ArrayList<>();

        // merge subscribes to every request at once and passes on replies in the order they
        // arrive. If the list is empty, it completes straight away with no items, so results stays
        // empty and no callback fires.
        Observable.merge(list)
                .subscribe(new Observer<AccountPermissionReturn>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AccountPermissionReturn apr) {
                        results.add(apr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed region request ends the check without a result, as when every
                        // request fails: the responses of the other region alone are not complete.
                    }

                    @Override
                    public void onComplete() {
                        AccountPermissionReturn apr = new AccountPermissionReturn();
                        // The callback fires only when every request (one at least) answered. For
                        // example, a US reply with 2 settings and an EU reply with 1 error merge into
                        // 2 settings and 1 error.
                        if(results.size() > 0){
                            // Results are folded in arrival order, so the combined lists are
                            // ordered by which region replied first.
                            for(AccountPermissionReturn result:results){
                                if(result.getErrorInfos().size() > 0){
                                    apr.getErrorInfos().addAll(result.getErrorInfos());
                                }
                                if(result.getMemberAccountSettings().size() > 0) {
                                    apr.getMemberAccountSettings().addAll(result.getMemberAccountSettings());
                                }
                            }
                            callback.onResult(apr);
                        }
                    }
                });
    }
}
