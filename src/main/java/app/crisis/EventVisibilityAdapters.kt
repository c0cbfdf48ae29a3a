/*
 * Data binding adapters that show or hide a view according to which fields of a CrisisEventDetail
 * are set. Each one sets VISIBLE or GONE from a null or empty check on one or more fields, and
 * does nothing when the detail itself is null.
 */
package app.crisis

import android.view.View

import androidx.databinding.BindingAdapter

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail

object EventVisibilityAdapters {

    @JvmStatic
    @BindingAdapter("locationVisible")
    fun bindLocationVisible(view: View, detail: CrisisEventDetail?) {
        // With a null detail the view keeps whatever visibility it already had; nothing is reset
        // to GONE.
        detail?.apply {
            // Any one of the four address or geo fields being non-null is enough, so this view is
            // visible whenever the addressVisible or geoVisible view would be.
            view.visibility = if (addressPoint != null || addressPolygons != null || geoPoint != null || geoPolygons != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("ownerVisible")
    fun bindOwnerVisible(view: View, detail: CrisisEventDetail?) {
        detail?.apply {
            // isNullOrEmpty treats null and an empty string alike, so a blank owner name hides the
            // view.
            view.visibility = if (ownerName.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("addressVisible")
    fun bindAddressVisible(view: View, detail: CrisisEventDetail?) {
        detail?.apply {
            view.visibility = if (addressPoint != null || addressPolygons != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("geoVisible")
    fun bindGeoVisible(view: View, detail: CrisisEventDetail?) {
        detail?.apply {
            view.visibility = if (geoPoint != null || geoPolygons != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("locDesVisible")
    fun bindLocDesVisible(view: View, detail: CrisisEventDetail?) {
        detail?.apply {
            view.visibility = if (localDescription.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
