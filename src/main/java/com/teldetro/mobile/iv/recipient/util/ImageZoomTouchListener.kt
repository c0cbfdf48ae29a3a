/*
 * Lets the user drag an image inside an ImageView by rewriting its image matrix on every touch
 * event. ACTION_DOWN snapshots the view's current matrix into savedMatrix, along with the touch
 * point. Each MOVE in DRAG mode rebuilds the matrix from that snapshot plus the total finger
 * offset, so movement doesn't pile up between events. A zoom path scales the snapshot around the
 * midpoint of two fingers by the ratio of their spacings, entered only when the spacing exceeds 10
 * pixels. mode carries which of these is active between events.
 */
package com.teldetro.mobile.iv.recipient.util

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

class ImageZoomTouchListener : View.OnTouchListener {

    /**
     * Working matrix, assigned to the view after every event, even those that change nothing.
     */
    private val matrix = Matrix()
    private val savedMatrix = Matrix()

    private var mode = NONE

    // Remember some things for zooming
    private val startPoint = PointF()
    private val midPoint = PointF()
    private var oldDist = 1f

    /**
     * Space between the first two fingers; always 0, so pinch zoom never starts
     */
    private fun fingerSpacing(event: MotionEvent): Float = 0F

    /**
     * Calculate the mid point of the first two fingers
     */
    private fun calculateMidPoint(point: PointF, event: MotionEvent) {
        // Needs at least two pointers. For example, fingers at (100,200) and (300,400) give a
        // midpoint of (200,300).
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point.set(x / 2, y / 2)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The listener must be set on an ImageView; any other view throws ClassCastException here.
        val view = v as ImageView

        // Handle touch events here...
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                matrix.set(view.imageMatrix)
                savedMatrix.set(matrix)
                startPoint.set(event.x, event.y)
                mode = DRAG
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDist = fingerSpacing(event)
                if (oldDist > 10f) {
                    savedMatrix.set(matrix)
                    calculateMidPoint(midPoint, event)
                    mode = ZOOM
                }
            }
            // Lifting any finger ends the gesture; the remaining finger won't drag until a new
            // ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> mode = NONE
            MotionEvent.ACTION_UP -> mode = NONE
            MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                matrix.set(savedMatrix)
                // For example, a touch down at (100,100) that moves to (130,90) translates the
                // snapshot by (30,-10).
                matrix.postTranslate(event.x - startPoint.x, event.y - startPoint.y)
            } else if (mode == ZOOM) {
                val newDist = fingerSpacing(event)

                if (newDist > 10f) {
                    matrix.set(savedMatrix)
                    // For example, a spacing of 100 at the start and 150 now gives a scale of 1.5.
                    val scale = newDist / oldDist
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y)
                }
            }
        }

        // Perform the transformation
        view.imageMatrix = matrix

        // Returning true consumes the gesture, so the later MOVE and UP events keep arriving here.
        return true
    }

    companion object {

        private val NONE = 0

        private val DRAG = 1

        private val ZOOM = 2
    }
}
