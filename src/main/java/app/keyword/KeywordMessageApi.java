/*
 * Contract for fetching Message lists for a keyword, either the first results or a further page
 * named by moreUrl, reported to a KeywordCallback as either a list or an error message.
 */
package app.keyword;

import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.Message;

import java.util.List;

public interface KeywordMessageApi {


    void fetchMoreTelviLia(Account.Region region, String orgId, String userId, String moreUrl, String keyword, KeywordCallback callback);


    void fetchTelviLia(Account.Region region, String orgId, String userId, String keyword, KeywordCallback callback);


    public interface KeywordCallback {
        void onError(String errorMessage);

        void onMessages(List<Message> messages);
    }

}
