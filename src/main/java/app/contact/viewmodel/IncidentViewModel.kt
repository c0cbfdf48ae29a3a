/*
 * Holds the state for an incident detail screen, taken from a Feed parcelable in an intent.
 * loadFeed stores the feed in a private field and derives the screen's values into LiveData:
 * address, colour, category, icon, description, contact flags, subtitle and status. It then pushes
 * the map location, audio download states and attachments into BehaviorSubjects, which replay
 * their latest value to late subscribers. The private getters and builders all read the feed
 * field, so they give meaningful values only after loadFeed. Logo loading and downloads also use
 * feed!!, so loadFeed must have found a feed first.
 */
package app.contact.viewmodel

import io.reactivex.rxjava3.subjects.BehaviorSubject
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.util.DownloadListener
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.maps.model.LatLng
import hazard.category.IncidentCategory
import hazard.category.MapIconType
import java.io.File
import javax.inject.Inject
import mapengine.MapEngine

class IncidentViewModel : ViewModel() {
	private val feedLiveData: MutableLiveData<Feed> = MutableLiveData()
	private val addressLiveData: MutableLiveData<String> = MutableLiveData()
	private val colorLiveData: MutableLiveData<Int> = MutableLiveData()
	private val categoryLiveData: MutableLiveData<String> = MutableLiveData()
	private val iconLiveData: MutableLiveData<Int> = MutableLiveData()
	private val descriptionLiveData: MutableLiveData<String> = MutableLiveData()
	private val hasContactLiveData: MutableLiveData<Boolean> = MutableLiveData()
	private val hasNameLiveData: MutableLiveData<Boolean> = MutableLiveData()
	private val hasDivisionLiveData: MutableLiveData<Boolean> = MutableLiveData()
	private val hasEmailLiveData: MutableLiveData<Boolean> = MutableLiveData()
	private val hasPhoneLiveData: MutableLiveData<Boolean> = MutableLiveData()
	/** Read by the detail binding: the date line, the feed's status (the details show while it has none) and the date's colour. */
	val subtitle: MutableLiveData<String> = MutableLiveData()
	val status: MutableLiveData<String> = MutableLiveData()
	val textColor: MutableLiveData<Int> = MutableLiveData()
	val mapProvider = MapEngine.GOOGLE
	private var feed: Feed? = null
	/**
	 * A BehaviorSubject keeps the last Located or Unlocated, so a map that subscribes after
	 * loadFeed still receives it.
	 */
	val mapStateSubject: BehaviorSubject<MapState> = BehaviorSubject.create()
	val attachmentsSubject: BehaviorSubject<List<FilesBean>> = BehaviorSubject.create()
	/**
	 * Several audios share this subject, so Loading and results from different downloads can
	 * interleave.
	 */
	val audioStateSubject: BehaviorSubject<FileState> = BehaviorSubject.create()
	val fileStateSubject: BehaviorSubject<FileState> = BehaviorSubject.create()

	@Inject
	lateinit var imageLoader: ImageLoader

	/**
	 * Injection runs in the constructor, so imageLoader is set before any load or download call.
	 */
	init {
		EBApplication.instance.component.inject(this)
	}

	fun getFeed(): MutableLiveData<Feed> {
		return feedLiveData
	}

	fun getAddress(): MutableLiveData<String> {
		return addressLiveData
	}

	fun getIcon(): MutableLiveData<Int> {
		return iconLiveData
	}

	fun getCategory(): MutableLiveData<String> {
		return categoryLiveData
	}

	fun getColor(): MutableLiveData<Int> {
		return colorLiveData
	}

	fun getHasDivision(): MutableLiveData<Boolean> {
		return hasDivisionLiveData
	}

	fun getHasEmail(): MutableLiveData<Boolean> {
		return hasEmailLiveData
	}

	fun getHasAnyContact(): MutableLiveData<Boolean> {
		return hasContactLiveData
	}

	fun getHasName(): MutableLiveData<Boolean> {
		return hasNameLiveData
	}

	fun getHasPhone(): MutableLiveData<Boolean> {
		return hasPhoneLiveData
	}

	val description: MutableLiveData<String>
		get() = descriptionLiveData

