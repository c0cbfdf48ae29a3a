/*
 * Declares the three keyword operations as asynchronous calls; each reports back once through its
 * own callback type, with onSuccess carrying the result and onError a message string.
 */
package keyword;

import com.teldetro.mobile.model.Account.Region;
import com.teldetro.mobile.model.IndividualAccountInfo;
import com.teldetro.mobile.model.Keyword;
import java.util.List;
import okhttp3.ResponseBody;

/**
 * Keyword subscriptions: subscribe, list the subscribed keywords, cancel.
 */
public interface KeywordApi {

    void subscribeKeyword(Region region, String keywordId, IndividualAccountInfo individualAccountInfo,
                          SubscribeCallback callback);

    void fetchSubscribedKeywords(boolean refresh, String uuid, SubscriptionCallback callback);

    void cancelSubscriptions(Region region, String keywordId, String individualAccountId,
                             ResponseCallback callback);

    /**
     * Used by subscribeKeyword for a single keyword.
     */
    interface SubscribeCallback {
        void onSuccess(Keyword keyword);

        void onError(String errorMessage);
    }

    interface SubscriptionCallback {
        void onSuccess(List<Keyword> keywords);

        void onError(String errorMessage);
    }

    /**
     * onSuccess may receive null: the database-backed implementation passes null after a delete,
     * as it has no response body.
     */
    interface ResponseCallback {
        void onSuccess(ResponseBody responseBody);

        void onError(String errorMessage);
    }
}
