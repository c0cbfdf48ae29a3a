/*
 * Shows a Google map in a child SupportMapFragment, with one drawable marker at a location taken
 * from the arguments. onCreateView inflates the binding, sets the engine on mapView and hands a
 * DrawableMarker to getMapAsync as the map-ready callback. onResume and onDestroyView forward to
 * mapView's resume and onDestroy, so both rely on binding having been inflated first.
 */
package app.map

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentMapBinding
import app.drawable.ProgressFragment
import com.teldetro.mobile.iv.recipient.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import map.DrawableMarker
import mapengine.MapEngine

class MapFragment : ProgressFragment() {

    private lateinit var binding: FragmentMapBinding
    private val mapEngine = MapEngine.GOOGLE

    private var mapFragment: SupportMapFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapBinding.inflate(inflater, container, false)

        binding.mapView.setMapEngine(mapEngine)

        // A missing argument, or one of another type, gives null, and the marker is then placed at
        // 0,0.
        val location = arguments?.getParcelable<Parcelable>("latLng") as? LatLng

        if (MapEngine.GOOGLE == binding.mapView.getMapEngine()) {
            mapFragment = childFragmentManager.findFragmentById(R.id.fg_map) as SupportMapFragment?
            mapFragment?.getMapAsync(
                DrawableMarker(
                    position = location ?: LatLng(0.0, 0.0),
                    iconRes = R.drawable.marker
                )
            )
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.resume()
    }
}
