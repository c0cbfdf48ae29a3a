/*
 * Runs a place search screen. The search field sits in the action bar, and each change to its text
 * either reloads saved predictions from the local database (empty text) or sends a Google Places
 * autocomplete query. The results fill the shared predictions list, which backs the list view
 * through the adapter. Choosing a row, or pressing Done to take the first result, fetches that
 * place's coordinates and types. On success the chosen prediction is posted on the EventBus,
 * stored in the repository in the background, and the screen closes.
 */
package com.teldetro.mobile.iv.recipient.ui.local

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.LocalEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.MapZoomHelper
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.PlacePrediction
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.ClearEditText
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import app.dao.PlacePredictionDao
import mapengine.MapEngine
import app.databinding.AppBarListBinding
import org.greenrobot.eventbus.EventBus

class SearchLocationActivity : EBActionBarActivity() {

    companion object {
        val TAG = SearchLocationActivity::class.java.simpleName
    }

    /**
     * Holds the background insert jobs so onDestroy can dispose them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Shared by the text watcher, the Done handler and both loaders. loadSavedPredictions may
     * replace it with a new list object, while searchPlaces clears and refills it in place.
     */
    private var predictions: MutableList<PlacePrediction> = mutableListOf()

    private lateinit var binding: AppBarListBinding
    private lateinit var placesClient: PlacesClient

    private var searchField: ClearEditText? = null

    private var adapter: ItemListAdapter<PlacePrediction>? = null

    private val repository: PlacePredictionDao

    /**
     * One token is created per activity instance and sent with every autocomplete request made on
     * this screen.
     */
    private val sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    // Create a RectangularBounds object.
    private val locationBounds: RectangularBounds = RectangularBounds.newInstance(
            LatLng(-90.0, -180.0),
            LatLng(90.0, 180.0))

    /**
     * Fixed to GOOGLE, so the Google branches in searchPlaces and fetchPlaceDetails are the ones
     * that run. The location bias above spans latitudes -90 to 90 and longitudes -180 to 180, so
     * it covers the whole globe.
     */
    private val provider: MapEngine = MapEngine.GOOGLE

