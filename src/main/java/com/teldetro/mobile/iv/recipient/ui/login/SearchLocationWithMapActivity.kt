/*
 * Lets the user pick an address, either by tapping or dragging a pin on a Google map or by
 * searching with Places autocomplete, and returns it to the caller as a ContactAddress. Typing in
 * the action-bar field sends autocomplete requests that fill a list. Choosing a row, or pressing
 * Done, fetches that place's coordinates, moves the camera and pin there, and reverse-geocodes the
 * point. Map taps and marker drags or clicks also reverse-geocode, on a worker thread that posts
 * an address sheet back to the UI thread. Tapping the sheet's fourth line finishes with RESULT_OK.
 * The callbacks share selectedLatLng, marker, predictions and addressDialog.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import app.databinding.ActivitySearchLocationWithMapBinding
import app.databinding.AddressInfoBinding
import app.permission.PermissionRequester
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.entity.ContactAddress
import com.teldetro.mobile.iv.recipient.data.model.entity.GisLocation
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.MapZoomHelper
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.iv.recipient.util.ViewHolder
import com.teldetro.mobile.model.PlacePrediction
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.ClearEditText
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.rxkotlin.addTo
import mapengine.MapEngine
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Locale

/**
 * Receives the map through onMapReady once setupMapFragment's getMapAsync completes.
 */
