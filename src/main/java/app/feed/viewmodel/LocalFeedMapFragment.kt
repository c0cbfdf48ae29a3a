/*
 * Shows feeds on a Google map and in a list, and opens a popup of feed cards when the user taps a
 * marker, a cluster or a polygon. onCreateView binds MapViewModel and subscribes to its events, so
 * each ReadyEvent redraws the overlays from viewModel.visibleFeeds. onActivityCreated wires the
 * map, the filter drawer and the buttons. onMapReady builds the ClusterManager and
 * FeedClusterRenderer, and onMapLoaded then starts loading feeds. Each feed becomes a
 * MapFeatureOverlay kept in viewModel.markers, and on each camera idle the renderer decides per
 * overlay whether to draw its polygon or hand it to the cluster manager. showRetry stays set while
 * the card popup is open, which pauses those camera-idle updates until dismissal re-centres the
 * camera.
 */
package app.feed.viewmodel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.EBLocation
import com.teldetro.mobile.iv.recipient.domain.EncodedCoordinates
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.iv.recipient.domain.LocalEvent
import com.teldetro.mobile.iv.recipient.domain.LocationEvent
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.local.SearchLocationActivity
import com.teldetro.mobile.iv.recipient.ui.local.feeddetail.FeedDetailActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppMsgHelper
import com.teldetro.mobile.iv.recipient.util.PolygonUtils
import com.teldetro.mobile.mapengine.EBLatLng
import com.teldetro.mobile.mapengine.EBLatLngBounds
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.PlacePrediction
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.BitmapUtils
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.ClearEditText
import com.teldetro.mobile.widget.EBNavigationMenuView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.api.config.TaskStatus
import app.drawable.ProgressFragment
import app.databinding.LocalFragmentBinding
import app.location.LocationLogger
import app.location2.LocationPermissionFragment
import app.location2.LocationPermissionManager
import app.location2.LocationReporter
import analytics.FeedFilterAnalytics
import feeds.FeedAdapter
import feeds.FeedTouchListener
import feed.ui.FeedPagerAdapter
import feed.ui.FeedPopupWindow
import map.CameraState
import mapengine.MapEngine

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own map-ready, map-click, cluster-click and cluster-item-click listener, so
 * the GoogleMap and ClusterManager call straight back into the overrides below.
 */
