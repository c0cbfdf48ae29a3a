/*
 * A lazily created singleton that implements AlertFeedSource by handing every fetchFeeds request,
 * with its corner points and callback unchanged, to the repository instance it captures when first
 * built.
 */
package app.alerts

import com.teldetro.mobile.mapengine.EBLatLng

class MapBoundsProvider private constructor() : AlertFeedSource {

    private val source: AlertFeedSource = AlertFeedRepository.getInstance()

    override fun fetchFeeds(swPoint: EBLatLng, nePoint: EBLatLng, callback: AlertFeedSource.FeedsCallback) {
        source.fetchFeeds(swPoint, nePoint, callback);
    }

    companion object {

        private val lazyInstance: Lazy<MapBoundsProvider> = lazy { MapBoundsProvider() }

        val instance: MapBoundsProvider
            get() = lazyInstance.value
    }
}
