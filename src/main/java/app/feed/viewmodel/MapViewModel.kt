/*
 * Holds the map screen's feed and camera state. loadFeedsInBounds emits RefreshEvent, asks
 * MapBoundsProvider for feeds in the area, stores the sorted result and calls applyFilter, which
 * rebuilds visibleFeeds through filterFeeds and emits ReadyEvent on the events subject. Filters
 * come either from an explicit event or from currentFilterEvent, so that field must be set before
 * any feed load finishes. The starting camera comes from the saved preference position or a
 * locale-based default region, and the first-use flag decides which. Marker selection and lookup
 * work on the markers list, which callers fill.
 */
package app.feed.viewmodel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alerts.AlertFeedSource
import app.alerts.MapBoundsProvider
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.iv.recipient.ui.local.feedfilter.FeedFilterEvent
import com.teldetro.mobile.iv.recipient.ui.local.feedfilter.FeedFilterView
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.mapengine.EBLatLng
import com.teldetro.mobile.mapengine.EBLatLngBounds
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.Locale
import keyword2.KeywordManager
import kotlin.math.abs
import map.CameraState
import mapengine.MapEngine
import map.EuCountries

class MapViewModel : ViewModel() {

    /**
     * Read by applyFilter(null) after every feed load; reading it before assignment throws.
     */
    lateinit var currentFilterEvent: FeedFilterEvent
    private var mapConfig: CameraState? = null
    /**
     * Copy of the filter last applied; applyFilter skips an explicit event equal to it.
     */
    private var lastFilterEvent: FeedFilterEvent? = null

    val loadingState = MutableLiveData(true)
    @JvmField
    var showEmptyState = ObservableBoolean(false)
    @JvmField
    var showRetry = ObservableBoolean(false)

    private val feedRepository = MapBoundsProvider.instance

    private val userPrefs = AppPreferences.getInstance()

    private var feeds: MutableList<Feed> = ArrayList()
    @JvmField
    var visibleFeeds: MutableList<Feed> = ArrayList()


    val markers: MutableList<MapFeatureOverlay> = ArrayList()

    val refreshing = MutableLiveData(true)

    val mapProvider: MapEngine = MapEngine.GOOGLE


    /**
     * A BehaviorSubject replays its latest event, so a late subscriber still receives the last
     * Ready or Refresh.
     */
    private val events = BehaviorSubject.create<MapEvent>()

    private var feedsDisposable: Disposable? = null

    /**
     * Works on a copy so feeds stays intact; each feed runs through the account, private-zone,
     * level and age checks in turn and is dropped at the first one it fails.
     */
    private fun filterFeeds(filterEvent: FeedFilterEvent): MutableList<Feed> {
        lastFilterEvent = filterEvent.copy()
        val copy = ArrayList(feeds)
        val iter = copy.iterator()

        val currentTime = System.currentTimeMillis()

        while (iter.hasNext()) {
            val curFeed = iter.next()

            // A null account list skips this check; a non-null list lacking the public account
            // drops every public feed.
            if (filterEvent.accounts != null) {
                if (filterEvent.accounts!!.indexOf(FeedFilterView.getPublicAccount()) == -1) {
                    if (curFeed.isPublicType()) {
                        iter.remove()
                        continue
                    }
                }
            }

            // Private incident zone feeds stay only when a selected account shares their
            // organization, so a null account list drops them all.
            if (curFeed.isPrivateIncidentZoneType()) {
                if (!belongsToOrganization(
                        filterEvent.accounts,
                        curFeed
                    )
                ) {
                    iter.remove()
                    continue
                }
            }

            // NULL hides every feed, P1 keeps only P1 feeds, P2 keeps only non-P1 feeds, and any
            // other level keeps all.
            if (filterEvent.levelType == FeedFilterEvent.LevelType.NULL) {
                iter.remove()
                continue
            } else if (filterEvent.levelType ==
                FeedFilterEvent.LevelType.P1
            ) {
                if (!curFeed.isP1()) {
                    iter.remove()
                    continue
                }
            } else if (filterEvent.levelType ==
                FeedFilterEvent.LevelType.P2
            ) {
                if (curFeed.isP1()) {
                    iter.remove()
                    continue
                }
            }

            // the filter time is given in hours
            if (filterEvent.time != 0) {
                val feedTime =
                    currentTime - DateUtil.getSQTime(curFeed.startDate).time
                // Example: time 24 gives 86,400,000 ms, so a feed that started 25 hours ago is
                // removed, while time 0 keeps every age.
                if (feedTime > filterEvent.time * 60L * 60 * 1000) {
                    iter.remove()
                }
            }
        }

        return copy
    }

    /**
     * Frames a fixed region chosen by the locale's country, using one pair of corners when
     * EuCountries recognises it, and fits it to the full screen size with no padding.
     */
    private fun defaultCameraUpdate(): CameraUpdate {
        val country = Locale.getDefault().country
        val boundsBuilder = LatLngBounds.builder()
        if (EuCountries.isEuCountry(country)) {
            boundsBuilder.include(LatLng(72.77020505286512, 41.51072334498167))
            boundsBuilder.include(LatLng(22.73228317219362, -12.250140085816383))
        } else {
            boundsBuilder.include(LatLng(71.97384298293534, -54.79368706859571))
            boundsBuilder.include(LatLng(-21.863253114100672, -134.60446068102902))
        }
        // Needs EBLibUtils.application to be set; a null value throws here.
        val metrics = EBLibUtils.application!!.resources.displayMetrics
        return CameraUpdateFactory
            .newLatLngBounds(boundsBuilder.build(), metrics.widthPixels, metrics.heightPixels, 0)
    }

