/*
 * Shows the detail screen for one feed item, driven by an IncidentViewModel that loads the feed
 * from the hosting activity's intent in onCreateView. LiveData observers and four Rx subscriptions
 * feed the screen: images fill a RecyclerView, the description becomes HTML in a WebView, map
 * states draw a polygon or a marker on a Google map, and attachments fill a list sized to its full
 * height. Downloads run through the view model after a storage-permission check, then come back on
 * a file-state subject that opens the file. Audio is split in two: a loading spin until the file
 * arrives, then tap-to-play with a MediaPlayer. The audio methods share mediaPlayer, audioDrawable
 * and loadingAnimation, and onDestroy disposes the subscriptions and releases the player.
 */
package app.contact.viewmodel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import app.drawable.ProgressFragment
import app.drawable.ToastUtils
import app.databinding.FeedDetailBinding
import app.event.util.ImageLoader
import adapters.AdapterContract
import adapters.FilesListAdapter
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.local.PhotoViewerActivity
import com.teldetro.mobile.iv.recipient.util.FileOpener
import com.teldetro.mobile.util.AttachmentUtils
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import map.DrawableMarker
import map.PolygonOverlay
import mapengine.MapEngine
import java.io.File
import java.io.IOException

class FeedFragment : ProgressFragment() {

  /**
   * Assigned in onCreateView. Any method that touches it before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: FeedDetailBinding
  private lateinit var viewModel: IncidentViewModel
  private lateinit var attachmentUtils: AttachmentUtils

  /**
   * Holds the four subject subscriptions made in onCreateView. They are disposed together in
   * onDestroy.
   */
  private val disposables: CompositeDisposable = CompositeDisposable()

  private var attachmentAdapter: FilesListAdapter? = null
  private var imageAdapter: AdapterContract? = null

  private var mapFragment: SupportMapFragment? = null
  /**
   * A new player is made for each play that does not stop a running one. The last player is
   * released in onDestroy.
   */
  private var mediaPlayer: MediaPlayer? = null
  /**
   * Null means no play animation is loaded; toggleAudioPlayback treats that as "not playing".
   */
  private var audioDrawable: AnimationDrawable? = null
  /**
   * Created lazily and cleared by stopAudioAnimation, so the next loading state loads it again.
   */
  private var loadingAnimation: Animation? = null

  /**
   * Runs on FileState.Loading from audioStateSubject. The isAdded guard covers emissions that
   * arrive while the fragment is detached.
   */
  private fun startAudioAnimation() {
    if (!isAdded) {
      return
    }

    if (loadingAnimation == null) {
      loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_audio_load)
      loadingAnimation?.interpolator = LinearInterpolator()
    }

