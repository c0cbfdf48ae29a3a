/*
 * Loads one crisis event's detail, either from the local repository or from the regional API, and
 * publishes it through eventDetail for the UI. loadEventDetail reads the stored record and reports
 * through hasLocal whether it was found. fetchEventDetail calls the network, sets loading around
 * the request and writes the result back to the repository. Before any detail is published,
 * updateLocations turns its JSON geoShape and address strings into LatLng points or polygon paths
 * on the same object, so observers receive geometry ready for the map. Repository work runs on the
 * io scheduler and results are delivered on the main thread.
 */
package com.teldetro.mobile.iv.recipient.ui.events.eventdetail

import app.account.CrisisEventDetailRepository
import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.domain.GeoShape
import com.teldetro.mobile.iv.recipient.domain.GeoType
import com.teldetro.mobile.iv.recipient.domain.LocationType
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.api.config.ApiConfig
import mapengine.MapEngine
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Response
import java.io.Serializable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class EventDetailViewModel : ViewModel() {
    /**
     * Needs EBLibUtils.application to be set before this view model is created; otherwise the !!
     * throws.
     */
    val repository = CrisisEventDetailRepository.getInstance(EBLibUtils.application!!)
    val eventDetail = MutableLiveData<CrisisEventDetail?>()
    /**
     * Starts as false, so an observer or a value check sees a non-null Boolean before any fetch
     * starts.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    val mapProvider = MapEngine.GOOGLE

    @SuppressLint("CheckResult")
    fun loadEventDetail(eventId: String, hasLocal: (Boolean) -> Unit) {
        repository.getEventDetail(eventId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Geometry is parsed before the value is assigned, so observers never see a
                    // detail whose point and polygon fields are still unset.
                    updateLocations(it)
                    eventDetail.value = it
                    hasLocal(true)
                },
                {
                    hasLocal(false)
                }
            )
    }

    fun fetchEventDetail(data: EventDetailArgs) {
        loading.value = true
        // Uses the environment token by default; the EU region replaces it with the production
        // token.
        var token = ApiConfig.getEnvironmentToken()
        if (data.region == Account.Region.EU) {
            token = ApiConfig.prodToken()
        }
        // The event id and title are saved before the request is sent, so they are stored even if
        // the call fails.
        EBAppSettings.saveValue("task.list.event_id", data.eventId)
        EBAppSettings.saveValue("task.list.title", data.title)
        val service = ApiClient.getService(data.region)
        service.getEventDetail(token, data.contactId, data.organizationId, data.eventId).enqueue(object : BackgroundCallback<CrisisEventDetail>() {
            override fun onResultOk(proCode: Int, response: Response<*>?, data: CrisisEventDetail?): Boolean {
                // A success with a null body clears loading but publishes and saves nothing.
                loading.value = false
                data?.let {
                    // Copies the server id into eventId, so the stored record carries the same
                    // identifier in both fields.
                    data.eventId = data.id
                    saveEventDetail(data)
                    updateLocations(data)
                    eventDetail.value = data
                }
                return super.onResultOk(proCode, response, data)
            }

            override fun onCallException(t: Throwable?, error: ResultError?): Boolean {
                // Every outcome clears loading, so the progress state cannot stay on after a
                // failure.
                loading.value = false
                return super.onCallException(t, error)
            }

            override fun onResultError(proCode: Int, response: Response<*>?, error: ResultError?): Boolean {
                loading.value = false
                return super.onResultError(proCode, response, error)
            }
        })
    }

    /**
     * A null detail is ignored. geoShape is parsed before address, and each fills its own fields,
     * so both sets can be populated on the same object.
     */
    fun updateLocations(detail: CrisisEventDetail?) {
        detail?.let {
            if (!it.geoShape.isNullOrEmpty()) {
                parseLocation(it, LocationType.GEOSHAPE)
            }
            if (!it.address.isNullOrEmpty()) {
                parseLocation(it, LocationType.ADDRESS)
            }
        }
    }

    /**
     * The write runs on the io scheduler. A failure is only logged, and the success callback does
     * nothing, so callers get no signal either way.
     */
    fun saveEventDetail(crisisEventDetail: CrisisEventDetail) {
        Observable.just(crisisEventDetail)
            .map {
                repository.updateEventDetail(it)
                true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<Boolean> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(it: Boolean) {
                        onSaved(it)
                    }

                    override fun onError(e: Throwable) {
                        Log.e("save room======", "event detail==$e");
                    }

                    fun onSaved(value: Boolean) {

                    }
                }
            )
    }

    // Coordinates are stored as [longitude, latitude]
    private fun parseLocation(crisisEventDetail: CrisisEventDetail, type: LocationType) {
        val json = if (type == LocationType.GEOSHAPE) crisisEventDetail.geoShape else crisisEventDetail.address
        // A shape type that matches none of the three cases below leaves every location field
        // untouched.
        val shape = Gson().fromJson<GeoShape>(json, GeoShape::class.java)
        when (shape.type) {
            GeoType.POINT.type -> {
                val data = shape.coordinates as List<Double>
                // For example, coordinates [13.4, 52.5] become LatLng(52.5, 13.4).
                val point = LatLng(data[1], data[0])
                if (type == LocationType.ADDRESS) {
                    crisisEventDetail.addressPoint = point
                } else {
                    crisisEventDetail.geoPoint = point
                }
            }
            GeoType.POLYGON.type -> {
                // A polygon is a list of rings and each ring is a list of positions. Each ring
                // becomes one path.
                val data = shape.coordinates as List<List<List<Double>>>
                val paths = mutableListOf<List<LatLng>>()
                data.forEach {
                    val path = mutableListOf<LatLng>()
                    it.forEach {
                        path.add(LatLng(it[1], it[0]))
                    }
                    paths.add(path)
                }
                if (type == LocationType.ADDRESS) {
                    crisisEventDetail.addressPolygons = paths
                } else {
                    crisisEventDetail.geoPolygons = paths
                }
            }
            GeoType.MULTIPOLYGON.type -> {
                // Rings from all polygons go into one flat list, so the polygon grouping is
                // dropped. For example, two polygons with one ring each give two paths.
                val data = shape.coordinates as List<List<List<List<Double>>>>
                val paths = mutableListOf<List<LatLng>>()
                data.forEach { polygon ->
                    polygon.forEach {
                        val path = mutableListOf<LatLng>()
                        it.forEach {
                            path.add(LatLng(it[1], it[0]))
                        }
                        paths.add(path)
                    }
                }
                if (type == LocationType.ADDRESS) {
                    crisisEventDetail.addressPolygons = paths
                } else {
                    crisisEventDetail.geoPolygons = paths
                }
            }
        }
    }

    /**
     * Being Serializable lets these arguments be put in an Intent extra or a Bundle.
     */
    class EventDetailArgs(val contactId: String, val organizationId: String, val eventId: String, val region: Account.Region, val title: String) : Serializable
}
