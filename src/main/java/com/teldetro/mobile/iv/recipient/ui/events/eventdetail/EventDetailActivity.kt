/*
 * Shows one crisis event's details and draws its address location and geographic area on two
 * separate maps. onCreate reads the event arguments from the intent, binds the view model and asks
 * it to load the event locally, falling back to a fetch when that load reports failure. The
 * eventDetail observer then binds each map only when its point or polygon data exists. For the
 * Google engine, drawing waits for the map fragment, then for the map's load callback, before
 * adding polygons and markers and moving the camera.
 */
package com.teldetro.mobile.iv.recipient.ui.events.eventdetail

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.EventDetailBaseBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.MapZoomHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import mapengine.MapEngine

class EventDetailActivity : EBActionBarActivity() {

    private lateinit var binding: EventDetailBaseBinding
    private lateinit var viewModel: EventDetailViewModel

    /**
     * Arguments from the launching intent; eventId selects the event to load, and on a failed load
     * the whole object is passed to fetchEventDetail.
     */
    private lateinit var data: EventDetailViewModel.EventDetailArgs
    /**
     * Assigned only when a map uses the Google engine, so these must not be read on other engines.
     */
    private lateinit var addressMapFragment: SupportMapFragment
    private lateinit var geoMapFragment: SupportMapFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EventDetailBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast fails with an exception if the intent has no "Bundle" extra or it holds another
        // type.
        data = intent.getSerializableExtra("Bundle") as EventDetailViewModel.EventDetailArgs
        viewModel = ViewModelProvider(this).get(EventDetailViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this



        setupToolbar()
        observeViewModel()
        // The fetch runs only when the local load reports failure, so a successful load makes no
        // fetch call.
        viewModel.loadEventDetail(data.eventId) { isSuccessful ->
            if(!isSuccessful) {
                viewModel.fetchEventDetail(data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.addressMap.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.addressMap.resume()
    }

    private fun setupToolbar() {
        binding.appBarLayout.toolbar.setElevation(0f)
        setupToolbar(binding.appBarLayout.toolbar) { getString(R.string.event_detail) }
    }

    private fun observeViewModel() {
        // Null values are ignored, and each map is bound only when it has a point or polygon list,
        // so an event with neither leaves both maps unbound.
        viewModel.eventDetail.observe(this, Observer { crisisEventDetail ->
            crisisEventDetail?.let {
                if (it.addressPoint != null || it.addressPolygons != null) {
                    bindAddressMap(it)
                }
                if (it.geoPoint != null || it.geoPolygons != null) {
                    bindGeoMap(it)
                }
            }
        })
        viewModel.loading.observe(this, Observer { isLoading ->
            binding.setIsLoading(isLoading)
        })
    }

    private fun bindAddressMap(crisisEventDetail: CrisisEventDetail) {
        binding.addressMap.setMapEngine(viewModel.mapProvider)
        // Only the Google engine is drawn here; for any other engine the map view only gets the
        // engine set.
        if(binding.addressMap.getMapEngine() == MapEngine.GOOGLE) {
            addressMapFragment =
                supportFragmentManager.findFragmentById(R.id.fm_map_address) as SupportMapFragment
            addressMapFragment.getMapAsync { googleMap: GoogleMap ->
                onAddressMapReady(crisisEventDetail, googleMap)
            }
        }
    }

    private fun onAddressMapReady(crisisEventDetail: CrisisEventDetail, googleMap: GoogleMap) {
        // Drawing is deferred until the map has loaded, so the bounds-based camera update below
        // runs on a laid-out map.
        googleMap.setOnMapLoadedCallback { drawAddressDetail(crisisEventDetail, googleMap) }
    }

    private fun bindGeoMap(crisisEventDetail: CrisisEventDetail) {
        binding.geoMap.setMapEngine(viewModel.mapProvider)
        if(binding.geoMap.getMapEngine() == MapEngine.GOOGLE) {
            geoMapFragment =
                supportFragmentManager.findFragmentById(R.id.fm_map_geo) as SupportMapFragment
            geoMapFragment.getMapAsync { googleMap: GoogleMap ->
                onGeoMapReady(
                    crisisEventDetail,
                    googleMap
                )
            }
        }
    }

    private fun onGeoMapReady(crisisEventDetail: CrisisEventDetail, googleMap: GoogleMap) {
        googleMap.setOnMapLoadedCallback { drawGeoDetail(crisisEventDetail, googleMap) }
    }

    private fun drawAddressDetail(crisisEventDetail: CrisisEventDetail, googleMap: GoogleMap) {
        // Collects two corners per polygon, so two polygons give four points for the combined
        // bounds.
        val boundsList = ArrayList<LatLng>()
        crisisEventDetail.addressPolygons?.let {
            for(coordinates in it) {
                googleMap.addPolygon(
                    PolygonOptions().addAll(coordinates)
                        .fillColor(0xAADDCDEF.toInt())
                        .strokeColor(0xFFFF0000.toInt())
                        .strokeWidth(4f)
                )
                // Each polygon needs at least one coordinate, because building bounds from no
                // points throws.
                val builder = LatLngBounds.builder()
                for(c in coordinates) {
                    builder.include(c)
                }
                val latLngBounds = builder.build()
                boundsList.add(latLngBounds.northeast)
                boundsList.add(latLngBounds.southwest)
            }
        }

        crisisEventDetail.addressPoint?.let {
            googleMap.addMarker(
                MarkerOptions()
                .position(it)
                .draggable(true)
            )
            // With polygons present, the later bounds animation replaces this zoom-6 animation, so
            // the point's zoom only shows when there are no polygons.
            val cameraPosition = CameraPosition.builder().target(it).zoom(6f).build()
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
            googleMap.animateCamera(cameraUpdate)
        }

        // Padding is 50 pixels around the bounds that MapZoomHelper builds from all polygon
        // corners.
        if(!boundsList.isEmpty()) {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    MapZoomHelper.buildBounds(boundsList),
                    50
                )
            )
        }
    }

    /**
     * Follows the same steps as drawAddressDetail, using the geo point and geo polygons instead of
     * the address ones.
     */
    private fun drawGeoDetail(crisisEventDetail: CrisisEventDetail, googleMap: GoogleMap) {
        val boundsList = ArrayList<LatLng>()
        crisisEventDetail.geoPolygons?.let {
            for(coordinates in it) {
                googleMap.addPolygon(
                    PolygonOptions().addAll(coordinates)
                        .fillColor(0xAADDCDEF.toInt())
                        .strokeColor(0xFFFF0000.toInt())
                        .strokeWidth(4f)
                )
                val builder = LatLngBounds.builder()
                for(c in coordinates) {
                    builder.include(c)
                }
                val latLngBounds = builder.build()
                boundsList.add(latLngBounds.northeast)
                boundsList.add(latLngBounds.southwest)
            }
        }

        // Without polygons, this zoom-6 view centred on the point is the final camera position.
        crisisEventDetail.geoPoint?.let {
            googleMap.addMarker(
                MarkerOptions().position(it).draggable(true)
            )
            val cameraPosition = CameraPosition.builder().target(it).zoom(6f).build()
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
            googleMap.animateCamera(cameraUpdate)
        }

        // Skipped when there are no geo polygons, so a point-only event keeps the zoom-6 camera
        // set above.
        if (!boundsList.isEmpty()) {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    MapZoomHelper.buildBounds(
                        boundsList
                    ), 50
                )
            )
        }
    }
}