class LocalFeedMapFragment : ProgressFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener, ClusterManager.OnClusterClickListener<MapFeatureOverlay>, ClusterManager.OnClusterItemClickListener<MapFeatureOverlay>,
    ActionBarDetailsProvider {
    /**
     * Assigned in onCreateView, and every later callback reads it, so none of them may run before
     * the view is created.
     */
    private lateinit var viewModel: MapViewModel
    /**
     * Looked up only when the map engine is GOOGLE, and removed from the child fragment manager in
     * onDestroyView.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Stays null until onMapReady, so the many googleMap?. calls simply do nothing before then.
     */
    private var googleMap: GoogleMap? = null
    private var feedAdapter: FeedAdapter? = null
    private lateinit var binding: LocalFragmentBinding
    /**
     * lateinit and assigned only in onMapReady, so setMarkersVisible, showClusterCards and the
     * renderer depend on the map being ready first.
     */
    private lateinit var mClusterManager: ClusterManager<MapFeatureOverlay>
    /**
     * Draws cluster and item icons, and also serves as the camera-idle handler that shows and
     * hides each overlay.
     */
    private var clusterRenderer: FeedClusterRenderer? = null
    /**
     * The last camera zoom, written by onMapReady and the renderer's onCameraIdle, and read for
     * icon choice, the cluster rule and the +2 zoom on cluster tap.
     */
    private var zoom = 0f
    /**
     * Holds the open card popup so that closeCardsIfShowing can turn the next tap into a dismiss
     * instead of a new selection.
     */
    private var cardPopup: FeedPopupWindow? = null
    /**
     * The ib_switch menu item, whose icon follows loadingState in onPrepareOptionsMenu.
     */
    private var switchItem: MenuItem? = null
    /**
     * Inflated once and reused every time the options menu is rebuilt, so its text and listeners
     * survive menu invalidation.
     */
    private var searchText: ClearEditText? = null
    /**
     * A single search-result marker that is created on first use and afterwards moved or hidden.
     */
    private var locationMarker: Marker? = null
    /**
     * Holds the view-model event subscription and the account-id update; it is disposed only in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * The binding and viewModel already exist here because onCreateView has run, so the map engine
     * and filter can be read from them.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The isRegistered check keeps the fragment from registering on EventBus twice if this
        // callback runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val mapView = binding.emptyState.mapView
        mapView.setMapEngine(viewModel.mapProvider)
        // Only the GOOGLE engine fetches the device location and requests the map asynchronously;
        // with any other engine no onMapReady callback is arranged here.
        if (MapEngine.GOOGLE == binding.emptyState.mapView.getMapEngine()) {
            fetchMyLocation()
            mapFragment =
                childFragmentManager.findFragmentById(R.id.fm_map) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        }
        EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_UPDATE_INDICATOR, null))
        // The filter drawer takes three quarters of the screen width; for example, a 1080 px wide
        // screen gives 1080 * 0.75 = 810 px.
        var lp = binding.feedFilter.layoutParams
        val scWidth = ScreenUtil.getScreenWidth(appContext)
        lp.width = (scWidth * 0.75).toInt()
        binding.feedFilter.layoutParams = lp
        // Seeds currentFilterEvent from the filter view so the view model holds a filter before
        // the drawer is ever closed.
        viewModel.currentFilterEvent = binding.feedFilter.filterEvent
        viewModel.showEmptyState.set(false)
        // The location button stays inert until onMapLoaded enables it, so it cannot animate a map
        // that has not loaded.
        binding.emptyState.thirdShadeImage.isClickable = false
        setHasOptionsMenu(true)
        setupDrawer()
        setupListeners()
        LocationPermissionManager.getInstance().showPublicAlertsDialog(activity)
    }

    /**
     * Connects the bound views to their handlers as named: secondShadeImage opens the privacy URL,
     * firstShadeImage the filter drawer, thirdShadeImage the location request, imageView the
     * refresh and titleText the tab switch.
     */
    private fun setupListeners() {
        binding.emptyState.secondShadeImage.setOnClickListener { onPrivacyClick(it) }
        binding.emptyState.firstShadeImage.setOnClickListener { onFilterButtonClick(it) }
        binding.emptyState.thirdShadeImage.setOnClickListener { view: View -> onLocationButtonClick(view) }
        binding.emptyState.imageView.setOnClickListener { onRefreshButtonClick(it) }
        binding.emptyState.titleText.setOnClickListener { onSwitchTabClick(it) }
        // The adapter starts with no feeds; updateEmptyState fills it each time the view model
        // reports ready.
        feedAdapter = FeedAdapter(appContext, null)
        binding.feedList.layoutManager = LinearLayoutManager(appContext)
        binding.feedList.adapter = feedAdapter
        binding.feedList.addOnItemTouchListener(FeedTouchListener(appContext, binding.feedList,
            object : FeedTouchListener.ItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    val feed = feedAdapter?.getFeed(position)
                    openFeedDetail(feed)
                }

                override fun onItemLongPress(view: View?, position: Int) {}
            }))
    }

    private fun onRefreshButtonClick(view: View) {
        refreshVisibleFeeds()
    }

    /**
     * Does nothing when the host activity is not a MainActivity, because the safe cast yields
     * null.
     */
    private fun onSwitchTabClick(view: View) {
        (activity as? MainActivity)?.switchTab(10)
    }

    private fun onSearchClick(view: View) {
        openSearch()
    }

    private fun onFilterButtonClick(view: View) {
        binding.drawerLayout.openDrawer(GravityCompat.END)
        AppCenterLogger.logEvent("FeedFilter_Open")
    }

    private fun onLocationButtonClick(view: View) {
        requestLocationPermission()
    }

    /**
     * Asks the view model for feeds inside the visible rectangle and records the current camera as
     * the map config, so later isSignificantMapMove checks measure movement from this point;
     * before onMapReady, or with a non-GOOGLE engine, it only logs the event.
     */
    fun refreshVisibleFeeds() {
        if (MapEngine.GOOGLE == viewModel.mapProvider) {
            val map = googleMap
            if (map != null) {
                val bounds = map.projection.visibleRegion.latLngBounds
                viewModel.loadFeedsInBounds(
                    EBLatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                    EBLatLng(bounds.northeast.latitude, bounds.northeast.longitude)
                )
                val cameraPosition = googleMap?.cameraPosition
                if (cameraPosition != null) {
                    viewModel.setMapConfig(CameraState(
                        cameraPosition.bearing,
                        false,
                        EBLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude),
                        cameraPosition.tilt,
                        cameraPosition.zoom))
                }
            }
        }
        AppCenterLogger.logEvent("\"Refresh\" button was clicked")
    }

    /**
     * The drawer starts locked closed, so the user cannot swipe it open; only the filter button
     * opens it in code, and it unlocks while open so it can be swiped shut.
     */
    private fun setupDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            // The filter is read and applied only when the drawer closes, so any way of closing
            // it, including the done button, applies the current filter once.
            override fun onDrawerClosed(drawerView: View) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                viewModel.currentFilterEvent = binding.feedFilter.filterEvent
                viewModel.applyFilter(viewModel.currentFilterEvent)
                FeedFilterAnalytics.trackFilterClosed(viewModel.currentFilterEvent)
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
        binding.feedFilter.setClickDoneListener(View.OnClickListener { onFilterDoneClick(it) })
    }

    /**
     * Closing the drawer here fires onDrawerClosed, which is where the filter is actually applied.
     */
    private fun onFilterDoneClick(view: View) {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    /**
     * Creates the binding and view model before anything else uses them, then turns the view
     * model's event stream into UI changes: RefreshEvent shows a loading message, ReadyEvent
     * redraws map and list, and ErrorEvent shows a toast.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = LocalFragmentBinding.inflate(inflater, group, false)
        viewModel = ViewModelProviders.of(this).get(MapViewModel::class.java)
        binding.setViewModel(viewModel)
        disposables.add(viewModel.getEvents().subscribe({ state: MapViewModel.MapEvent ->
            when (state) {
                is MapViewModel.MapEvent.RefreshEvent -> showMessageResource(R.string.loading)
                is MapViewModel.MapEvent.ReadyEvent -> {
                    setFeeds(viewModel.visibleFeeds)
                    dismissProgressDialog()
                }
                is MapViewModel.MapEvent.ErrorEvent -> {
                    dismissProgressDialog()
                    showToastMessage(state.message)
                }
            }
        }) { error: Throwable -> error.printStackTrace() })
        // The bottom sheet follows the refreshing LiveData, tied to the view lifecycle so it stops
        // with the view.
        viewModel.refreshing.observe(viewLifecycleOwner) { refreshing -> updateBottomSheet(refreshing) }
        // Starts the view model's feed observation; onLocalEvent calls it again for the drag-view
        // event.
        viewModel.observeFeeds()
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * While refreshing, the sheet is collapsed and cannot be hidden; otherwise it becomes hideable
     * and hidden. isHideable is set before state because the hidden state requires a hideable
     * sheet.
     */
    private fun updateBottomSheet(refreshing: Boolean) {
        val behavior = BottomSheetBehavior.from(binding.emptyState.scrollView)
        behavior.isHideable = !refreshing
        behavior.state =
            if (refreshing) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * loadingState doubles as the map/list toggle: true shows the list icon and puts the action
     * bar in search mode, and false or null shows the map icon with the plain title.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (viewModel.loadingState.value == true) {
            switchItem?.setIcon(R.drawable.top_navigation_list)
        } else {
            switchItem?.setIcon(R.drawable.top_navigation_map)
        }
        updateActionBarMode(viewModel.loadingState.value == true)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        if (item.itemId == R.id.ib_switch) {
            // Flips the toggle: true becomes false, false becomes true, and null also becomes
            // false because null == false is false.
            viewModel.loadingState.value = viewModel.loadingState.value == false
            // Invalidating the menu makes onPrepareOptionsMenu run again, which swaps the icon and
            // the action-bar mode.
            activity?.invalidateOptionsMenu()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Installs the search field as the action bar's custom view and lets updateActionBarMode
     * decide whether it or the title shows.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_local, menu)
        switchItem = menu.findItem(R.id.ib_switch)
        val activity = activity
        if (activity is AppCompatActivity) {
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                if (searchText == null) {
                    val localActionView = layoutInflater.inflate(R.layout.local_action_view, null, false)
                    searchText = localActionView as ClearEditText
                    // The field is not focusable, so a tap opens SearchLocationActivity through
                    // the click listener instead of the keyboard, and its clear button only hides
                    // the search marker.
                    searchText?.isFocusable = false
                    searchText?.setOnClickListener { view: View -> onSearchClick(view) }
                    searchText?.setOnClickClearListener(object : ClearEditText.OnClearClickListener {
                        override fun onClearClick() {
                            hideLocationMarker()
                        }
                    })
                }
                actionBar.setCustomView(searchText, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                updateActionBarMode(viewModel.loadingState.value == true)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs once the map tiles have loaded; it enables the location button and starts the account
     * or login path in loadFeeds.
     */
    private fun onMapLoaded() {
        binding.emptyState.thirdShadeImage.isClickable = true
        loadFeeds(appContext)
    }

    /**
     * Redraws the map overlays first, then the list and its empty-state title.
     */
    private fun setFeeds(feeds: List<Feed>?) {
        redrawFeeds(feeds)
        updateEmptyState(feeds)
    }

    /**
     * A null or empty list hides the RecyclerView and shows titleText; any feed reverses that.
     */
    private fun updateEmptyState(feeds: List<Feed>?) {
        feedAdapter?.setFeeds(feeds)
        if (feeds != null && feeds.isNotEmpty()) {
            binding.titleText.visibility = View.GONE
            binding.feedList.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.feedList.visibility = View.GONE
        }
    }

    /**
     * Covers both single item markers and cluster badge markers, so hiding leaves no cluster icons
     * behind the popup.
     */
    private fun setMarkersVisible(visible: Boolean) {
        val markers = mClusterManager.markerCollection.markers
        for (marker in markers) {
            marker.isVisible = visible
        }
        val clusterMarkers = mClusterManager.clusterMarkerCollection.markers
        for (marker in clusterMarkers) marker.isVisible = visible
    }

    /**
     * searchMode true shows the custom search view and hides the title; false does the opposite.
     */
    private fun updateActionBarMode(searchMode: Boolean) {
        val activity = activity
        if (activity is AppCompatActivity) {
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(searchMode)
                actionBar.setDisplayShowTitleEnabled(!searchMode)
            }
        }
    }

    private fun showToastMessage(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun openFeedDetail(feed: Feed?) {
        val intent = Intent(appContext, FeedDetailActivity::class.java)
        intent.putExtra("event", feed)
        startActivity(intent)
    }

    /**
     * Moves the view model to the device position, uploads it with the "Map Button" source, and
     * posts a LocationEvent for other EventBus subscribers.
     */
    private fun publishLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        viewModel.moveToLocation(latLng)
        val ebLocation = EBLocation(latLng.latitude, latLng.longitude)
        LocationReporter.uploadLocation(appContext, ebLocation, true, "Map Button")
        EventBus.getDefault().post(LocationEvent(location))
    }

    private fun onLocationFailed(error: Exception) {
        LocationLogger.INSTANCE.uploadLocation(appContext, "click getMyLocationLatLng: location is null")
    }

    /**
     * Runs when the card popup is dismissed, and restores the camera and markers through
     * onCameraSettled; with a non-GOOGLE engine it does nothing.
     */
    private fun onClusterCameraSettled() {
        if (MapEngine.GOOGLE == viewModel.mapProvider) {
            val cameraPosition = googleMap?.cameraPosition
            onCameraSettled(cameraPosition!!)
        }
    }

    /**
     * Refreshes the filter view on each resume, since its state may have changed while the
     * fragment was paused, and starts the 15-minute location reporting.
     */
    override fun onResume() {
        super.onResume()
        binding.feedFilter.refresh()
        LocationReporter.uploadLocationFor15Min()
    }

    private fun openSearch() {
        AppCenterLogger.logEvent("\"Search\" was used in local")
        startActivity(Intent(appContext, SearchLocationActivity::class.java))
    }

    private fun onPrivacyClick(view: View) {
        openPrivacyUrl()
    }

    private fun openPrivacyUrl() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.location_privacy_url))))
    }

    /**
     * Undoes showItemDetails: resets every overlay, drops the 220 dp bottom padding, and animates
     * to the same target in 10 ms so the callback clears showRetry and shows the markers again
     * whether the animation finishes or is cancelled.
     */
    private fun onCameraSettled(position: CameraPosition) {
        for (marker in viewModel.markers) {
            marker.reset()
        }
        if (MapEngine.GOOGLE == viewModel.mapProvider) {
            googleMap?.setPadding(0, 0, 0, 0)
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(position.target, position.zoom),
                10,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        viewModel.showRetry.set(false)
                        setMarkersVisible(true)
                    }

                    override fun onCancel() {
                        viewModel.showRetry.set(false)
                        setMarkersVisible(true)
                    }
                })
            // If showRetry is still set when this runs, updateVisibleBounds only clears
            // showEmptyState; otherwise it may flag a significant move.
            val bounds = googleMap?.projection?.visibleRegion?.latLngBounds
            if (bounds != null) {
                updateVisibleBounds(
                    EBLatLngBounds(
                        EBLatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                        EBLatLng(bounds.northeast.latitude, bounds.northeast.longitude)))
            }
        }
    }

    /**
     * Chooses the icon for the current zoom; when the overlay has none for that zoom, its Google
     * marker is hidden instead of drawn with a stale icon.
     */
    private fun updateMarkerIcon(marker: MapFeatureOverlay) {
        val gMarker = marker.marker
        if (gMarker != null) {
            val icon = marker.getIconForZoom(zoom)
            if (icon != null) {
                gMarker.setIcon(icon)
            } else {
                gMarker.isVisible = false
            }
        }
    }

    /**
     * Rebuilds all overlays from scratch: it snapshots the camera into the map config, empties
     * viewModel.markers and both map views, then draws each feed again. IncidentZone and
     * PrivateIncidentZone feeds become polygons; a Nixle feed becomes a point marker when it has
     * an incident location and polygons otherwise; other types draw nothing.
     */
    private fun redrawFeeds(feeds: List<Feed>?) {
        val cameraPosition = googleMap?.cameraPosition
        if (cameraPosition != null) {
            viewModel.setMapConfig(CameraState(
                cameraPosition.bearing,
                false,
                EBLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude),
                cameraPosition.tilt,
                cameraPosition.zoom))
        }
        viewModel.showEmptyState.set(false)
        // Clearing the list before drawing means the MD5 lookup in drawFeedPolygon matches only
        // overlays from this pass.
        viewModel.markers.clear()
        binding.emptyState.mapView.clear()
        googleMap?.clear()
        if (feeds != null && feeds.isNotEmpty()) {
            for (feed in feeds) {
                if ("IncidentZone" == feed.type || "PrivateIncidentZone" == feed.type) {
                    for (encoded in feed.getEncodedCoordinates()) {
                        drawFeedPolygon(feed, encoded)
                    }
                } else if ("Nixle" == feed.type) {
                    val location = feed.getIncidentLocation()
                    if (location != null) {
                        if (MapEngine.GOOGLE == viewModel.mapProvider) {
                            // Point markers start invisible; the renderer's onCameraIdle, called
                            // at the end, decides what becomes visible.
                            val marker = googleMap?.addMarker(MarkerOptions()
                                .position(location)
                                .anchor(0.5f, 0.5f)
                                .visible(false))
                            viewModel.markers.add(MapFeatureOverlay(marker, feed))
                        }
                    } else {
                        for (encoded in feed.getEncodedCoordinates()) {
                            drawFeedPolygon(feed, encoded)
                        }
                    }
                }
            }
        }
        clusterRenderer?.onCameraIdle()
    }

    /**
     * While the popup is open (showRetry), the empty state is forced off. Otherwise it is only
     * switched on when the view model judges the move from the saved map config significant; this
     * method never switches it off in that branch, which is left to redrawFeeds and
     * showClusterCards.
     */
    private fun updateVisibleBounds(bounds: EBLatLngBounds) {
        if (!viewModel.showRetry.get()) {
            if (!viewModel.showEmptyState.get()) {
                if (MapEngine.GOOGLE == viewModel.mapProvider) {
                    val cameraPosition = googleMap?.cameraPosition
                    if (cameraPosition != null) {
                        val currentCameraState = CameraState(
                            cameraPosition.bearing,
                            false,
                            EBLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude),
                            cameraPosition.tilt,
                            cameraPosition.zoom)
                        if (viewModel.isSignificantMapMove(bounds, viewModel.getMapConfig(), currentCameraState)) {
                            viewModel.showEmptyState.set(true)
                        }
                    }
                }
            }
        } else {
            viewModel.showEmptyState.set(false)
        }
    }

    /**
     * Overlays are keyed by the MD5 of their encoded coordinates, so a second feed with the same
     * shape joins the existing overlay instead of drawing a duplicate polygon; that shared overlay
     * is what later yields the "N incidents at this location" message. An empty or null point list
     * is logged and skipped.
     */
    private fun drawFeedPolygon(feed: Feed, coordinates: EncodedCoordinates) {
        val poly = coordinates.getPoints(feed.id)
        if (poly == null || poly.isEmpty()) {
            AppLogger.logDebug("alert", "polygon data is null !!!")
            return
        }
        val md5 = coordinates.encodedCoordinatesMd5
        val marker = viewModel.findMarkerByMd5(md5!!)
        if (marker == null) {
            if (MapEngine.GOOGLE == viewModel.mapProvider) {
                val gPolygon = googleMap?.addPolygon(PolygonOptions().strokeWidth(4f).addAll(poly))
                var diamondMarker: Marker? = null
                if (googleMap != null) {
                    // A hidden marker at the polygon centroid gives the polygon a point for
                    // clustering and tapping; it stays hidden until the renderer or
                    // showItemDetails shows it.
                    diamondMarker = googleMap!!.addMarker(MarkerOptions()
                        .position(PolygonUtils.centroid(poly))
                        .anchor(0.5f, 0.5f)
                        .visible(false))
                }
                viewModel.markers.add(MapFeatureOverlay(gPolygon, diamondMarker, md5, feed))
            }
        } else {
            marker.addFeed(feed)
        }
    }

    /**
     * Focuses one overlay for the popup. It pads the map bottom by 220 dp so the popup does not
     * cover the focus, hides every other marker, and then either centres a point on its icon for
     * that feed or fits a polygon's points with 25 dp of padding.
     */
    private fun showItemDetails(marker: MapFeatureOverlay, feed: Feed) {
        var diamondMarker: Marker? = null
        if (MapEngine.GOOGLE == viewModel.mapProvider) {
            googleMap?.setPadding(0, 0, 0, ScreenUtil.dp2px(appContext, 220f))
            setMarkersVisible(false)
            diamondMarker = clusterRenderer!!.getMarker(marker)
        }
        when (marker.geometryType) {
            MapFeatureOverlay.GeometryType.POINT -> {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLng(marker.position))
                if (diamondMarker != null) {
                    diamondMarker.setIcon(marker.getIconFor(marker.feeds[0]))
                }
                if (diamondMarker != null) {
                    diamondMarker.isVisible = true
                }
            }
            MapFeatureOverlay.GeometryType.POLYGON -> if (MapEngine.GOOGLE == viewModel.mapProvider) {
                val builder = LatLngBounds.builder()
                for (loc in marker.polygon.points) {
                    builder.include(loc)
                }
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dp2px(appContext, 25f)))
            }
            else -> {}
        }
        // All overlays are deselected before the chosen one is activated with its feed, so only
        // one stays highlighted.
        viewModel.setAllMarkersSelected(false)
        marker.setActive(true, feed)
    }

    /**
     * Picks between preparing location access and asking for permission. On Android 12 or later
     * either grant is enough to prepare access; below that both fine and coarse are needed. For
     * example, Android 11 with only coarse granted falls through to the request path, which is the
     * only path that logs the crosshair event.
     */
    private fun requestLocationPermission() {
        val context = context
        // Either precise or approximate access is enough on Android 12 and later
        val anyPermissionGranted = context != null && (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        if (anyPermissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            LocationPermissionManager.getInstance().prepareLocationAccess(activity, LocationPermissionFragment.LocationMode.STANDARD, object : LocationPermissionManager.PermissionCallback {
                override fun onGranted() {
                    fetchMyLocation()
                }

                override fun onDenied() {}
            })
            return
        }
        val permissionGranted = context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (permissionGranted) {
            LocationPermissionManager.getInstance().prepareLocationAccess(activity, LocationPermissionFragment.LocationMode.STANDARD, object : LocationPermissionManager.PermissionCallback {
                override fun onGranted() {
                    fetchMyLocation()
                }

                override fun onDenied() {}
            })
        } else {
            AppCenterLogger.logEvent("\"Crosshair\" button was clicked")
            LocationPermissionManager.getInstance().requestLocationPermission(activity, LocationPermissionFragment.LocationMode.STANDARD, object : LocationPermissionManager.PermissionCallback {
                override fun onGranted() {
                    fetchMyLocation()
                }

                override fun onDenied() {}
            })
        }
    }

    /**
     * The inner renderer reads and writes zoom through these two accessors.
     */
    fun getCurrentZoom(): Float {
        return zoom
    }

    fun setCurrentZoom(currentZoom: Float) {
        zoom = currentZoom
    }

    /**
     * With two or more loaded accounts, the per-region account globals are filled on an io thread
     * and the camera is animated on the main thread afterwards. With zero or one account, or a
     * null list, it starts AuthorizationProcessor with the anonymous_login command and a result
     * receiver, and resultListener handles the outcome; a null context skips the service start.
     */
    @SuppressLint("CheckResult")
    fun loadFeeds(context: Context?) {
        val accounts = AccountRepository.getInstance().getAccountsLoadedList()
        if (accounts != null && accounts.size >= 2) {
            val accountIdsUpdate =
                Observable.fromCallable { updateAccountIds(accounts) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            val disposable = accountIdsUpdate.subscribe(
                { list: List<Unit> ->
                    updateListOfAccountIds(list)
                }
            ) { t: Throwable ->
                t.printStackTrace()
            }
            disposables.add(disposable)
        } else {
            val receiver = EBResultReceiver(Handler())
            receiver.setListener(resultListener)
            val intent = Intent(Intent.ACTION_SYNC, null, context,
                AuthorizationProcessor::class.java)
            intent.putExtra("command", "anonymous_login")
            intent.putExtra("callback", receiver)
            context?.startService(intent)
        }
    }

    /**
     * The list from updateAccountIds carries no data; its arrival only means the globals are set,
     * so the camera animation and feed refresh can start.
     */
    private fun updateListOfAccountIds(results: List<Unit>) {
        animateCameraLocked(viewModel.getCurrentCameraUpdate())
    }

    /**
     * Runs off the main thread because it builds the database and queries it. Each US account sets
     * the ANO_* globals and each EU account the EU_ANO_* ones, with the token prefixed by "token "
     * and the device id set only when a device row exists; other regions change nothing. map
     * returns one Unit per account.
     */
    private fun updateAccountIds(accounts: List<Account>): List<Unit> {
        val dao = EmaDatabase.buildDatabase(EBLibUtils.application!!).deviceDao()
        return accounts.map {
            if (Account.Region.US == it.region) {
                EBAppData.ANO_ACCOUNT_ID = it.id
                EBAppData.ANO_TOKEN = "token " + it.accessToken?.value
                val deviceForAno = dao.findByAccountId(it._id)
                if (deviceForAno != null) {
                    EBAppData.ANO_DEVICE_ID = deviceForAno.id
                }
            } else if (Account.Region.EU == it.region) {
                EBAppData.EU_ANO_ACCOUNT_ID = it.id
                EBAppData.EU_ANO_TOKEN = "token " + it.accessToken?.value
                val deviceForEU = dao.findByAccountId(it._id)
                if (deviceForEU != null) {
                    EBAppData.EU_ANO_DEVICE_ID = deviceForEU.id
                }
            }
        }
    }

    /**
     * Reacts only to results whose command is anonymous_login: RUNNING shows loading, FINISHED
     * dismisses it and animates the camera, and ERROR shows a retry dialog with the error text.
     * Other statuses are ignored.
     */
    private val resultListener: EBResultReceiver.Listener = object : EBResultReceiver.Listener {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            val task = TaskStatus.fromIndex(resultCode)
            val command = resultData.getString("command")
            if ("anonymous_login" == command) {
                when (task) {
                    TaskStatus.RUNNING -> showMessageResource(R.string.loading)
                    TaskStatus.FINISHED -> {
                        dismissProgressDialog()
                        animateCameraLocked(viewModel.getCurrentCameraUpdate())
                    }
                    TaskStatus.ERROR -> {
                        val message = resultData.getString("error")
                        showErrorDialog(message)
                        dismissProgressDialog()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must pick cancel or
     * retry; retry runs loadFeeds again.
     */
    private fun showErrorDialog(message: String?) {
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.retry_message) { dialog: DialogInterface, which: Int -> onRetryClicked(dialog, which) }
            .show()
    }

    private fun onRetryClicked(dialog: DialogInterface, which: Int) {
        loadFeeds(context)
    }

    /**
     * Turns off all gestures so the user cannot interrupt the move. Feeds are refreshed only when
     * the animation finishes; on cancel, gestures are restored without a refresh.
     */
    fun animateCameraLocked(update: CameraUpdate) {
        googleMap?.uiSettings?.setAllGesturesEnabled(false)
        googleMap?.animateCamera(update, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                refreshVisibleFeeds()
                googleMap?.uiSettings?.setAllGesturesEnabled(true)
            }

            override fun onCancel() {
                googleMap?.uiSettings?.setAllGesturesEnabled(true)
            }
        })
    }

    /**
     * The order matters: googleMap and mClusterManager must be assigned before FeedClusterRenderer
     * is constructed, because its superclass constructor reads both. The built-in toolbar, zoom
     * and my-location buttons are turned off in favour of the fragment's own controls.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings?.isMapToolbarEnabled = false
        googleMap.uiSettings?.isZoomControlsEnabled = false
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        googleMap.setOnMapClickListener(this)
        mClusterManager = ClusterManager(context, googleMap)
        clusterRenderer = FeedClusterRenderer()
        mClusterManager.setRenderer(clusterRenderer)
        // ClusterManager forwards camera idle to a renderer that implements OnCameraIdleListener,
        // so FeedClusterRenderer.onCameraIdle runs on each idle.
        googleMap.setOnCameraIdleListener(mClusterManager)
        // Markers the cluster manager does not own (the polygon label markers) go to the renderer.
        googleMap.setOnMarkerClickListener { marker ->
            mClusterManager.onMarkerClick(marker) || run { clusterRenderer?.onOtherMarkerClick(marker); true }
        }
        // Returning true from the marker listener in every case consumes the click, so the map
        // never applies its default marker behaviour.
        mClusterManager.setOnClusterClickListener(this)
        mClusterManager.setOnClusterItemClickListener(this)
        // The my-location layer needs either location grant; with neither, it stays off until a
        // later grant.
        if (ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!googleMap.isMyLocationEnabled) {
                googleMap.isMyLocationEnabled = true
            }
        }
        // Restores the camera the view model kept from the previous view, then records it as the
        // map config so the first significant-move check starts from here.
        googleMap.moveCamera(viewModel.cameraUpdate)
        if (googleMap.cameraPosition != null) {
            viewModel.setMapConfig(CameraState(
                googleMap.cameraPosition.bearing,
                false,
                EBLatLng(googleMap.cameraPosition.target.latitude, googleMap.cameraPosition.target.longitude),
                googleMap.cameraPosition.tilt,
                googleMap.cameraPosition.zoom))
        }
        val cameraPosition = googleMap.cameraPosition
        zoom = cameraPosition?.zoom ?: 0F
        // Feed loading waits for the map-loaded callback rather than onMapReady, so the first
        // refresh reads the bounds of a map that has actually loaded.
        googleMap.setOnMapLoadedCallback { onMapLoaded() }
    }

    /**
     * While the popup is open, a map tap only closes it; only the next tap hit-tests polygons.
     */
    override fun onMapClick(latLng: LatLng) {
        if (closeCardsIfShowing()) {
            return
        }
        // Hit-testing the polygons runs off the main thread
        PolygonClickTask(viewModel, ::showClusterCards).execute(latLng)
    }

    override fun getDetailsBundle(): Bundle {
        return EBActionBarUtils.Builder()
            .title(resources.getString(R.string.list))
            .upMode(EBActionBarUpMode.NAV_MENU).build()
    }

    /**
     * Opens the card popup for the tapped overlays. It does nothing if a popup is already open
     * (showRetry) or the list is empty. Feeds are flattened in overlay order, the cluster items
     * are cleared while the popup shows, and showRetry is set last so camera-idle updates pause
     * until dismissal.
     */
    fun showClusterCards(cards: List<MapFeatureOverlay>?) {
        val show = !cards.isNullOrEmpty()
        if (viewModel.showRetry.get() || !show) {
            return
        }
        viewModel.showEmptyState.set(false)
        val feeds: MutableList<Feed> = ArrayList()
        if (cards != null) {
            for (marker in cards) {
                feeds.addAll(marker.feeds)
            }
        }
        // Only a single overlay holding several feeds gets the banner; for example, one polygon
        // with 3 feeds shows "3 incidents at this location" for 1500 ms.
        if (cards != null && cards.size == 1) {
            val size = cards[0].feeds.size
            if (size > 1) {
                AppMsgHelper.showAppMsgInView(activity!!,
                    "$size incidents at this location",
                    R.id.layout_local_msg,
                    R.color.same_polygon_alert_bg, 1500)
            }
        }

        if (MapEngine.GOOGLE == viewModel.mapProvider) {
            mClusterManager.clearItems()
        }
        showItemDetails(cards!![0], feeds[0])
        cardPopup = FeedPopupWindow(appContext, feeds, binding.divider)
            .setOnFeedClickListener(object : FeedPagerAdapter.FeedClickListener {
                override fun onFeedClick(feed: Feed) {
                    openFeedDetail(feed)
                }
            })
            .setOnPositionSelectedListener(object : FeedPopupWindow.OnPositionSelectedListener {
                // A popup page index refers to the flattened feed list, so findFeedIndex maps it
                // back to the overlay that owns that feed.
                override fun onPositionSelected(position: Int) {
                    val index = findFeedIndex(cards, position)
                    val marker = cards[index]
                    val feed = feeds[position]
                    showItemDetails(marker, feed)
                }
            })
        cardPopup?.setOnDismissCallback { onClusterCameraSettled() }
        cardPopup?.show()
        viewModel.showRetry.set(true)
    }

    /**
     * Returns true when it closed a popup, letting tap handlers treat that tap as used.
     */
    fun closeCardsIfShowing(): Boolean {
        val popup = cardPopup
        if (popup != null && popup.isShowing) {
            popup.dismiss()
            return true
        }
        return false
    }

    // Maps a position in the flattened feed list back to the overlay that holds it
    private fun findFeedIndex(items: List<MapFeatureOverlay>?, feedIndex: Int): Int {
        // For example, overlays holding 2, 3 and 1 feeds with position 3: 3 is not below 2, so the
        // counter becomes 1; 1 is below 3, so index 1 is returned. A null list or an out-of-range
        // position gives 0.
        if (items != null) {
            var counter = feedIndex
            for ((index, marker) in items.withIndex()) {
                val size = marker.feeds.size
                if (counter < size) {
                    return index
                }
                counter -= size
            }
        }
        return 0
    }

    /**
     * A single search marker is reused, with hue BitmapDescriptorFactory.HUE_GREEN. Feeds refresh
     * only when the animation finishes.
     */
    private fun showSearchLocation(latLng: LatLng, zoomLevel: Int) {
        if (MapEngine.GOOGLE == viewModel.mapProvider) {
            if (locationMarker == null) {
                locationMarker = googleMap?.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
            } else {
                // hideLocationMarker only hides the marker, so a later search moves it and makes
                // it visible again.
                locationMarker?.position = latLng
                locationMarker?.isVisible = true
            }
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel.toFloat()), object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    refreshVisibleFeeds()
                }

                override fun onCancel() {}
            })
        }
    }

    /**
     * Hides rather than removes the marker, which keeps it available for reuse by
     * showSearchLocation.
     */
    fun hideLocationMarker() {
        if (locationMarker != null) {
            locationMarker!!.isVisible = false
        }
    }

    /**
     * Needs at least one location grant. It reads the last known location and publishes it when
     * present, then, whether or not one was found, animates to the view model's centre at zoom 11
     * with gestures locked, which refreshes feeds when the animation finishes. Failures are only
     * logged.
     */
    private fun fetchMyLocation() {
        if (MapEngine.GOOGLE == viewModel.mapProvider) {
            if (ContextCompat.checkSelfPermission(context!!,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context!!,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            val client = LocationServices.getFusedLocationProviderClient(
                activity!!)
            val locationTask = client.lastLocation
            val task = locationTask.addOnSuccessListener(activity!!) { location ->
                if (location != null) {
                    publishLocation(location)
                    LocationLogger.INSTANCE.uploadLocation(appContext, "click getMyLocation : $location")
                }
                val latLng = viewModel.getCenter()
                if (latLng != null) {
                    val update = CameraUpdateFactory.newLatLngZoom(latLng, 11f)
                    animateCameraLocked(update)
                    if (googleMap != null && !googleMap!!.isMyLocationEnabled) {
                        googleMap?.isMyLocationEnabled = true
                    }
                }
            }
            task.addOnFailureListener(activity!!) { t: Exception -> onLocationFailed(t) }
        }
    }

    /**
     * An inner class so it can reach googleMap, mClusterManager and the fragment's zoom; it is
     * constructed in onMapReady after both are set.
     */
    inner class FeedClusterRenderer : DefaultClusterRenderer<MapFeatureOverlay>(appContext, googleMap, mClusterManager), GoogleMap.OnCameraIdleListener {
        /**
         * The badge counts feeds, not overlays; for example, a cluster of two overlays with 3 and
         * 1 feeds shows "4".
         */
        override fun onBeforeClusterRendered(cluster: Cluster<MapFeatureOverlay>, markerOptions: MarkerOptions) {
            var cnt = 0
            for (item in cluster.items) {
                val feeds = item.feeds
                cnt += feeds.size
            }
            val bitmap = BitmapUtils.getGoogleOvalNumberBitmap(appContext, cnt.toString())
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f)
        }

        /**
         * Returns true only at zoom 17 or below, and only when the cluster holds more than one item.
         */
        override fun shouldRenderAsCluster(cluster: Cluster<MapFeatureOverlay>): Boolean {
            return !(getCurrentZoom() > 17f) && cluster.size > 1
        }

        /**
         * An overlay with no icon for the current zoom is rendered invisible instead of with a
         * default pin.
         */
        override fun onBeforeClusterItemRendered(item: MapFeatureOverlay, markerOptions: MarkerOptions) {
            val icon = item?.getIconForZoom(getCurrentZoom())
            if (icon != null) markerOptions?.icon(icon)?.anchor(0.5f, 0.5f) else markerOptions?.visible(false)
        }

        /**
         * Handles taps on markers the cluster manager does not own, such as the polygon centroid
         * markers, by collecting every overlay whose marker matches the tapped one.
         */
        fun onOtherMarkerClick(marker: Marker) {
            if (closeCardsIfShowing()) {
                return
            }
            val items = ArrayList<MapFeatureOverlay>()
            for (item in viewModel.markers) {
                if (item.isSameMarker(marker)) {
                    items.add(item)
                }
            }
            if (items.size > 0) {
                showClusterCards(items)
            }
        }

        /**
         * Records zoom and camera first, then stops if the popup is open so the overlays stay as
         * showItemDetails left them. With no map, the bounds fall back to a zero-size rectangle at
         * 0,0. Cluster items are rebuilt from scratch on each idle, and cluster() redraws them.
         */
        override fun onCameraIdle() {
            val currentZoom = googleMap?.cameraPosition?.zoom ?: 0f
            setCurrentZoom(currentZoom)
            viewModel.moveCamera(googleMap?.cameraPosition)
            if (viewModel.showRetry.get()) {
                return
            }
            val bounds = googleMap?.projection?.visibleRegion?.latLngBounds
                ?: LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
            val pBounds = MapBounds(bounds)
            updateVisibleBounds(EBLatLngBounds(
                EBLatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                EBLatLng(bounds.northeast.latitude, bounds.northeast.longitude)))
            mClusterManager.clearItems()
            // Each overlay's marker is hidden first. If the overlay is on screen and large enough,
            // its polygon is drawn, and its marker is shown only for a private incident zone. If
            // it is on screen but small, it is passed to mClusterManager.addItem and its polygon is
            // hidden. If it is off screen, its polygon is hidden.
            for (item in viewModel.markers) {
                item.setMarkerVisible(false)
                if (item.isVisibleIn(pBounds)) {
                    if (item.isLargeEnoughOnScreen(pBounds)) {
                        item.setPolygonVisible(true)
                        if (item.hasPrivateIncidentZone()) {
                            item.setMarkerVisible(true)
                        }
                    } else {
                        // Too small to draw as a polygon, so it is shown through the clusters
                        mClusterManager.addItem(item)
                        item.setPolygonVisible(false)
                    }
                    updateMarkerIcon(item)
                } else {
                    item.setPolygonVisible(false)
                }
            }
            mClusterManager.cluster()
        }

    }

    /**
     * Collects every overlay at the same position as the tapped item, so stacked items open
     * together in one popup; returning true stops the default handling.
     */
    override fun onClusterItemClick(item: MapFeatureOverlay): Boolean {
        if (closeCardsIfShowing()) {
            return true
        }
        val items = ArrayList<MapFeatureOverlay>()
        for (marker in viewModel.markers) {
            val samePosition = marker.position == item.position
            val pointSame = marker.geometryType == MapFeatureOverlay.GeometryType.POINT && marker.position == item.position
            if (samePosition || pointSame) {
                items.add(marker)
            }
        }
        if (items.size > 0) showClusterCards(items)
        return true
    }

    /**
     * Zooms two levels closer over 500 ms, for example from 12 to 14; past zoom 17
     * shouldRenderAsCluster returns false and the items show individually.
     */
    override fun onClusterClick(cluster: Cluster<MapFeatureOverlay>): Boolean {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(
            cluster.position,
            zoom + 2),
            500,
            null)
        return true
    }

    /**
     * The camera is saved and the map fragment removed before the view is torn down.
     */
    override fun onDestroyView() {
        removeMapFragment()
        super.onDestroyView()
    }

    /**
     * Stores the camera in the view model so onMapReady can restore it next time;
     * commitAllowingStateLoss lets the removal go through even after the state has been saved.
     */
    private fun removeMapFragment() {
        if (googleMap != null) {
            viewModel.moveCamera(googleMap!!.cameraPosition)
        }
        if (mapFragment != null) {
            childFragmentManager.beginTransaction().remove(mapFragment!!).commitAllowingStateLoss()
        }
    }

    /**
     * EventBus stays registered and the disposables live until the fragment itself is destroyed,
     * not merely its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposables.dispose()
    }

    /**
     * A selected place is cast to PlacePrediction, shown in the search field and marked on the map
     * at its own zoom level; the drag-view event restarts the feed observation.
     */
    @Subscribe
    fun onLocalEvent(event: LocalEvent) {
        val eventType = event.eventType
        if (LocalEvent.ACTION_SELECTED_PLACE == eventType) {
            val data = event.data
            if (data != null) {
                val prediction = data as PlacePrediction
                searchText?.setText(prediction.description)
                showSearchLocation(LatLng(prediction.latitude, prediction.longitude), prediction.zoomLevel)
            }
        } else if (LocalEvent.ACTION_SHOW_OR_HIDE_DRAG_VIEW == eventType) {
            viewModel.observeFeeds()
        }
    }

    companion object {
        private val TAG = LocalFeedMapFragment::class.java.simpleName
        /**
         * Logs the tab click, colours the system bar and begins a transaction that it hands to
         * TabFragmentSetup together with a LocalTabFragmentProvider; the transaction is not
         * committed here.
         */
        @JvmStatic
        fun buildTabSetup(activity: FragmentActivity): TabFragmentSetup {
            AppCenterLogger.logEvent("Local tab clicked")
            ScreenUtil.setSystemBarColor(activity, R.color.app_bar_bg)
            val transaction = activity.supportFragmentManager.beginTransaction()
            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.LOCAL,
                transaction,
                LocalTabFragmentProvider(activity, transaction))
        }

        /**
         * Tests the tapped point against each overlay in the model on a background thread. Back on
         * the main thread it keeps only overlays whose polygon exists and is visible, so hidden or
         * off-screen shapes cannot be selected, and it opens cards only when at least one remains.
         */
        class PolygonClickTask(
            private val model: MapViewModel,
            private val showCards: (List<MapFeatureOverlay>) -> Unit
        ) : AsyncTask<LatLng, Void, List<MapFeatureOverlay>>() {
            override fun doInBackground(vararg latLng: LatLng): List<MapFeatureOverlay> {
                val hitPolygons: MutableList<MapFeatureOverlay> = ArrayList()
                for (feature in model.markers) {
                    if (feature.containsPoint(latLng[0])) {
                        hitPolygons.add(feature)
                    }
                }
                return hitPolygons
            }

            override fun onPostExecute(result: List<MapFeatureOverlay>) {
                val visibles: MutableList<MapFeatureOverlay> = ArrayList()
                for (polygon in result) {
                    val gPolygon = polygon.polygon
                    if (gPolygon != null && gPolygon.isVisible) {
                        visibles.add(polygon)
                    }
                }
                if (visibles.isNotEmpty()) {
                    showCards(visibles)
                }
            }

        }
    }
}