	private fun updateMap(feed: Feed) {
		val incidentLocation = feed.getIncidentLocation()
		if (incidentLocation != null) {
			val iconRes: Int
			// A feed with a location must have a non-null priority here, or this throws.
			iconRes = if (FeedUtils.isHighPriority(feed.priority!!)) R.drawable.iz_high_priority_map else R.drawable.nixleadvisory_community_map
			var categoryIcon = iconRes
			// A non-empty category replaces the priority-based icon.
			if (!TextUtils.isEmpty(feed.cap?.category)) categoryIcon = MapIconType.mapResFor(feed.cap?.category!!)
			mapStateSubject.onNext(MapState.Located(incidentLocation, categoryIcon))
		} else mapStateSubject.onNext(MapState.Unlocated(feed))
	}

	/**
	 * Checks are made in order: a category wins, then private feeds pick an icon by priority, and
	 * any other feed gets the default list icon.
	 */
	private val iconResource: Int
		get() {
			val feed = feed
			val priority = FeedUtils.isHighPriority(feed?.priority)
			val iconRes: Int
			iconRes = if (FeedUtils.hasCategory(feed)) {
				IncidentCategory.iconFor(feed?.cap?.category)
			} else if (feed != null && !feed.isPublicType()) {
				if (FeedUtils.isHighPriority(feed.priority)) R.drawable.iz_high_private_list else R.drawable.community_private_list
			} else R.drawable.nixleadvisory_community_list
			return iconRes
		}

	private val categoryText: String
		get() {
			var text: String
			val feed = feed
			// Uses the same three-way order as iconResource: the category label, then the private
			// label, then the default label.
			text = if (FeedUtils.hasCategory(feed)) IncidentCategory.labelFor(feed?.cap?.category) else if (feed != null && !feed.isPublicType()) EBLibUtils.application!!.resources.getString(R.string.private_incident) else EBLibUtils.application!!.getString(R.string.default_category)
			return text
		}

	/**
	 * Only priority "P1" gets cat_high; null or any other value gets cat_med_low.
	 */
	private val colorResource: Int
		get() = if (FeedUtils.isHighPriority(feed?.priority)) R.color.cat_high else R.color.cat_med_low

	/**
	 * Returns null unless address.location is set and at least one part is non-empty. Non-empty
	 * street, city, state and postal code are joined with ", ", and a trailing ", " is cut. For
	 * example, "Main St, Springfield, " has its last comma at length-2 and becomes "Main St,
	 * Springfield", while "Main St, 12345" stays as it is.
	 */
	private fun buildAddress(): String? {
		val feed = feed
		var address: String? = null
		if (feed?.address?.location != null) {
			address = ""
			if (feed.address?.streetAddress != null && feed.address?.streetAddress!!.isNotEmpty()) address = """${feed.address?.streetAddress}, """
			if (feed.address?.city != null && feed.address?.city!!.isNotEmpty()) address += """${feed.address?.city}, """
			if (feed.address?.state != null && feed.address?.state!!.isNotEmpty()) address += """${feed.address?.state}, """
			if (feed.address?.postalCode != null && feed.address?.postalCode!!.isNotEmpty()) address += feed.address?.postalCode
			if (address!!.isNotEmpty()) {
				val lastCommaIndex = address.lastIndexOf(',')
				if (address.length > 2 && lastCommaIndex == address.length - 2) address = address.substring(0, lastCommaIndex)
			} else address = null
		}
		return address
	}

	private fun hasName(): Boolean = feed?.contactInformation?.name != null && feed?.contactInformation?.name!!.isNotEmpty()
	private fun hasDivision(): Boolean = feed?.contactInformation?.division != null && feed?.contactInformation?.division!!.isNotEmpty()
	private fun hasEmail(): Boolean = feed?.contactInformation?.email != null && feed?.contactInformation?.email!!.isNotEmpty()
	private fun hasPhone(): Boolean = feed?.contactInformation?.phone != null && feed?.contactInformation?.phone!!.isNotEmpty()