    binding.ivAudio.startAnimation(loadingAnimation)
  }

  /**
   * Flips the play animation. On the first call audioDrawable is null, so anim_audio_play is
   * loaded and started. The next call finds it running, stops it, shows the static playing3 icon
   * and clears the field. Click, completion and I/O failure each call it once to keep it in step
   * with playback.
   */
  private fun toggleAudioPlayback() {
    if (audioDrawable == null) {
      binding.ivAudio.setImageResource(R.drawable.anim_audio_play)
      // The cast needs the resource to be an animation-list; any other drawable throws
      // ClassCastException.
      audioDrawable = binding.ivAudio.drawable as AnimationDrawable
    }
    if (audioDrawable != null && audioDrawable!!.isRunning) {
      audioDrawable?.stop()
      binding.ivAudio.setImageResource(R.drawable.playing3)
      audioDrawable = null
    } else {
      audioDrawable?.start()
    }
  }

  /**
   * Ends the loading spin once the audio file arrives. The null check makes a second call a no-op.
   */
  private fun stopAudioAnimation() {
    if (isAdded && loadingAnimation != null) {
      binding.ivAudio.clearAnimation()
      binding.ivAudio.setImageResource(R.drawable.playing3)
      loadingAnimation = null
    }
  }

  /**
   * Maps the flag onto ProgressFragment's dialog: true shows the loading message, false dismisses
   * it.
   */
  private fun setLoadingState(loading: Boolean) {
    if (loading) {
      showMessageResource(R.string.loading)
    } else {
      dismissProgressDialog()
    }
  }

  /**
   * Each emission replaces the adapter and click listener, so only the latest list is shown and
   * clickable.
   */
  private fun showAttachments(attachments: List<FilesBean>) {
    if (!isAdded) {
      return
    }

    val context = activity!!
    attachmentAdapter = FilesListAdapter(context)
    attachmentAdapter?.setFiles(attachments)
    binding.attachmentListLv.adapter = attachmentAdapter

    // Sum the measured heights of all items so the list view is laid out at its full height.
    var itemsHeight = 0
    // Each row is built with no convertView and measured UNSPECIFIED, giving its natural height.
    for (i in 0 until attachmentAdapter!!.count) {
      val listItem = attachmentAdapter!!.getView(i, null, binding.attachmentListLv)
      listItem.measure(
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
      itemsHeight += listItem.measuredHeight
    }

    // Get list view layout parameters
    val params = binding.attachmentListLv.layoutParams
    // With no items, no divider height is added. Example: 3 rows of 48
    // px with a 2 px divider give 144 + 2 * 2 = 148 px.
    val height = itemsHeight + binding.attachmentListLv.dividerHeight * maxOf(0, attachmentAdapter!!.count - 1)

    params.height = height
    binding.attachmentListLv.layoutParams = params

    // The listener captures the same list the adapter shows, so the click position indexes it
    // directly.
    binding.attachmentListLv.setOnItemClickListener { parent, view, position, id ->
      onAttachmentClicked(attachments, parent, view, position, id)
    }
  }

  private fun onAttachmentClicked(
      attachmentsList: List<FilesBean>,
      parent: AdapterView<*>?,
      view: View?,
      position: Int,
      id: Long) {
    // The download starts only in the callback that runs once storage permission is available.
    attachmentUtils.checkStoragePermission(activity, {
      downloadAttachment(attachmentsList, position)
    })
  }

  private fun downloadAttachment(attachmentsList: List<FilesBean>, position: Int) {
    viewModel.downloadAttachment(attachmentsList[position])
  }

  /**
   * Called when fileStateSubject reports Success. The MIME type is guessed from the file name, and
   * nothing opens when the name is null.
   */
  private fun saveAttachment(file: File, bean: FilesBean) {
    val mime = ImageLoader.getMimeType(bean.fileName)
    val fileName = bean.fileName
    fileName?.let {
      FileOpener.downloadAndOpen(file, fileName, mime, activity!!)
    }
  }

  /**
   * Playback ends while the play animation is running, so this toggle stops it and restores the
   * static icon.
   */
  private fun onAudioCompleted(mp: MediaPlayer?) {
    toggleAudioPlayback()
  }

  private fun onToggleDetailsClicked(view: View) {
    toggleDetailsVisibility()
  }

  /**
   * The container's visibility alone decides the direction. All six views are set together, so
   * they stay in step.
   */
  private fun toggleDetailsVisibility() {
    if (!isAdded) {
      return
    }
    if (binding.headerPanel.detailsContainer.visibility == View.GONE) {
      binding.headerPanel.detailsTitle.setVisibility(View.VISIBLE)
      binding.headerPanel.detailsContainer.setVisibility(View.VISIBLE)
      binding.headerPanel.detailsSubtitle.setVisibility(View.VISIBLE)
      binding.headerPanel.detailsInfo.setVisibility(View.VISIBLE)
      binding.headerPanel.detailsFooter.setVisibility(View.VISIBLE)
      binding.headerPanel.detailsDivider.setVisibility(View.VISIBLE)
    } else {
      binding.headerPanel.detailsTitle.setVisibility(View.GONE)
      binding.headerPanel.detailsContainer.setVisibility(View.GONE)
      binding.headerPanel.detailsSubtitle.setVisibility(View.GONE)
      binding.headerPanel.detailsInfo.setVisibility(View.GONE)
      binding.headerPanel.detailsFooter.setVisibility(View.GONE)
      binding.headerPanel.detailsDivider.setVisibility(View.GONE)
    }
  }

  /**
   * A null or empty image list is ignored, so any adapter from an earlier emission stays.
   */
  private fun onFeedImagesChanged(feed: Feed) {
    val images = feed.images
    if (images != null && !images.isEmpty()) {
      showImages(feed)
    }
  }

  private fun showImages(feed: Feed) {
    if (!isAdded) {
      return
    }

    val accountId = FeedUtils.getAccountId(feed)
    val context = activity!!

    val images = feed.images ?: ArrayList<FilesBean>()

    imageAdapter = AdapterContract(accountId, context, images)
    imageAdapter?.setImageClickListener(object : AdapterContract.ImageClickListener {
      override fun onImageClick(view: View, position: Int) {
        // Images are read again at click time. getOrNull returns null for an out-of-range
        // position, and the click is then dropped.
        val feedImages = feed.images
        val image = feedImages?.getOrNull(position) ?: return
        openPhotoViewer(feed, image)
      }
    })
    binding.commentList.itemAnimator = DefaultItemAnimator()
    binding.commentList.adapter = imageAdapter
  }

  /**
   * Stamps the feed's account id onto the bean before building the viewer intent; feed must be
   * non-null.
   */
  fun openPhotoViewer(feed: Feed?, filesBean: FilesBean) {
    filesBean.accountId = FeedUtils.getAccountId(feed!!)
    val photoViewerIntent = PhotoViewerActivity.newIntent(activity, filesBean)
    startActivity(photoViewerIntent)
  }

  /**
   * Handles MapState.Unlocated. Only with the Google engine is the child SupportMapFragment looked
   * up and given a PolygonOverlay for the feed; any other engine only gets setMapEngine here.
   */
  private fun showFeedMap(feed: Feed?) {
    if (!isAdded) {
      return
    }

    binding.feedEbMap.setMapEngine(viewModel.mapProvider)
    if (MapEngine.GOOGLE == binding.feedEbMap.getMapEngine()) {
      mapFragment = childFragmentManager.findFragmentById(R.id.feed_map) as SupportMapFragment?
      if (mapFragment != null) {
        mapFragment?.getMapAsync(PolygonOverlay(feed!!))
      }
    }
  }

  /**
   * Handles MapState.Located. It uses the same engine check as showFeedMap, but draws a
   * DrawableMarker at latLng with the given zoom.
   */
  private fun showMapLocation(latLng: LatLng?, zoom: Int) {
    if (!isAdded) {
      return
    }

    binding.feedEbMap.setMapEngine(viewModel.mapProvider)
    if (MapEngine.GOOGLE == binding.feedEbMap.getMapEngine()) {
      mapFragment = childFragmentManager.findFragmentById(R.id.feed_map) as SupportMapFragment?
      if (mapFragment != null) {
        mapFragment?.getMapAsync(DrawableMarker(latLng!!, zoom))
      }
    }
  }

  /**
   * Runs on every description change: settings and client are applied again each time, and null
   * content leaves the current page.
   */
  private fun loadHtmlContent(textContent: String?) {
    if (!isAdded) {
      return
    }

    val webSettings = binding.headerPanel.webView.getSettings()
    webSettings.setJavaScriptEnabled(true)
    webSettings.setBuiltInZoomControls(true)
    webSettings.setSupportZoom(true)
    webSettings.setDisplayZoomControls(false)

    binding.headerPanel.webView.setWebViewClient(
        object : WebViewClient() {

          // Shows an invalid-certificate dialog. Both buttons call handler.cancel(), so the page
          // is not loaded either way.
          override fun onReceivedSslError(
              view: WebView, handler: SslErrorHandler, error: SslError) {
            AlertDialog.Builder(appContext)
                .setMessage(R.string.notification_error_ssl_cert_invalid)
                .setPositiveButton(
                    android.R.string.ok,
                    DialogInterface.OnClickListener { dialog, which -> handler.cancel() })
                .setNegativeButton(
                    android.R.string.cancel,
                    DialogInterface.OnClickListener { dialog, which -> handler.cancel() })
                .show()
          }

          // Link, image-link and phone hits go to an external ACTION_VIEW activity, and true stops
          // the WebView from loading them itself. Any other navigation gets the default handling.
          override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val result = view.getHitTestResult()
            if (arrayOf(
                    WebView.HitTestResult.SRC_ANCHOR_TYPE,
                    WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE,
                    WebView.HitTestResult.PHONE_TYPE)
                .contains(result.type)) {
              val intent = Intent(Intent.ACTION_VIEW)
              intent.setData(Uri.parse(url))
              try {
                startActivity(intent)
              } catch (e: ActivityNotFoundException) {
                // No installed app can open this link; the web view stays on the current page.
              }
              return true
            }
            return super.shouldOverrideUrlLoading(view, url)
          }
        })

    if (textContent != null) {
      // The null base URL means the HTML string is loaded on its own, decoded as UTF-8.
      binding.headerPanel.webView.loadDataWithBaseURL(
          null, textContent, "text/html; charset=UTF-8", "UTF-8", null)
    }
  }

  private fun showMessage(message: String) {
    if (isAdded) {
      ToastUtils.showTextToast(activity, message)
    }
  }

  /**
   * Every audio Success sets the click listener again, so taps always play the latest file.
   */
  private fun setupAudioPlayer(file: File) {
    binding.contentContainer.setOnClickListener { view -> onAudioPlayClicked(file, view) }
  }

  /**
   * First tap: no player exists, the animation starts, and a new player is prepared and started. A
   * tap during playback toggles the animation off and stops the player, leaving it unreleased. The
   * next tap releases it and builds a fresh one.
   */
  private fun onAudioPlayClicked(file: File, view: View) {
    toggleAudioPlayback()

    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
      mediaPlayer?.stop()
      return
    } else {
      mediaPlayer?.release()
      mediaPlayer = MediaPlayer()
    }

    try {
      mediaPlayer?.setDataSource(file.path)
      // prepare() is synchronous, so the file is opened on the calling thread before start().
      mediaPlayer?.prepare()
      mediaPlayer?.start()
    } catch (e: IOException) {
      e.printStackTrace()
      // Undoes the toggle made at the top of this method, so the animation does not run without
      // sound.
      toggleAudioPlayback()
      showMessage(e.localizedMessage ?: e.toString())
    }

    // The completion listener is attached after start(), and it is attached even when preparation
    // failed.
    mediaPlayer?.setOnCompletionListener { mp -> onAudioCompleted(mp) }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {

    // attachToParent is false because the fragment manager attaches the returned root.
    binding = FeedDetailBinding.inflate(inflater, container, false)

    attachmentUtils = AttachmentUtils(activity!!)

    // Scoped to this fragment, so the same model is returned while the fragment lives.
    viewModel = ViewModelProviders.of(this).get(IncidentViewModel::class.java)
    viewModel.loadFeed(activity!!.intent)
    viewModel.loadOrganizationLogo(binding.ivOrglogo)
    // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
    viewModel.getFeed().observe(
        viewLifecycleOwner,
        object : Observer<Feed> {
          override fun onChanged(feed: Feed) {
            onFeedImagesChanged(feed)
          }
        })

    // Errors are only printed. An Rx onError ends this subscription, so later map states are not
    // received.
    disposables.add(
        viewModel
            .mapStateSubject
            .subscribe(
                {
                  when (it) {
                    is IncidentViewModel.MapState.Unlocated ->
                        showFeedMap(feed = it.feed)
                    is IncidentViewModel.MapState.Located ->
                        showMapLocation(latLng = it.latLng, zoom = it.iconRes)
                  }
                },
                {
                  it.printStackTrace()
                }))

    // Drives the audio: Loading spins the icon, Success stops the spin and wires tap-to-play, and
    // Error shows a toast.
    disposables.add(
        viewModel
            .audioStateSubject
            .subscribe(
                {
                  when (it) {
                    is IncidentViewModel.FileState.Loading -> startAudioAnimation()
                    is IncidentViewModel.FileState.Success -> {
                      stopAudioAnimation()
                      setupAudioPlayer(it.file)
                    }
                    is IncidentViewModel.FileState.Error -> {
                      showMessage(it.message)
                    }
                  }
                },
                {
                  it.printStackTrace()
                }))

    // Reports downloads started from onAttachmentClicked. The progress dialog is dismissed on both
    // Success and Error before the result is used.
    disposables.add(
      viewModel
        .fileStateSubject
        .subscribe({
          when(it) {
            is IncidentViewModel.FileState.Loading -> setLoadingState(true)
            is IncidentViewModel.FileState.Success -> {
              setLoadingState(false)
              saveAttachment(it.file, it.filesBean)
            }
            is IncidentViewModel.FileState.Error -> {
              setLoadingState(false)
              showMessage(it.message)
            }
          }
        }, {
          it.printStackTrace()
        })
    )

    disposables.add(
      viewModel
        .attachmentsSubject
        .subscribe({
          // Each emission rebuilds the attachment list and its measured height.
          showAttachments(it!!)
        }, {
          it.printStackTrace()
        })
    )

    viewModel.description.observe(viewLifecycleOwner, { loadHtmlContent(it) })

    // Exposes the view model to the layout's data-binding expressions.
    binding.feedDetail = viewModel
    binding.headerPanel.btnToggleDetails.setOnClickListener { view -> onToggleDetailsClicked(view) }
    binding.ivTopBack.setOnClickListener { view -> onCloseClicked(view) }
    return binding.root
  }

  private fun onCloseClicked(view: View?) {
    // Does nothing when the fragment is no longer attached to an activity.
    val activity = activity ?: return
    activity.finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Subscriptions are disposed first, then a playing player is stopped before release, and the
    // field is cleared.
    disposables.dispose()
    if (mediaPlayer != null) {
      if (mediaPlayer!!.isPlaying) {
        mediaPlayer?.stop()
      }
      mediaPlayer?.release()
      mediaPlayer = null
    }
  }

  override fun onPause() {
    // The map view is paused before the superclass pause and resumed after the superclass resume.
    binding.feedEbMap.pause()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    binding.feedEbMap.resume()
  }

  companion object {
    private val TAG = FeedFragment::class.java.simpleName
  }
}
