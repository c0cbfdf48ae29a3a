package com.teldetro.mobile.mapengine

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

import mapengine.MapEngine
import mapengine.MapViewStyleable

class EBMapView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mapEngine: MapEngine = MapEngine.GOOGLE

    init {
        initAttributes(attrs)
    }

    fun refresh() {
        invalidate()
    }

    fun pause() {
    }

    fun resume() {
    }

    // The Google engine draws markers and polygons in its own map fragment, so this view holds
    // nothing to clear or release.
    fun clear() {
    }

    fun onDestroy() {
    }

    /**
     * Returns this so setter calls can be chained. Invalidating schedules a redraw with the new
     * engine.
     */
    fun setMapEngine(mapEngine: MapEngine): EBMapView {
        this.mapEngine = mapEngine

        invalidate()
        return this
    }


    fun getMapEngine(): MapEngine {
        return mapEngine
    }

    private fun initAttributes(attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, MapViewStyleable.EBMapView)

        this.mapEngine = MapEngine.GOOGLE
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Removes the second child view whenever more than one child is attached.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Only one child is removed per layout pass. With three children, the third shifts to
        // index 1 and stays until the next pass.
        if (childCount > 1) {
            removeViewAt(1)
        }
        super.onLayout(changed, left, top, right, bottom)
    }
}