	private fun buildDescription(): String? {
		var description: String? = null
		// Null when rtfContent is empty; otherwise the HTML is wrapped with the scaling viewport.
		if (!TextUtils.isEmpty(feed?.rtfContent)) description = FeedUtils.wrapHtml(feed!!.rtfContent)
		return description
	}

	fun loadOrganizationLogo(imageView: ImageView) {
		// Comparing with true skips both a null and an empty logo list.
		if (feed?.organizationLogos?.isNotEmpty() == true) {
			imageLoader.loadFirstImage(FeedUtils.getAccountId(feed!!), imageView, feed?.organizationLogos)
		}
	}

	fun loadFeed(intent: Intent) {
		// A missing extra or a non-Feed value leaves feed null, and then nothing is posted.
		feed = intent.getParcelableExtra<Parcelable>("event") as? Feed
		if (feed != null) {
			feedLiveData.value = feed
			addressLiveData.value = buildAddress()
			colorLiveData.value = colorResource
			categoryLiveData.value = categoryText
			iconLiveData.value = iconResource
			descriptionLiveData.value = buildDescription()
			hasNameLiveData.value = hasName()
			hasDivisionLiveData.value = hasDivision()
			hasEmailLiveData.value = hasEmail()
			hasPhoneLiveData.value = hasPhone()
			// True if any one of the four contact fields is non-empty.
			hasContactLiveData.value = hasName() || hasDivision() || hasEmail() || hasPhone()
			subtitle.value = feed!!.startDate
			status.value = feed!!.status
			// colorLiveData holds the resource ID, while textColor holds the resolved colour
			// value.
			textColor.value = EBLibUtils.application!!.resources.getColor(colorResource)
			updateMap(feed!!)
			downloadAudios(feed!!)
			loadAttachments(feed!!)
		}
	}

	private fun downloadAudios(feed: Feed) {
		// Starts one download per audio; a null entry throws.
		if (FeedUtils.hasAudios(feed.audios)) feed.audios?.forEach { bean -> downloadAudio(bean!!) }
	}

	private fun downloadAudio(filesBean: FilesBean) {
		// Loading is emitted before the request, and the listener later emits Success or Error,
		// with a null message turned into "".
		audioStateSubject.onNext(FileState.Loading)
		imageLoader.downloadFile(FeedUtils.getAccountId(feed!!), filesBean, object : DownloadListener {
			override fun onDownloaded(file: File) {
				audioStateSubject.onNext(FileState.Success(file, filesBean))
			}

			override fun onDownloadFailed(message: String?) {
				audioStateSubject.onNext(FileState.Error(message ?: ""))
			}
		})
	}

	private fun loadAttachments(feed: Feed) {
		// Emits only for a non-empty list, so subscribers see nothing for a feed without
		// attachments.
		if (FeedUtils.hasAttachments(feed.attachments)) attachmentsSubject.onNext((feed.attachments ?: ArrayList()) as List<FilesBean>)
	}

	fun getEndDateText(): String {
		// Without a feed, the date in the end-date string is empty.
		return EBLibUtils.application!!.resources.getString(R.string.enddate, if (feed != null) DateUtil.formatDateTimeGreenwichToLocal_2(feed!!.endDate) else "")
	}

	/**
	 * Callable from the UI, but it must come after loadFeed has set a feed, since it uses feed!!.
	 */
	fun downloadAttachment(filesBean: FilesBean) {
		fileStateSubject.onNext(FileState.Loading)
		imageLoader.downloadFile(FeedUtils.getAccountId(feed!!), filesBean, object : DownloadListener {
			override fun onDownloaded(file: File) {
				fileStateSubject.onNext(FileState.Success(file, filesBean))
			}

			override fun onDownloadFailed(message: String?) {
				fileStateSubject.onNext(FileState.Error(message ?: ""))
			}
		})
	}

	/**
	 * Located carries the coordinates and the map drawable; Unlocated carries the feed itself.
	 */
	sealed class MapState {
		class Unlocated(val feed: Feed) : MapState()
		class Located(val latLng: LatLng, @DrawableRes val iconRes: Int) : MapState()
	}

	sealed class FileState {
		object Loading : FileState()
		class Success(val file: File, val filesBean: FilesBean) : FileState()
		class Error(val message: String) : FileState()
	}
}