    init {
        // Runs when the activity is constructed, before onCreate. EBLibUtils.application must
        // already be set, or the !! throws.
        repository = EmaDatabase.buildDatabase(EBLibUtils.application!!).placePredictionDao()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_location)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun initViews() {
        // The toolbar title comes from EmptyStringProvider, so it stays empty and the custom
        // search view fills the bar.
        setupToolbar(binding.appBarBinding.toolbar, EmptyStringProvider)

        supportActionBar?.let { actionBar ->
            //Create Search Field if not created
            val search: ClearEditText = searchField ?: {
                // The field is inflated with no parent, so its size comes from the layout params
                // set below.
                val field = layoutInflater.inflate(R.layout.local_action_view, null, false) as ClearEditText
                // Storing the field means a later call reuses it instead of inflating and wiring a
                // second one.
                searchField = field

                // Must match the action checked in the editor listener, or the Done key would not
                // be handled.
                field.imeOptions = EditorInfo.IME_ACTION_DONE
                field.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                        AppLogger.logVerbose(TAG, charSequence.toString())
                    }

                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                        // Clearing the text brings back the saved list. Any other change sends a
                        // new query, so each keystroke costs one request.
                        if (TextUtils.isEmpty(charSequence)) {
                            predictions.clear()
                            loadSavedPredictions()
                        } else {
                            searchPlaces(charSequence.toString())
                        }
                    }

                    override fun afterTextChanged(editable: Editable) {
                        AppLogger.logVerbose(TAG, editable.toString())
                    }
                })

                field.setOnEditorActionListener { _, actionId, _ ->
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // When offline, isNetworkAvailable shows a toast, and returning false
                        // leaves the keyboard open.
                        if (!isNetworkAvailable()) return@setOnEditorActionListener false

                        UiUtils.hideKeyboardFromActivity(this@SearchLocationActivity)
                        // Done takes the top result, for example "Paris" when it is first in the
                        // list. If the list is empty nothing is fetched, but the action still
                        // counts as handled.
                        if (predictions.isNotEmpty()) {
                            fetchPlaceDetails(predictions[0])
                        }
                        handled = true
                    }
                    return@setOnEditorActionListener handled
                }

                field
            }.invoke()

            val layoutParams = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            // A 16 dp end margin converted to pixels for the current screen density.
            layoutParams.marginEnd = ScreenUtil.dp2px(this, 16.0f)
            actionBar.setCustomView(search, layoutParams)
            actionBar.setDisplayShowCustomEnabled(true)
        }

        // Places is initialized only once per process, while a new client is created for each
        // activity.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_maps_api_key))
        }
        // Create a new Places client instance.
        placesClient = Places.createClient(this)

        // Starts empty; rows arrive later through setItems from the two loaders.
        adapter = PredictionAdapter(applicationContext, arrayListOf())
        binding.listView.adapter = adapter
        // The clicked item is read from the adapter rather than from predictions, so it matches
        // the row the user saw.
        binding.listView.setOnItemClickListener { parent, _, position, _ ->
            fetchPlaceDetails(parent.adapter.getItem(position) as PlacePrediction)
        }
        // After 200 ms the keyboard opens and the saved predictions are shown.
        Handler().postDelayed({ focusSearchField() }, 200)
    }

    private fun focusSearchField() {
        searchField?.let {
            UiUtils.showSoftKeyboard(this, it)
        }
        loadSavedPredictions()
    }

    private fun isNetworkAvailable(): Boolean {
        val isConnected = ConnectivityUtil.isConnected(this)
        if (!isConnected) {
            Toast.makeText(this, resources.getString(R.string.network_not_available_toast), Toast.LENGTH_SHORT).show()
        }
        return isConnected
    }

    @SuppressLint("CheckResult")
    private fun searchPlaces(filter: String) {
        if (MapEngine.GOOGLE == provider) {
            val request = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(locationBounds)
                    .setSessionToken(sessionToken)
                    .setQuery(filter)
                    .build()

            // The Task listeners run on the main thread, so they can update views directly.
            placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener { response ->
                        if (filter != searchField?.text?.toString()) return@addOnSuccessListener
                        predictions.clear()
                        for (prediction in response.autocompletePredictions) {
                            val placePrediction = PlacePrediction()
                            placePrediction.placeId = prediction.placeId
                            // The matched parts are styled with ColorSpan, then converted to plain
                            // strings for PlacePrediction.
                            placePrediction.primaryText = prediction.getPrimaryText(ColorSpan()).toString()
                            placePrediction.secondaryText = prediction.getSecondaryText(ColorSpan()).toString()
                            predictions.add(placePrediction)
                        }
                        showPredictions(predictions)
                        adapter?.setItems(predictions)
                    }
                    .addOnFailureListener { exception: Exception ->
                        onPredictionError(exception)
                    }
        }
    }

    /**
     * Only ApiException failures are logged. Any failure leaves the current list unchanged.
     */
    private fun onPredictionError(exception: Exception) {
        if (exception is ApiException) {
            AppLogger.logDebug(TAG, "Place not found: ${exception.statusCode}")
        }
    }

    private fun fetchPlaceDetails(prediction: PlacePrediction) {
        if (MapEngine.GOOGLE == provider) {
            // Specify the fields to return.
            val placeFields: List<Place.Field> = arrayListOf(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.TYPES)
            // ID, LAT_LNG and TYPES are requested: LAT_LNG gives the coordinates and TYPES gives
            // the zoom level.
            val request = FetchPlaceRequest.builder(prediction.placeId, placeFields).build()

            placesClient.fetchPlace(request)
                    .addOnSuccessListener { response ->
                        val latLng = response.place.latLng
                        // A place without coordinates is not posted or saved, but the activity
                        // still closes.
                        if (null != latLng) {
                            prediction.latitude = latLng.latitude
                            prediction.longitude = latLng.longitude
                            prediction.zoomLevel = MapZoomHelper.getZoomLevel(response.place.types)
                            // Listeners get the prediction with latitude, longitude and zoom level
                            // filled in. The database insert is only queued after this post.
                            EventBus.getDefault().post(LocalEvent(LocalEvent.ACTION_SELECTED_PLACE, prediction))
                            val completableObservable = UiUtils.executeAsync {
                                repository.insert(prediction)
                            }
                            disposables.add(completableObservable)
                        }
                        finish()
                    }
                    .addOnFailureListener { exception: Exception ->
                        onFetchError(exception)
                    }
        }
    }

    /**
     * Fetch failures are logged only; the screen stays open so the user can choose again.
     */
    private fun onFetchError(exception: Exception) {
        if (exception is ApiException) {
            AppLogger.logDebug(TAG, "Place not found: ${exception.message}")
        }
    }

    /**
     * Reads the saved predictions and waits for the result. A null list from fetchAndRemoveFirst
     * becomes an empty list.
     */
    private fun loadSavedPredictions() {
        val resultLiveData = UiUtils.executeBlocking {
            val resultList = repository.fetchAndRemoveFirst()
            if (null == resultList) {
                arrayListOf<PlacePrediction>()
            } else {
                resultList
            }
        }

        // If no value is present right after the call, predictions keeps its previous contents,
        // which the text watcher has just cleared.
        resultLiveData.value?.let {
            predictions = it as MutableList<PlacePrediction>
        }
        showPredictions(predictions)
        adapter?.setItems(predictions)
    }

    /**
     * An empty or null list shows the status text instead of the list view.
     */
    private fun showPredictions(predictions: List<PlacePrediction>?) {
        if (predictions == null || predictions.isEmpty()) {
            binding.statusText.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        } else {
            binding.statusText.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        }
    }

    /**
     * An inner class so it can reach baseContext when the span is drawn. It colours both the text
     * and its background.
     */
    inner class ColorSpan : android.text.style.CharacterStyle() {
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.bgColor = ContextCompat.getColor(baseContext, R.color.color_apex)
            textPaint.color = ContextCompat.getColor(baseContext, R.color.primary_background)
        }
    }
}
