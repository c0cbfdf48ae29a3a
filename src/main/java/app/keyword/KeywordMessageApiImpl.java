/*
 * Implements KeywordMessageApi over ApiClient. Each fetch picks the service for the given region,
 * passes its string arguments through UiUtils.requireNonNull, enqueues the request and adapts the
 * BackgroundCallback outcomes to the KeywordCallback. A successful result hands the list to
 * onMessages. An exception or error response hands the message of resultError.error to onError.
 * The single instance holds no request state, so each call depends only on its arguments.
 */
package app.keyword;

import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient;
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback;
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError;
import com.teldetro.mobile.iv.recipient.util.UiUtils;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.Message;

import java.util.List;

import retrofit2.Response;

public class KeywordMessageApiImpl implements KeywordMessageApi {
    private KeywordMessageApiImpl() {
    }

    /**
     * Created by the first getInstance call and reused after that; the class has no other fields.
     */
    private static KeywordMessageApiImpl instance;

    public static KeywordMessageApiImpl getInstance() {
        if (instance == null) {
            instance = new KeywordMessageApiImpl();
        }
        return instance;
    }

    @Override
    public void fetchMoreTelviLia(Account.Region region, String orgId, String userId, String moreUrl, String keyword, final KeywordCallback callback) {
        UiUtils.requireNonNull(orgId);
        UiUtils.requireNonNull(userId);
        UiUtils.requireNonNull(moreUrl);
        UiUtils.requireNonNull(keyword);
        ApiClient.getService(region).getMoreTelviLia(orgId, userId, moreUrl, keyword)
                .enqueue(new BackgroundCallback<List<Message>>() {
                    @Override
                    public boolean onResultOk(int requestCode, Response<?> response, List<Message> data) {
                        callback.onMessages(data);
                        // Every handler in both methods returns false after notifying the
                        // callback.
                        return false;
                    }

                    @Override
                    public boolean onCallException(Throwable err, ResultError resultError) {
                        // onCallException and onResultError both report only the message of
                        // resultError.error, so the callback never receives err or the raw
                        // response.
                        String error = resultError.error.getMessage();
                        callback.onError(error);
                        return false;
                    }

                    @Override
                    public boolean onResultError(int requestCode, Response<?> response, ResultError resultError) {
                        callback.onError(resultError.error.getMessage());
                        return false;
                    }
                });
    }

    @Override
    public void fetchTelviLia(Account.Region region, String orgId, String userId, String keyword, final KeywordCallback callback) {
        UiUtils.requireNonNull(orgId);
        UiUtils.requireNonNull(userId);
        UiUtils.requireNonNull(keyword);
        ApiClient.getService(region).getTelviLia(orgId, userId, keyword)
                .enqueue(new BackgroundCallback<List<Message>>() {
                    @Override
                    public boolean onResultOk(int requestCode, Response<?> response, List<Message> data) {
                        callback.onMessages(data);
                        return false;
                    }

                    @Override
                    public boolean onCallException(Throwable err, ResultError resultError) {
                        String error = resultError.error.getMessage();
                        callback.onError(error);
                        return false;
                    }

                    @Override
                    public boolean onResultError(int requestCode, Response<?> response, ResultError resultError) {
                        callback.onError(resultError.error.getMessage());
                        return false;
                    }
                });
    }


}