    private fun isAnonymousLogin(): Boolean {
        return userPrefs.isAnonymousLogin()
    }


    private fun belongsToOrganization(
        accounts: List<Account>?,
        curFeed: Feed
    ): Boolean {
        // Compares each account's organization id string with the feed's id converted to a string;
        // null accounts give false.
        return accounts?.any {
            it.orgnizationId == curFeed.organizationId.toString()
        } ?: false
    }

    // a move counts once the center shifts by more than 10% of the visible span
    fun isSignificantMapMove(
        bounds: EBLatLngBounds?,
        old: CameraState?,
        cur: CameraState?
    ): Boolean {
        // Missing bounds or either camera state counts as no move.
        if (bounds == null || old == null || cur == null) {
            return false
        }
        // Any zoom change counts as significant regardless of position.
        if (old.zoom != cur.zoom) {
            return true
        }
        // Example: bounds spanning 2 degrees of latitude give a 0.2 threshold, so a 0.3 degree
        // center shift returns true.
        if (abs(old.center.latitude - cur.center.latitude) >
            abs(bounds.southwest.latitude -
            bounds.northeast.latitude) * 0.10
        ) {
            return true
        }
        if (abs(old.center.longitude - cur.center.longitude) >
            abs(bounds.southwest.longitude -
            bounds.northeast.longitude) * 0.10
        ) {
            return true
        }
        return false
    }

    fun moveToLocation(location: LatLng?) {
        userPrefs.myLocation = location
    }

    fun setMapConfig(mapConfig: CameraState?) {
        this.mapConfig = mapConfig
    }

    fun moveCamera(cameraPosition: CameraPosition?) {
        userPrefs.oldCameraPosition = cameraPosition
    }

    /**
     * A null event reapplies currentFilterEvent even when unchanged, which feed reloads rely on;
     * an explicit event equal to the last one returns without emitting anything.
     */
    fun applyFilter(event: FeedFilterEvent?) {
        val filterEvent = event ?: currentFilterEvent

        if (event != null && (lastFilterEvent?.equals(event)) == true) {
            return
        }

        visibleFeeds = filterFeeds(filterEvent)
        // Sorted by Feed's natural ordering after filtering.
        visibleFeeds.sort()
        events.onNext(MapEvent.ReadyEvent)
        // Clearing the flag makes getCurrentCameraUpdate use the saved camera from now on.
        if (userPrefs.isFirstUseMap()) {
            userPrefs.setFirstUseMap(false)
        }
    }

    @SuppressLint("CheckResult")
    fun observeFeeds() {
        // Disposing the earlier subscription keeps one active observer across repeated calls.
        feedsDisposable?.dispose()
        feedsDisposable = KeywordManager.observeHasAccountInfos()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Stays true only for an anonymous login while no account info exists.
                    refreshing.value = !it && isAnonymousLogin()
                },
                { e -> e.printStackTrace() }
            )
    }

    override fun onCleared() {
        feedsDisposable?.dispose()
        super.onCleared()
    }

    fun getEvents(): BehaviorSubject<MapEvent> = events

    fun loadFeedsInBounds(swPoint: EBLatLng, nePoint: EBLatLng) {
        events.onNext(MapEvent.RefreshEvent)
        feedRepository.fetchFeeds(
            swPoint,
            nePoint,
            object : AlertFeedSource.FeedsCallback {
                override fun onFeedsLoaded(_feeds: MutableList<Feed>) {
                    feeds.clear()
                    // The delivered list itself becomes feeds and is sorted in place before the
                    // current filter is reapplied.
                    feeds = _feeds
                    feeds.sort()
                    applyFilter(null) // apply latest filter
                }
            })
    }

    fun getCenter(): LatLng? {
        return userPrefs.myLocation
    }

    fun getMapConfig(): CameraState? {
        return mapConfig
    }

    /**
     * Uses the saved camera target and zoom when a target exists, otherwise the locale default.
     */
    val cameraUpdate: CameraUpdate get() {
        val cameraCenter = userPrefs.oldCameraPosition
        return if (cameraCenter?.target != null) {
            CameraUpdateFactory.newLatLngZoom(
                cameraCenter.target
                , cameraCenter.zoom
            )
        } else {
            defaultCameraUpdate()
        }
    }


    /**
     * First map use always starts from the default region, ignoring any saved position.
     */
    fun getCurrentCameraUpdate(): CameraUpdate =
        if (userPrefs.isFirstUseMap()) {
            defaultCameraUpdate()
        } else {
            cameraUpdate
        }


    /**
     * RefreshEvent marks the start of a bounds load and ReadyEvent the end of filtering;
     * ErrorEvent carries an optional message.
     */
    sealed class MapEvent {

        class ErrorEvent protected constructor() : MapEvent() {

            var message: String? = null

        }

        object ReadyEvent : MapEvent()

        object RefreshEvent : MapEvent()
    }


    /**
     * Applies the same active state to every marker.
     */
    fun setAllMarkersSelected(selected: Boolean) {
        markers.forEach {
            it.setActive(selected)
        }
    }

    /**
     * Returns the first marker whose label equals md5, or null when none matches.
     */
    fun findMarkerByMd5(md5: String): MapFeatureOverlay? {
        markers.forEach {
            if (it.label != null && it.label == md5) {
                return it
            }
        }
        return null
    }
}
