/*
 * Map-ready callback that centres the camera at zoom 16 on one position and places a single marker
 * there. The marker's icon is a drawable resource rasterised to a bitmap of the requested dp size.
 */
package map

import android.graphics.Bitmap
import android.graphics.Canvas
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class DrawableMarker(
    private val position: LatLng,
    private val iconRes: Int,
    private val widthDp: Float = 24f,
    private val heightDp: Float = 24f
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
        googleMap.addMarker(MarkerOptions().position(position).icon(createIcon(iconRes)))
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    private fun createIcon(idRes: Int): BitmapDescriptor {
        // Requires EBLibUtils.application to be set, or !! throws; if the drawable is null, the
        // marker gets a blank transparent bitmap of the same size.
        val vectorDrawable = EBLibUtils.application!!.getDrawable(idRes)
        vectorDrawable?.setBounds(
            0,
            0,
            dpToPx(widthDp),
            dpToPx(heightDp)
        )
        val bitmap = Bitmap.createBitmap(
            dpToPx(widthDp),
            dpToPx(heightDp),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable?.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 24dp at density 1.33 gives
     * 31.92 + 0.5 = 32.42, so 32px.
     */
    fun dpToPx(dp: Float) = (dp * EBLibUtils.application!!.resources.displayMetrics.density + 0.5f).toInt()
}
