/*
 * Shows the affected areas from EBAppData on a Google map. onCreate reads the isPriority extra,
 * which is false if absent, and turns each area's points into LatLng values. If at least one area
 * exists, it selects the Google engine on the binding's map view, finds the SupportMapFragment,
 * and passes a PolygonOverlay holding the flag and points to getMapAsync as its map-ready
 * callback. The binding's map view is resumed in onResume and destroyed in onDestroy.
 */
package com.teldetro.mobile.iv.recipient.ui.message.messagedetail

import android.os.Bundle
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.model.EBAppData
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import app.databinding.AffectAreaActivityBinding
import map.PolygonOverlay
import mapengine.MapEngine

class AffectAreaActivity : EBActionBarActivity() {

    private val mapEngine = MapEngine.GOOGLE

    private var mapFragment: SupportMapFragment? = null

    private var isPriority = false

    private lateinit var binding: AffectAreaActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AffectAreaActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupToolbar(binding.appBar.toolbar) { "" }

        isPriority = intent.getBooleanExtra("isPriority", false)
        val latLonPoints =
            EBAppData.affectAreas?.map {
                it.points?.map { point ->
                    LatLng(point.y?.toDouble() ?: 0.0, point.x?.toDouble() ?: 0.0)
                }?.toList()
                    ?: emptyList()
            } ?: emptyList()

        if (latLonPoints.isNotEmpty()) {
            binding.map.setMapEngine(mapEngine)
            if (MapEngine.GOOGLE == binding.map.getMapEngine()) {
                mapFragment =
                    supportFragmentManager.findFragmentById(R.id.fg_map) as SupportMapFragment?
                mapFragment?.getMapAsync(
                    PolygonOverlay(
                        isPriority,
                        latLonPoints,
                    ),
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.map.resume()
    }
}