class SearchLocationWithMapActivity : EBActionBarActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivitySearchLocationWithMapBinding

    /**
     * Set by initPlacesClient, which setupViews runs before setupSearchBar, so the text and click
     * listeners that call searchPlaces and fetchPlaceDetails find it initialised.
     */
    private lateinit var placesClient: PlacesClient
    /**
     * Stays null until onMapReady; fetchPlaceDetails uses safe calls, so a place chosen earlier
     * skips the camera move and marker but is still reverse-geocoded.
     */
    private var map: GoogleMap? = null
    /**
     * The single pin on the map: fetchPlaceDetails replaces it, and a map tap only moves it.
     */
    private var marker: Marker? = null
    private var adapter: ItemListAdapter<PlacePrediction>? = null
    private var searchInput: ClearEditText? = null
    private val disposables = CompositeDisposable()
    /**
     * Replaced with a new list by each accepted autocomplete response and cleared when the field
     * empties; onSearchSubmitted reads its first entry.
     */
    private var predictions = mutableListOf<PlacePrediction>()
    /**
     * Holds the sheet currently on screen so that showAddressDialog and onDestroy can dismiss it.
     */
    private var addressDialog: Dialog? = null
    /**
     * One token for the activity's whole lifetime, passed with every autocomplete request.
     */
    private val sessionToken = AutocompleteSessionToken.newInstance()

    // Whole-world bounds used as the autocomplete location bias
    private val locationBias: RectangularBounds = RectangularBounds.newInstance(
        LatLng(-90.0, -180.0),
        LatLng(90.0, 180.0)
    )
    /**
     * geocodeInBackground only geocodes when this is MapEngine.GOOGLE.
     */
    private val mapProvider = MapEngine.GOOGLE

    // Default camera position: center of the United States
    private var selectedLatLng = LatLng(37.0625, -95.677068)

    /**
     * On denial with a rationale to show, when geofencing is allowed it refreshes the geofence
     * service and returns without logging. Any other denial logs the first ungranted permission
     * found by the loop, which is not necessarily the one that was refused.
     */
    private fun requestLocationPermission() {
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ (API 31)
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        val requester = PermissionRequester(this)

        // The first permission that is not yet granted starts a single request for the whole
        // array.
        for (permission in permissions) {
            if (!requester.isGranted(permission)) {
                // Added to disposables so that onDestroy drops the callback if the result arrives
                // after the activity is gone.
                val disposable = requester.request(*permissions)
                    .subscribe(
                        { result ->
                            if (!result.granted && result.shouldShowRationale) {
                                if (LocationTracingController.isGeofenceAllowed()) {
                                    LocationTracingController.refreshGeofenceService(null)
                                    return@subscribe
                                }
                            }
                            if (!result.granted) {
                                AppLogger.logError("Permission", "Denied: $permission")
                            }
                        },
                        { throwable ->
                            throwable.printStackTrace()
                        })
                disposable.addTo(disposables)
                break
            }
        }
    }

    private fun reverseGeocode(latLng: LatLng) {
        // Geocoder.getFromLocation blocks on I/O, so it runs off the main thread. Each call starts
        // its own thread with no cancellation, so every successful lookup opens its own dialog,
        // replacing any earlier one.
        Thread { geocodeInBackground(latLng) }.start()
    }

    /**
     * Asks for at most one address. Any exception the geocoder raises, such as an I/O failure when
     * the service is unreachable, is logged and nothing is shown.
     */
    private fun geocodeInBackground(latLng: LatLng) {
        try {
            if (mapProvider === MapEngine.GOOGLE) {
                val addresses =
                    Geocoder(this, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
                if (addresses != null && !addresses.isEmpty()) {
                    // The worker can outlive the activity, so the sheet is only shown while the
                    // activity is neither finishing nor destroyed.
                    runOnUiThread { if (!isFinishing && !isDestroyed) showAddressDialog(addresses[0]) }
                }
            }
        } catch (e: Exception) {
            Log.e("Geocoder", "Failed to get address", e)
        }
    }

    private fun searchPlaces(query: String) {
        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationBias(locationBias)
            .setSessionToken(sessionToken)
            .setQuery(query)
            .build()
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                if (query != searchInput?.text?.toString()) return@addOnSuccessListener
                // Builds a fresh list sized to the response, so the adapter gets a new list rather
                // than a mutated one.
                predictions =
                    ArrayList(response.autocompletePredictions.size)
                for (prediction in response.autocompletePredictions) {
                    val pred = PlacePrediction()
                    pred.placeId = prediction.placeId
                    pred.primaryText = prediction.getPrimaryText(HighlightSpan()).toString()
                    pred.secondaryText = prediction.getSecondaryText(HighlightSpan()).toString()
                    predictions.add(pred)
                }
                // An empty response shows the empty-state container and hides the list.
                updateEmptyState(predictions)
                adapter?.setItems(predictions)
            }
            .addOnFailureListener { exception: Exception ->
                logSearchFailure(exception)
            }
    }

    /**
     * Only ApiException failures are logged, by status code; other exceptions are dropped
     * silently.
     */
    private fun logSearchFailure(exception: Exception) {
        if (exception is ApiException) {
            AppLogger.logDebug(TAG, "Place not found: " + exception.statusCode)
        }
    }

    /**
     * Hides the list first. When offline it stops there, leaving the keyboard up. Otherwise it
     * takes whatever the latest accepted response put first, and does nothing more if there are no
     * predictions yet.
     */
    private fun onSearchSubmitted() {
        updateEmptyState(null)
        if (!ConnectivityUtil.isConnected(this)) return
        UiUtils.hideKeyboardFromActivity(this)
        val pred = predictions.firstOrNull()
        if (pred != null) {
            fetchPlaceDetails(pred)
        }
    }

    /**
     * Asks only for ID, LAT_LNG and TYPES. A place with no coordinates is ignored. Otherwise the
     * prediction gets its coordinates and zoom, selectedLatLng moves, and the point is
     * reverse-geocoded.
     */
    private fun fetchPlaceDetails(pred: PlacePrediction) {
        val fetchPlaceRequest = FetchPlaceRequest
            .builder(
                pred.placeId,
                listOf(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.TYPES)
            )
            .build()
        placesClient.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { fetchPlaceResponse: FetchPlaceResponse ->
                val latLng = fetchPlaceResponse.place.latLng
                if (latLng != null) {
                    pred.latitude = latLng.latitude
                    pred.longitude = latLng.longitude
                    pred.zoomLevel = MapZoomHelper.getZoomLevel(fetchPlaceResponse.place.types)
                    selectedLatLng = latLng
                    // Zooms to the level suited to the place types.
                    map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, pred.zoomLevel.toFloat()))
                    // The old pin is removed first so only one remains. The new one is draggable
                    // so the drag listener from onMapReady applies to it.
                    if (marker != null) marker!!.remove()
                    marker = map?.addMarker(MarkerOptions().position(latLng).flat(true).draggable(true))
                    reverseGeocode(latLng)
                }
            }
            .addOnFailureListener { exception: Exception ->
                logFetchFailure(exception)
            }
    }

    /**
     * Logs the exception message rather than the status code used by logSearchFailure.
     */
    private fun logFetchFailure(exception: Exception) {
        if (exception is ApiException) {
            AppLogger.logDebug(TAG, "Place not found: " + exception.message)
        }
    }

    /**
     * Copies geocoder fields into a ContactAddress, with featureName going to suite and
     * thoroughfare to streetAddress. Any field the geocoder lacks stays null. The coordinates come
     * from the Address, not from selectedLatLng.
     */
    private fun returnAddress(addr: Address) {
        val returnAddress = ContactAddress()
        returnAddress.gisLocation = GisLocation(addr.latitude, addr.longitude)
        returnAddress.country = addr.countryCode
        returnAddress.state = addr.adminArea
        returnAddress.city = addr.locality
        returnAddress.suite = addr.featureName
        returnAddress.streetAddress = addr.thoroughfare
        returnAddress.postalCode = addr.postalCode
        returnAddress.countryName = addr.countryName
        val intent = Intent()
        // The caller reads the result under the key "contactAddress".
        intent.putExtra("contactAddress", returnAddress)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * If the fragment is missing or is not a SupportMapFragment, onMapReady never runs and map
     * stays null.
     */
    private fun setupMapFragment() {
        val mapFragment =
            supportFragmentManager
                .findFragmentById(R.id.fgMap) as? SupportMapFragment

        mapFragment?.getMapAsync(this)
    }

    /**
     * Places is initialised at most once per process, with the key from resources; each activity
     * gets its own client.
     */
    private fun initPlacesClient() {
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_maps_api_key))
        }
        placesClient = Places.createClient(this)
    }

    /**
     * Places the search field as the action bar's custom view with a 16dp end margin. Pressing
     * Done submits the search. A row tap hides the list and fetches that row's details. The
     * adapter starts with an empty list and binds primary and secondary text.
     */
    private fun setupSearchBar() {
        val actionView = layoutInflater.inflate(R.layout.local_action_view, null, false)
        this.searchInput = actionView as ClearEditText
        if (searchInput != null) {
            searchInput!!.imeOptions = EditorInfo.IME_ACTION_DONE
            searchInput!!.addTextChangedListener(SearchTextWatcher())
            searchInput!!.setOnEditorActionListener(
                OnEditorActionListener
                { _: TextView?, actionId: Int, _: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onSearchSubmitted()
                        return@OnEditorActionListener true
                    }
                    false
                })
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            val params = ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.marginEnd = ScreenUtil.dp2px(this, 16f)
            actionBar.setCustomView(searchInput, params)
            actionBar.setDisplayShowCustomEnabled(true)
        }
        adapter =
            object : ItemListAdapter<PlacePrediction>(
                this, ArrayList(),
                R.layout.item_search_location
            ) {
                override fun bindView(holder: ViewHolder, item: PlacePrediction) {
                    holder.setText(R.id.tv_primary_text, item.primaryText)
                    holder.setText(R.id.tv_secondary_text, item.secondaryText)
                }
            }
        binding.locationList.adapter = adapter
        binding.locationList.onItemClickListener = OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            updateEmptyState(null)
            val item = parent.adapter.getItem(position) as PlacePrediction
            fetchPlaceDetails(item)
        }
    }

    /**
     * Dismisses any earlier sheet before building a new one. The sheet shows the first address
     * line, then latitude and longitude. It sits at the bottom of the window and closes on an
     * outside touch.
     */
    private fun showAddressDialog(address: Address) {
        addressDialog?.dismiss()
        val dialog = Dialog(this, R.style.ActionSheetDialogTransparentStyle)
        addressDialog = dialog
        val dialogBinding = AddressInfoBinding.inflate(LayoutInflater.from(this))
        dialogBinding.fourthLine.setOnClickListener { returnAddress(address) }
        dialogBinding.firstLine.text = address.getAddressLine(0)
        dialogBinding.secondLine.text = address.latitude.toString()
        dialogBinding.thirdLine.text = address.longitude.toString()
        dialog.setContentView(dialogBinding.root)
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Null and empty are treated alike. Callers pass null to hide the list, for example when a row
     * is tapped or a search is submitted.
     */
    private fun updateEmptyState(data: List<PlacePrediction>?) {
        val isEmpty: Boolean = data == null || data.isEmpty()
        binding.container.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.locationList.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchLocationWithMapBinding.inflate(
            getLayoutInflater()
        )
        setContentView(binding.root)
        setupViews()
    }

    /**
     * The order matters: the Places client must exist before the search listeners can fire. The
     * map fragment is wired last, and the toolbar is given an empty title.
     */
    private fun setupViews() {
        setupToolbar(binding.appBar.toolbar, { "" })
        requestLocationPermission()
        initPlacesClient()
        setupSearchBar()
        setupMapFragment()
    }

    /**
     * Dismissing the sheet avoids a leaked window. Geocoding threads already running are not
     * stopped, and the isDestroyed check in geocodeInBackground keeps them from showing a sheet.
     */
    override fun onDestroy() {
        super.onDestroy()
        addressDialog?.dismiss()
        disposables.dispose()
    }

    /**
     * Starts at selectedLatLng at zoom 3, which is the default point unless a place was fetched
     * before the map was ready. It adds one flat, draggable pin and assigns map only after the
     * listeners are set.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 3f))
        marker = googleMap.addMarker(MarkerOptions().position(selectedLatLng).flat(true).draggable(true))
        // A tap moves the existing pin rather than adding one, then geocodes the tapped point.
        googleMap.setOnMapClickListener { location: LatLng ->
            selectedLatLng = location
            marker?.position = location
            reverseGeocode(location)
        }
        googleMap.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDrag(marker: Marker) {}
            // Only the end of a drag updates the selection and geocodes, so a drag triggers one
            // lookup rather than one per move.
            override fun onMarkerDragEnd(marker: Marker) {
                selectedLatLng = marker.position
                reverseGeocode(selectedLatLng)
            }

            override fun onMarkerDragStart(marker: Marker) {}
        })
        // Returning true consumes the click, so the default info window and camera centring do not
        // happen. Only this activity's own pin triggers a lookup.
        googleMap.setOnMarkerClickListener { pin: Marker ->
            if (pin.id == marker?.id) {
                reverseGeocode(pin.position)
            }
            true
        }
        map = googleMap
    }

    /**
     * Up navigation finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * An inner class so it can reach predictions, adapter and searchPlaces.
     */
    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(charSequence)) {
                // An empty field clears the list without calling updateEmptyState, so visibility
                // stays as it was last set.
                predictions.clear()
                adapter?.setItems(predictions)
            } else {
                // Every keystroke sends a request. Responses can arrive in any order, and only one
                // matching the current text fills the list.
                searchPlaces(charSequence.toString())
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Paints matched text with a color_apex background and primary_background text colour,
     * resolved from baseContext on each draw.
     */
    inner class HighlightSpan : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            val context = baseContext
            tp.bgColor = ContextCompat.getColor(context, R.color.color_apex)
            tp.color = ContextCompat.getColor(context, R.color.primary_background)
        }
    }

    companion object {
        /**
         * The simple class name, used as the log tag by both failure loggers.
         */
        private val TAG: String = SearchLocationWithMapActivity::class.java.simpleName
    }
}
