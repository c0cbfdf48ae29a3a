/*
 * Contract for loading alert feeds inside a map box given by its top-left and bottom-right
 * corners, with the result delivered later through FeedsCallback.
 */
package app.alerts;

import androidx.annotation.NonNull;

import com.teldetro.mobile.iv.recipient.domain.Feed;
import com.teldetro.mobile.mapengine.EBLatLng;

import java.util.List;

public interface AlertFeedSource {
    interface FeedsCallback {
        void onFeedsLoaded(List<Feed> feedList);
    }

    void fetchFeeds(
            @NonNull EBLatLng topLeft,
            @NonNull EBLatLng bottomRight,
            @NonNull FeedsCallback callback);
}
