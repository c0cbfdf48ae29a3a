/*
 * Shows one message in full and lets the user act on it: confirm it, answer its survey, open its
 * attachments, images, audio, map, conference call, incident and chat, reply to it or share it.
 * The view model is created in onAttach; onCreateView has it read the launch intent, starts the
 * load, then subscribes to its streams. Each stream drives one rendering method, and bindMessage
 * fills most of the screen from a loaded message. User actions go to the view model, and the
 * results come back on those streams. All subscriptions live in one CompositeDisposable disposed
 * in onDestroy, and the global EBAppData.isPush and EBAppData.affectAreas are shared with other
 * screens.
 */
package com.teldetro.mobile.iv.recipient.ui.message.messagedetail

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AccountRepository
import adapters.FilesListAdapter
import adapter.MessageImagesAdapter
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.analytics.AppCenterLogger
import app.ixvavik.ConversationListViewModel
import com.teldetro.mobile.incidentchatmodule.view.ChatActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsItaActivity
import com.teldetro.mobile.iv.recipient.ui.local.PhotoViewerActivity
import com.teldetro.mobile.iv.recipient.ui.message.map.MapActivity
import com.teldetro.mobile.iv.recipient.ui.message.reply.ReplyActivity
import com.teldetro.mobile.iv.recipient.util.FileOpener
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.PhoneCallHelper
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AffectArea
import com.teldetro.mobile.model.Attachment
import com.teldetro.mobile.model.Audio
import com.teldetro.mobile.model.ConferenceInfo
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.Image
import com.teldetro.mobile.model.Location
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.model.SurveyOption
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.cache.DiskCacheUtil
import com.teldetro.mobile.util.file.CBImageCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import app.drawable.ActionBarFragment
import app.drawable.ToastUtils
import app.network.AppConfig
import app.databinding.MessageDetailBinding
import app.replies.MessageDetailViewModel
import app.replies.RepliesAdapter
import app.event.util.DownloadListener
import app.event.util.ImageLoader
import html.HtmlUtils
import formatting.IncidentFormatter
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import logging.Logger
import mapengine.MapEngine
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import map.PolygonOverlay
import app.lifecycle.ActivityTracker

/**
 * A single onClick serves every tappable content view registered in handleLaunchIntent and
 * dispatches on the view id.
 */
class MessageDetailFragment : ActionBarFragment(), View.OnClickListener {

    companion object {
        private val TAG = MessageDetailFragment::class.java.simpleName
    }

    /**
     * Assigned in onAttach, so it is ready before onCreateView and every later callback read it.
     */
    private lateinit var viewModel: MessageDetailViewModel
    /**
     * Assigned only in bindMessage, and only for a message with an incident when canUseDraleRel()
     * is true. It is scoped to the host activity, not to this fragment.
     */
    private lateinit var draleRelViewModel: ConversationListViewModel
    /**
     * Inflated in onCreateView and never cleared, so onDestroy can still reach the map view
     * through it.
     */
    internal lateinit var binding: MessageDetailBinding
    private lateinit var imagesAdapter: MessageImagesAdapter
    private lateinit var messageDetailRepliesAdapter: RepliesAdapter
    private lateinit var filesListAdapter: FilesListAdapter
    /**
     * Created in showSurveyOptions; updateSurveyOptions writes into it, so options must be shown
     * before a selection update arrives.
     */
    private lateinit var surveyAdapter: ItemListAdapter<SurveyOption>

    private var mapFragment: SupportMapFragment? = null
    private var shareMenuItem: MenuItem? = null
    /**
     * Holds at most one player. The click handler releases the previous player before making a new
     * one, and onDestroyView stops and releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Frame animation shown while audio plays. toggleAudioAnimation sets it to null each time it
     * stops, so the next start loads the drawable again.
     */
    private var audioDrawable: AnimationDrawable? = null
    /**
     * Loading animation shown while the audio file downloads. stopAudioAnimation clears it, so
     * startAudioAnimation loads it again next time.
     */
    private var audioAnimation: Animation? = null
    /**
     * Lazy, so the activity is first needed only when a storage permission check runs, long after
     * attach.
     */
    private val attachmentUtils: AttachmentUtils by lazy { AttachmentUtils(activity!!) }
    /**
     * Compared in onActivityResult, where a result with this code sets AppConfig.refreshRequired.
     */
    private val requestCode = 300

    /**
     * Every view model subscription and the conversation subscription are added here and disposed
     * together in onDestroy.
     */
    private val disposables = CompositeDisposable()
    override fun getDetailsBundle() = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_message_detail, menu)
        // Stored so the shareEnabledSubject subscription can toggle it later; it stays null until
        // the menu is created.
        shareMenuItem = menu.findItem(R.id.share)
        // Kept hidden until the view model enables sharing (which may have come before the menu).
        shareMenuItem?.isVisible = viewModel.shareEnabledSubject.value == true
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MessageDetailBinding.inflate(inflater, container, false)
        setupToolbar(binding.appBar.toolbar) { "" }
        // Must run before handleLaunchIntent, which reads accountId, messageId and hasDraleRel()
        // from the view model.
        viewModel.initFromIntent(activity!!.intent)
        handleLaunchIntent()
        // Runs on every onCreateView and adds to the same disposables, which are cleared only in
        // onDestroy.
        observeViewModel()
        return binding.root
    }

    private fun handleLaunchIntent() {
        // Global flag, false when the extra is absent. closeAndFinish reads it to decide on a full
        // list refresh and then resets it.
        EBAppData.isPush = activity!!.intent.getBooleanExtra("is_push", false)
        with(binding.contentView) {
            // Starting visibility only; bindMessage shows or hides the label again once the
            // message is known.
            textJoinconv.visibility = if (viewModel.hasDraleRel()) View.VISIBLE else View.GONE
            textJoinconv.setOnClickListener(this@MessageDetailFragment)
            tvSendResponse.setOnClickListener(this@MessageDetailFragment)
            layoutConference.setOnClickListener(this@MessageDetailFragment)
            tvConfirm.setOnClickListener(this@MessageDetailFragment)
            cvIncidentName.setOnClickListener(this@MessageDetailFragment)
        }
        // A push launch dismisses the passcode screen and loads both account and message by id.
        // Otherwise the message is taken from the intent itself.
        if (EBAppData.isPush) {
            PasscodeManager.dismissShowActivity()
            viewModel.loadAccountAndMessage(
                viewModel.accountId,
                viewModel.messageId,
                activity!!.intent
            )
        } else {
            viewModel.loadMessageFromIntent(activity!!.intent)
        }
    }

    // Marks the join-conversation label with a small red dot when there are unread chat messages.
    internal fun updateJoinConversationText(hasNewMessages: Boolean) {
        Logger.debug("hasNewMessages $hasNewMessages")
        val joinText = getString(R.string.join_conversation)
        if (hasNewMessages) {
            val spannable = SpannableString(joinText + " " + getString(R.string.join_conversation_dot))
            // The styled range is the two characters after joinText: the added space and the first
            // character of the dot string. For a joinText of length 4, the spans cover indexes 4
            // to 5 (end 6 exclusive).
            val start = joinText.length
            val end = start + 2
            spannable.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.contentView.textJoinconv.text = spannable
        } else {
            binding.contentView.textJoinconv.text = joinText
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment. setActive(true) here pairs with setActive(false) in onDetach.
        viewModel = ViewModelProviders.of(this)[MessageDetailViewModel::class.java]
        viewModel.setActive(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cv_incident_name -> openIncidentDetails()
            // TextUtils.isEmpty is true for null, so phone is non-null whenever the call is made.
            // The analytics event is logged only when a call is placed.
            R.id.layout_conference -> viewModel.conferencePhone.let { phone ->
                if (!TextUtils.isEmpty(phone)) {
                    PhoneCallHelper.callPhoneWithPermission(activity!!, phone!!)
                    trackEvent(AnalyticsEvents.conferenceCallEvent())
                }
            }
            R.id.text_joinconv -> {
                // The chat is opened by the id "ibc_" followed by the incident id, with an empty
                // account id when none is known. Any exception while opening is printed and
                // swallowed.
                if (viewModel.hasIncident()) {
                    try {
                        val incidentId = viewModel.message?.incidentId
                        AppCenterLogger.logEvent("Chat Clicked From Notification Details")
                        ChatActivity.openById(
                            activity!!,
                            "ibc_$incidentId",
                            viewModel.accountId ?: "",
                            binding.contentView.tvTitle.text.toString()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Shown instead of the chat when the view model reports no incident for this
                    // message.
                    Toast.makeText(
                        activity,
                        R.string.invalid_incident,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            R.id.tv_confirm -> showConfirmDialog()
            R.id.tv_send_response -> replyToMessage()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            R.id.share -> {
                // The pair holds the share intent and a flag. When the flag is set, the share
                // waits for the storage permission check in shareMessage. Otherwise the chooser
                // opens at once and the event is tracked right away.
                val shareIntentHolder = viewModel.shareMessage()
                if (shareIntentHolder.second) {
                    shareMessage(shareIntentHolder.first)
                } else {
                    activity?.let { activity ->
                        val intent =
                            Intent.createChooser(
                                shareIntentHolder.first,
                                resources.getString(R.string.share_via)
                            )
                        // Request code 3 makes onActivityResult delete the "temp" directory once
                        // the share returns.
                        activity.startActivityForResult(intent, 3)
                    }
                    trackEvent(AnalyticsEvents.shareEvent())
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun replyToMessage() {
        AppCenterLogger.logEvent("Reply a message")
        val intent = Intent(activity, ReplyActivity::class.java)
        intent.putExtra("message_id", viewModel.currentMessageId)
        activity!!.startActivity(intent)
    }

    private fun openIncidentDetails() {
        val intent = Intent(activity, IncidentDetailsItaActivity::class.java)
        intent.putExtra("accountId", viewModel.accountId)
        intent.putExtra("incidentId", viewModel.message?.incidentId)
        intent.putExtra("message_id", viewModel.currentMessageId)
        activity!!.startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parameter shadows the field. this.requestCode is the field, which holds 300, so both
        // tests match the same code.
        if (requestCode == this.requestCode || requestCode == 300) {
            AppConfig.refreshRequired = true
        } else if (requestCode == 3) {
            // Removes files placed in the "temp" directory for sharing.
            DiskCacheUtil.deleteTempDir(activity!!, null, "temp")
        }
    }

    override fun onResume() {
        super.onResume()
        // The map view is resumed here and destroyed in onDestroy, so it follows the fragment
        // lifecycle.
        binding.contentView.layoutMap.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // Runs after onDestroyView; the binding is still set because it is never cleared.
        binding.contentView.layoutMap.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops and releases the player so audio does not go on after the view is gone. The field
        // itself keeps the released player.
        mediaPlayer?.apply {
            stop()
            release()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with setActive(true) in onAttach.
        viewModel.setActive(false)
    }

    private fun observeViewModel() {
        // A missing account shows the lock image and a prompt to enter the password.
        // setLoadingState(true) keeps only the header visible.
        viewModel.accountMissing.subscribe {
            if (it!!) {
                setHeaderImage(R.drawable.img_lock)
                showErrorText(getString(R.string.enter_pwd_activate_account))
                setLoadingState(true)
            }
        }.addTo(disposables)
        // The pair is an image resource and an error text for an inactive account.
        viewModel.inactiveAccountSubject.subscribe {
            showMessageResource(it.first)
            showErrorText(it.second)
            setLoadingState(true)
        }.addTo(disposables)
        // Does nothing until the options menu exists; onCreateOptionsMenu reads the subject's
        // current value to catch up.
        viewModel.shareEnabledSubject.subscribe { shareMenuItem?.isVisible = it!! }.addTo(disposables)
        viewModel.messageUpdatesSubject.subscribe {
            bindMessage(it.first, it.second)
        }.addTo(disposables)
        viewModel.accountInactiveSubject.subscribe {
            closeAndFinish()
        }.addTo(disposables)
        // Closes the progress dialog opened by onAttachmentSelected. The file is opened only when
        // both the file and its bean are present.
        viewModel.fileDownloaded.subscribe { pair ->
            showLoading(false)
            if (pair.first != null && pair.second != null) {
                saveAttachment(pair.first!!, pair.second!!)
            }
        }.addTo(disposables)
        // While loading, the attachments area shows the please-wait text; it is hidden again when
        // loading ends.
        viewModel.loading.subscribe {
            if (it!!) {
                binding.attachmentsLayout.visibility = View.VISIBLE
                binding.subtitleView.text = resources.getString(R.string.loading_please_wait)
            } else {
                binding.attachmentsLayout.visibility = View.GONE
            }
        }.addTo(disposables)
        // Closes the dialog opened by showConfirmDialog. The confirmed look is applied only on
        // true.
        viewModel.confirmed.subscribe {
            showLoading(false)
            if (it!!) {
                markAsConfirmed()
            }
        }.addTo(disposables)
        viewModel.errorIconMessage.subscribe {
            showMessageResource(it.first)
            showErrorMessageText(it.second)
            setProgressVisibility(View.VISIBLE)
        }.addTo(disposables)
        // The reply actions bar follows canReply.
        viewModel.canReply.subscribe { visible ->
            setPriorityVisibility(if (visible!!) View.VISIBLE else View.GONE)
        }.addTo(disposables)
        viewModel.attachmentFile.subscribe { file ->
            showRtfContent(file!!)
        }.addTo(disposables)
        viewModel.errors.subscribe { showWebViewError() }.addTo(disposables)
        viewModel.shareErrors.subscribe {
            // Skipped when the fragment is no longer attached, because the toast needs the
            // activity.
            if (isAdded) {
                ToastUtils.showTextToast(activity, it)
            }
        }.addTo(disposables)
        // A copy is passed, because showSurveyOptions may shrink the list it gets.
        viewModel.surveyOptions.subscribe {
            showSurveyOptions(it!!.toMutableList())
        }.addTo(disposables)
        // Closes the progress dialog opened when a survey option was confirmed.
        viewModel.surveyUpdated.subscribe {
            showLoading(false)
        }.addTo(disposables)
        viewModel.affectAreas.subscribe {
            showMapOverlays(it.first, it.second)
        }.addTo(disposables)
        viewModel.replies.subscribe {
            updateRepliesUI(it.first, it.second)
        }.addTo(disposables)
        viewModel.selectedSurveyOptions.subscribe {
            updateSurveyOptions(it!!)
        }.addTo(disposables)

    }

    /**
     * isLoading true keeps only the header visible. false hides the header but does not bring back
     * the other sections; bindMessage shows the detail layout and updateRepliesUI the footer.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (!isAdded) {
            return
        }
        if (isLoading) {
            binding.headerLayout.visibility = View.VISIBLE
            binding.attachmentsLayout.visibility = View.GONE
            binding.contentView.layoutDetail.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
        } else {
            binding.headerLayout.visibility = View.GONE
        }
    }

    /**
     * The notification id is logged under the screen-name key; it is null until a message is
     * loaded.
     */
    private fun trackEvent(name: String) {
        FirebaseTracker.logEvent(
            name,
            mapOf(AnalyticsEvents.screenName() to viewModel.message?.notificationId)
        )
    }

    fun showRtfContent(rtfFile: File) {

        binding.contentView
            .messageDetailRtf.webLoading.visibility = View.VISIBLE
        // The file text is read in full and converted to HTML before the web view gets it.
        val htmlBody = ImageLoader.readFileToString(rtfFile)
        val html = HtmlUtils.convertToHtml(htmlBody)
        binding.contentView
            .messageDetailRtf.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The hit test describes the element last tapped. Phone numbers, links and image
                // links open in an outside app, and returning true keeps the web view on its page.
                val hit = view.hitTestResult
                return if (hit.type == WebView.HitTestResult.PHONE_TYPE || hit.type == WebView.HitTestResult.SRC_ANCHOR_TYPE || hit.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can open this link; the web view stays on the current page.
                    }
                    true
                } else {
                    // Any other navigation keeps the default handling.
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // A certificate error cancels the load; the user is told why.
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                try {
                    AlertDialog.Builder(fragmentContext())
                        .setMessage(R.string.notification_error_ssl_cert_invalid)
                        .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int -> handler.cancel() }
                        .setNegativeButton(android.R.string.cancel) { _: DialogInterface?, _: Int -> handler.cancel() }
                        .show()
                } catch (ignored: Exception) {
                }
            }
        }
        // convertToHtml must return non-null here. Passing the page as base64 means characters
        // such as '#' or '%' in the HTML need no escaping for loadData.
        val base64 = Base64.encodeToString(html!!.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        binding.contentView
            .messageDetailRtf.webView.loadData(base64, "text/html; charset=UTF-8", "base64")
    }

    fun showWebViewError() {
        with(binding.contentView) {
            // The error view is shown together with the loading view.
            messageDetailRtf.webLoading.visibility = View.VISIBLE
            messageDetailRtf.webError.visibility = View.VISIBLE
        }
    }


    fun showSurveyOptions(options: MutableList<SurveyOption>?) {

        // A null list leaves the survey section hidden.
        if (options == null) {
            return
        }
        binding
            .contentView
            .layoutSurvey.visibility = View.VISIBLE

        // The loop keeps the last selected option. If one is selected, the list shrinks to just
        // that option: [A, B(selected), C] becomes [B]. The caller's list is changed in place.
        var selectedOption: SurveyOption? = null
        for (option in options) {
            if (option.isSelected) {
                selectedOption = option
            }
        }
        if (selectedOption != null) {
            options.clear()
            options.add(selectedOption)
        }

        surveyAdapter = SurveyOptionAdapter(options, this, context!!)


        with(binding.contentView.lvSurveyOptions) {
            adapter = surveyAdapter
            UiUtils.setListViewHeightBasedOnChildren(binding.contentView.lvSurveyOptions)
        }
        // Once answered, the heading changes and taps are switched off, so only an unanswered
        // survey can be chosen from.
        if (selectedOption != null) {
            binding.contentView.tvSelectOption.setText(R.string.selected_response)
            binding.contentView.lvSurveyOptions.onItemClickListener = null
        } else {
            binding.contentView.lvSurveyOptions.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    AlertDialog.Builder(activity)
                        .setMessage(options[position].text)
                        .setCancelable(true)
                        .setPositiveButton(R.string.confirm) { _: DialogInterface?, _: Int ->
                            showLoading(true)
                            viewModel.selectSurveyOption(options[position])
                            trackEvent(AnalyticsEvents.surveySelectEvent())
                        }
                        .setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.cancel() }
                        .show()
                }
        }
    }


    /**
     * Applies the same three changes as the confirmed case in updateConfirmationState.
     */
    fun markAsConfirmed() {
        with(binding) {
            contentView.tvConfirm.visibility = View.GONE
            contentView.tvConfirmed.visibility = View.VISIBLE
            contentView.tvConfirm.text = getString(R.string.you_have_confirmed)
        }
    }

    /**
     * Guarded by isAdded, while showErrorMessageText and showMessageResource test for a view
     * instead.
     */
    fun showErrorText(errorMessage: String) {
        if (!isAdded) {
            return
        }
        binding.titleView.text = errorMessage
    }

    fun setHeaderImage(imageResource: Int) {
        if (!isAdded) {
            return
        }
        binding.imageView.setImageResource(imageResource)
    }

    override fun showMessageResource(imageResource: Int) {
        if (view != null) {
            binding.imageView.setImageResource(imageResource)
        }
    }

    fun setProgressVisibility(visibility: Int) {
        if (view != null) {
            binding.headerLayout.visibility = visibility
        }
    }

    fun setConfirmVisibility(visibility: Int) {
        binding.contentView.layoutConfirm.visibility = visibility
    }

    fun setPriorityVisibility(visibility: Int) {
        // The fragment is registered as the bar's click listener only when the bar is shown;
        // hiding it leaves any earlier listener in place.
        if (visibility == View.VISIBLE) {
            binding.actionsLayout.setOnClickListener(this)
        }
        binding.actionsLayout.visibility = visibility
    }

    fun closeAndFinish() {
        if (viewModel.message != null) {
            // Other screens are asked to reload this message; nothing is posted when no message
            // was loaded.
            EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_RELOAD_SPECIFIC_MESSAGE, viewModel.message?.id))
            // When the tracker lists one activity or fewer, MainActivity is started with CLEAR_TOP
            // before this activity finishes.
            if (ActivityTracker.getActivities().size <= 1) {
                startActivity(Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
            }
            // A push launch also asks for a full message refresh.
            if (EBAppData.isPush) {
                EventBus.getDefault()
                    .post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null))
            }
        }
        // The shared affect-area list is cleared only when it holds items; a null or empty list is
        // left as it is.
        if (EBAppData.affectAreas != null && EBAppData.affectAreas!!.isNotEmpty()) {
            EBAppData.affectAreas?.clear()
            EBAppData.affectAreas = null
        }
        EBAppData.isPush = false
        activity?.finish()


        // Runs after finish() is requested, as the last step.
        viewModel.unregisterEventBus()

    }

    fun showErrorMessageText(message: String) {
        if (view != null) {
            binding.titleView.text = message
        }
    }

    fun bindMessage(message: Message, isPriority: Boolean) {
        if (message.incidentId != null) {
            // The join label is shown only when the activity-scoped conversation view model can be
            // obtained; any failure hides it.
            if (viewModel.canUseDraleRel()) {
                try {
                    draleRelViewModel =
                        ViewModelProviders.of(activity!!)[ConversationListViewModel::class.java]
                    binding.contentView.textJoinconv.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.contentView.textJoinconv.visibility = View.GONE
                }
            } else {
                binding.contentView.textJoinconv.visibility = View.GONE
            }
        }
        // Undoes the hiding done by setLoadingState(true).
        binding.contentView.layoutDetail.visibility = View.VISIBLE

        val accountRepository: AccountRepository = AccountRepository.getInstance()
        // belongToId must be non-null. A missing account is created on the spot, and
        // createdAccount remembers that, so a newly created account's nickname is not shown.
        var account = accountRepository.getAccountById(message.belongToId!!)
        var createdAccount: Account? = null
        if (account == null) {
            account = AccountRepository.getInstance().findAccount(message.belongToId!!)
            createdAccount = account
        }
        // For a message sent from the recipient app, the sender line shows the user's own nickname
        // and the recipient line the organization. Other messages show the incident agency as
        // sender for public incidents, or the organization as sender and the account nickname as
        // recipient.
        if ("RECIPIENT_APP" == message.source) {
            val nickName = account!!.nickname
            if (createdAccount != null) {
                binding.contentView.tvFrom.visibility = View.GONE
            } else {
                binding.contentView.tvFrom.visibility = View.VISIBLE
                binding.contentView.tvFrom.text = nickName
            }
            binding.contentView.tvTo.text =
                getString(R.string.message_to, message.orgName)
        } else {
            if (viewModel.isPublicIncident()) {
                binding.contentView.tvFrom.visibility = View.GONE
                if (message.incidentZoneAgency != null) {
                    if (!TextUtils.isEmpty(message.incidentZoneAgency!!.name)) {
                        binding.contentView.tvFrom.visibility = View.VISIBLE
                        binding.contentView.tvFrom.text = message.incidentZoneAgency!!.name
                    }
                }
            } else {
                binding.contentView.tvFrom.text = message.orgName
                if (!TextUtils.isEmpty(account!!.nickname)) {
                    binding.contentView.tvTo.visibility = View.VISIBLE
                    binding.contentView.tvTo.text =
                        getString(R.string.message_to, account.nickname)
                } else {
                    binding.contentView.tvTo.visibility = View.GONE
                }
            }
        }
        // For public incidents, the priority label and its color replace whatever the recipient
        // line was given above. A non-priority message outside a public incident leaves the
        // priority icon's visibility unchanged.
        if (message.priority) {
            binding.contentView.ivPriority.visibility = View.VISIBLE
            if (viewModel.isPublicIncident()) {
                binding.contentView.ivPriority.setImageResource(R.drawable.iz_high_priority_list)
                binding.contentView.tvTo.setText(R.string.hight_priority)
                binding.contentView.tvTo.setTextColor(
                    ContextCompat.getColor(
                        fragmentContext(),
                        R.color.cat_high
                    )
                )
            }

        } else {
            if (viewModel.isPublicIncident()) {
                binding.contentView.ivPriority.visibility = View.VISIBLE
                binding.contentView.ivPriority.setImageResource(R.drawable.nixleadvisory_community_list)
                binding.contentView.tvTo.setText(R.string.regular_priority)
                binding.contentView.tvTo.setTextColor(
                    ContextCompat.getColor(
                        fragmentContext(),
                        R.color.cat_med_low
                    )
                )
            }
        }
        // createdAt is converted from GMT to a local time string, parsed by Joda DateTime and
        // shown as month abbreviation, day, year and 12-hour time with seconds and AM/PM, in the
        // default locale.
        val formatDateString = DateUtil.formatDateTimeGreenwichToLocal(message.createdAt)
        val dateTime = DateTime(formatDateString)
        val date: Date = dateTime.toDate()
        val dateFormat = SimpleDateFormat("MMM dd, yyyy, hh:mm:ss a")
        val datetime = dateFormat.format(date)
        binding.contentView.tvTime.text = datetime
        binding.contentView.tvTitle.text = message.title
        // A priority message outside a public incident hides its body text.
        if (isPriority && !viewModel.isPublicIncident()) {
            binding.contentView.tvBody.visibility = View.GONE
        } else {
            binding.contentView.tvBody.text = message.body
        }
        updateConfirmationState(message)
        // The agency logo is loaded only for public or private incident-zone messages whose agency
        // has a logo id.
        if ((viewModel.isPublicIncident() || "PrivateIncidentZone" == message.messageType)) {
            message.incidentZoneAgency?.let {
                if (!TextUtils.isEmpty(it.logoFileId)) {
                    loadSenderLogo(account!!.id!!, it.logoFileId!!)
                }
            }
        }
        if (message.images != null && message.images!!.isNotEmpty()) {
            showImages(account!!.id, message.images)
        }
        if (message.audios != null && message.audios!!.isNotEmpty()) {
            // Only the first audio clip is shown.
            showAudio(message.belongToId, message.audios!![0])
        }
        if (message.conferenceInfo != null) {
            showConferenceInfo(message.conferenceInfo)
        }

        if (message.location != null) {
            showLocation(message.location)
        }

        if ("WEATHER_FEED" == message.source && message.affectAreas != null && message.affectAreas!!.size > 0) {
            // Affect areas are shown only for weather-feed messages that have at least one area.
            showAffectAreas(message.priority, message.affectAreas?.toMutableList())
        }
        val surveys = message.surveys
        if (surveys != null && surveys.size > 0) {
            // Only the first survey's options are shown.
            showSurveyOptions(surveys[0].options.toMutableList())
        }
        if (message.attachments != null && message.attachments!!.isNotEmpty()) {
            // A copy is passed because showAttachments may remove its first item.
            showAttachments(account!!.id, message.attachments?.toMutableList(), isPriority)
        }
        val messageIncidentId = viewModel.message?.incidentId
        if(messageIncidentId != null && AccountRepository.getInstance().isOrganizationEnabled(viewModel.accountId ?: "") && viewModel.message?.enableDraleRel == true){
            // The conversation subscription needs an incident, an organization enabled for the
            // account and a message with enableDraleRel. The value returned by subscribe is
            // wrapped in a Disposable that calls its dispose, so it is released with the others in
            // onDestroy.
            draleRelViewModel.conversations.subscribe(ConversationsCallback(messageIncidentId, this)).let { d -> Disposable.fromAction(d::dispose) }.addTo(disposables)
        }
        if(messageIncidentId != null){
            binding.contentView.cvIncidentName.visibility = View.VISIBLE
            binding.contentView.tvIncidentName.text = message.incidentName
            binding.contentView.openedText.text = DateUtil.getDateTimeStringFromISO8601Format(message.incidentCreatedDate)
            // The incident status, created date and last-modified date must be non-null once an
            // incident id is present.
            binding.contentView.durationText.visibility = IncidentFormatter.getStatusVisibility(message.incidentStatus!!.toUpperCase())
            binding.contentView.durationText.text = IncidentFormatter.formatStatus(message.incidentStatus!!, message.incidentCreatedDate!!,
             message.incidentLastModifiedDate!!)
            binding.contentView.statusText.text = message.incidentStatus
            binding.contentView.statusText.setTextColor(IncidentFormatter.getStatusColor(context, message.incidentStatus!!.toUpperCase()))
            // When a sub-service type comes back, the incident name is shown as that type, " : ",
            // then the name.
            viewModel.fetchProcessTag(account?.accessToken?.value ?: "", viewModel.accountId ?: "", messageIncidentId) { info ->
                if (info != null && !TextUtils.isEmpty(info.subServiceType)) {
                    viewModel.message?.let {
                        binding.contentView.tvIncidentName.text = info.subServiceType + " : " + it.incidentName
                    }
                }
            }
        }
        trackEvent(AnalyticsEvents.viewMessageEvent())
    }

    /**
     * The checks run in order: public incidents and surveys hide confirmation first. A message
     * that needs confirmation is shown as confirmed, hidden if removed, or offered the button. For
     * example, requireConfirm true, confirmed false and hasRemoved true hides the whole section.
     */
    private fun updateConfirmationState(message: Message) {
        if (viewModel.isPublicIncident()) {
            setConfirmVisibility(View.GONE)
        } else if (message.surveys != null && message.surveys!!.isNotEmpty()) {
            setConfirmVisibility(View.GONE)
        } else if (message.requireConfirm) {
            if (message.confirmed) {
                binding.contentView.tvConfirm.visibility = View.GONE
                binding.contentView.tvConfirmed.visibility = View.VISIBLE
                binding.contentView.tvConfirm.text = getString(R.string.you_have_confirmed)
            } else if (message.hasRemoved) {
                setConfirmVisibility(View.GONE)
            } else {
                binding.contentView.tvConfirm.visibility = View.VISIBLE
                binding.contentView.tvConfirmed.visibility = View.GONE
            }
        } else {
            setConfirmVisibility(View.GONE)
        }
    }

    private fun loadSenderLogo(accountId: String, logoId: String) {
        // The logo view is shown before the download; on failure it stays visible with no image.
        binding.contentView.ivAgencyLogo.visibility = View.VISIBLE
        viewModel.downloadLogo(logoId, accountId, object : CBImageCallback {
            override fun imageLoadedOk(bitmap: Bitmap) {
                binding.contentView.ivAgencyLogo.setImageBitmap(bitmap)
            }

            override fun imageLoadedFail(message: String) {
            }

        })
    }

    private fun showImages(accountId: String?, images: List<Image>?) {
        val imageUrls = ArrayList<String>()
        // URLs are built for every image even when the fragment is detached; the list is shown
        // only while attached.
        images?.forEach { image ->
            imageUrls.add(viewModel.getImageUrl(image.id, accountId))
        }
        if (isAdded) {
            binding.contentView.rvImages.visibility = View.VISIBLE
            imagesAdapter = MessageImagesAdapter(accountId ?: "", activity!!, imageUrls)
            imagesAdapter.setOnItemClickListener(object : MessageImagesAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    try {
                        // A tap opens the viewer on the URL at the tapped position; an
                        // IllegalArgumentException is ignored.
                        startActivity(PhotoViewerActivity.createIntent(activity, imageUrls[position]))
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
            })
            binding.contentView.rvImages.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.contentView.rvImages.itemAnimator = DefaultItemAnimator()
            binding.contentView.rvImages.adapter = imagesAdapter
        }
    }

    private fun showAttachments(
        accountId: String?,
        attachments: MutableList<Attachment>?,
        priority: Boolean
    ) {
        binding.contentView.lvAttachments.visibility = View.VISIBLE
        // For priority messages the first attachment is dropped when it is stored in a bucket.
        if (priority) {
            if (attachments?.getOrNull(0)?.bucket != null) {
                attachments.removeAt(0)
            }
        }
        // Positions in this list are what the click handler uses, after any removal above. Three
        // attachments whose first is in a bucket give two rows, and row 0 is the second
        // attachment.
        val attachmentsList = arrayListOf<FilesBean>()
        attachments?.forEach { attachment ->
            attachmentsList.add(
                viewModel.createFileBean(
                    accountId,
                    attachment.id,
                    attachment.name
                )
            )
        }
        filesListAdapter = FilesListAdapter(activity!!)
        filesListAdapter.setFiles(attachmentsList)
        binding.contentView.lvAttachments.adapter = filesListAdapter
        UiUtils.setListViewHeightBasedOnChildren(binding.contentView.lvAttachments)
        binding.contentView.lvAttachments.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                onAttachmentSelected(position, attachmentsList)
            }
    }

    fun saveAttachment(file: File, filesBean: FilesBean) {
        // The MIME type is taken from the file name; nothing opens when that name is null.
        val mimeType = ImageLoader.getMimeType(filesBean.fileName)
        val fileName = filesBean.fileName
        if (fileName != null) {
            FileOpener.downloadAndOpen(file, fileName, mimeType, activity!!)
        }
    }

    fun onAttachmentSelected(position: Int, attachmentsList: List<FilesBean>) {
        // The progress dialog and download start only if the permission check runs the block;
        // fileDownloaded closes the dialog.
        attachmentUtils.checkStoragePermission {
            showLoading(true)
            viewModel.downloadFile(attachmentsList[position])
        }
    }

    private fun showLocation(location: Location?) {
        binding.contentView.layoutAffectArea.visibility = View.VISIBLE
        binding.contentView.layoutAffectArea.setOnClickListener {
            // The location is read only on tap. A null latitude or longitude becomes 0.0.
            val locationLatLng =
                LatLng(location!!.latitude?.toDouble() ?: 0.0, location.longitude?.toDouble() ?: 0.0)
            fragmentContext().startActivity(
                Intent(fragmentContext(), MapActivity::class.java)
                    .putExtra("latLng", locationLatLng)
            )
        }
    }

    private fun showAffectAreas(isPriority: Boolean, affectAreas: MutableList<AffectArea>?) {
        binding.contentView.layoutAffectArea.visibility = View.VISIBLE
        binding.contentView.layoutAffectArea.setOnClickListener {
            // The areas go through the global EBAppData.affectAreas rather than the intent;
            // closeAndFinish clears them.
            EBAppData.affectAreas = affectAreas
            startActivity(Intent(context, AffectAreaActivity::class.java).putExtra("isPriority", isPriority))
        }
    }

    private fun showConferenceInfo(conferenceInfo: ConferenceInfo?) {
        binding.contentView.layoutConference.visibility = View.VISIBLE
        val accessCode = conferenceInfo?.accessCode
        // The access-code text is appended directly after the conference text, and the no-code
        // text is used when the code is empty or null.
        val accessText = if (!TextUtils.isEmpty(accessCode))
            getString(R.string.msg_access_code, accessCode)
        else
            getString(R.string.msg_no_access_code)
        binding.contentView.tvConference.text = getString(
            R.string.msg_conference,
            conferenceInfo?.internationalPhoneNumber
        ) + accessText
    }

    private fun showAudio(accountId: String?, audio: Audio) {
        // The loading animation runs until the download succeeds or fails. Taps do nothing until a
        // file has arrived.
        startAudioAnimation()
        binding.contentView.layoutMessageAudio.visibility = View.VISIBLE
        viewModel.downloadAudio(accountId, audio, object : DownloadListener {
            override fun onDownloaded(file: File) {
                stopAudioAnimation()
                setAudioClickListener(file)
            }
            override fun onDownloadFailed(cause: String?) {
                stopAudioAnimation()
            }
        })
    }

    private fun setAudioClickListener(audioFile: File) {
        binding.contentView.layoutMessageAudio.setOnClickListener {
            // The animation is toggled first on every tap, whether playback stops or starts.
            toggleAudioAnimation()
            // A tap while playing only stops the player; it is released on the next tap, just
            // before a new player is made.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                return@setOnClickListener
            }
            mediaPlayer?.release()
            val player = MediaPlayer()
            try {
                player.setDataSource(audioFile.path)
                // prepare() is synchronous and reads the downloaded file by path. An IOException
                // is printed and the player is still stored.
                player.prepare()
                player.start()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The animation toggles back when playback ends by itself.
            player.setOnCompletionListener { toggleAudioAnimation() }
            mediaPlayer = player
        }
    }

    fun shareMessage(intent: Intent?) {
        // The chooser opens and the event is tracked only if the permission check runs the block.
        // Request code 3 makes onActivityResult clean the temp directory.
        attachmentUtils.checkStoragePermission {
            activity?.let { activity ->
                val chooser =
                    Intent.createChooser(intent, resources.getString(R.string.share_via))
                activity.startActivityForResult(chooser, 3)
            }
            trackEvent(AnalyticsEvents.shareEvent())
        }
    }

    fun startAudioAnimation() {
        if (isAdded) {
            // The animation is loaded once and reused until stopAudioAnimation clears it.
            if (audioAnimation == null) {
                audioAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_audio_load);

                audioAnimation?.interpolator = LinearInterpolator();
            }
            binding.contentView.ivMessageAudio.startAnimation(audioAnimation);
        }

    }

    fun toggleAudioAnimation() {
        // The first call puts the frame animation on the icon and starts it. A call while it runs
        // stops it, shows the static image and drops the drawable, so start, stop, start reloads
        // it each time.
        if (audioDrawable == null) {
            binding.contentView.ivMessageAudio.setImageResource(R.drawable.anim_audio_play)
            audioDrawable = binding.contentView.ivMessageAudio.drawable as AnimationDrawable
        }
        if (audioDrawable != null && audioDrawable!!.isRunning) {
            audioDrawable?.stop()
            binding.contentView.ivMessageAudio.setImageResource(R.drawable.playing3)
            audioDrawable = null
        } else {
            audioDrawable?.start()
        }
    }

    fun stopAudioAnimation() {
        // Does nothing when no loading animation was started.
        if (isAdded && audioAnimation != null) {
            binding.contentView.ivMessageAudio.clearAnimation()
            binding.contentView.ivMessageAudio.setImageResource(R.drawable.playing3)
            audioAnimation = null
        }
    }

    fun showLoading(show: Boolean) {
        // Each true should be followed by a false from one of the result streams, which closes the
        // base class progress dialog.
        if (show) {
            showProgressDialog(R.string.loading)
        } else {
            dismissProgressDialog()
        }
    }

    fun showConfirmDialog() {
        try {
            // The dialog cannot be cancelled by touching outside it. Confirm opens a progress
            // dialog that the confirmed stream closes; any exception while building or showing the
            // dialog is ignored.
            AlertDialog.Builder(activity)
                .setMessage(R.string.want_to_confirm_to_receive_this_message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm) { _: DialogInterface?, _: Int ->
                    showLoading(true)
                    viewModel.markAsConfirmed()
                    trackEvent(AnalyticsEvents.confirmEvent())
                }
                .setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.cancel() }
                .show()
        } catch (ignored: Exception) {
        }
    }

    fun updateSurveyOptions(options: List<SurveyOption>) {
        AppCenterLogger.logEvent("Surver- select an Item")
        // Needs surveyAdapter from showSurveyOptions. Clicks are switched off because an option
        // has now been chosen.
        surveyAdapter.setItems(options)
        binding.contentView.lvSurveyOptions.onItemClickListener = null

    }

    private fun showMapOverlays(affectAreasExist: Boolean, areas: List<List<LatLng>>) {
        binding.contentView.layoutMap.visibility = View.VISIBLE
        // The map provider is applied before the engine check below.
        binding.contentView.layoutMap.setMapEngine(viewModel.mapProvider)
        // Only the Google engine gets the polygon overlay; any other engine just shows the map
        // view.
        if (MapEngine.GOOGLE == binding.contentView.layoutMap.getMapEngine()) {
            mapFragment =
                childFragmentManager.findFragmentById(R.id.fg_message_map) as SupportMapFragment?
            mapFragment?.getMapAsync(PolygonOverlay(affectAreasExist, areas))
        }
    }

    fun updateRepliesUI(replies: List<Reply>, belongToId: String) {
        // Replies without a creation time are dropped. When none remain, the footer is left as it
        // was.
        val filteredReplies = arrayListOf<Reply>()
        for (reply in replies) {
            if (reply.createdAt != null) {
                filteredReplies.add(reply)
            }
        }
        if (filteredReplies.size > 0) {
            binding.footerLayout.visibility = View.VISIBLE
            // The list does not scroll by itself.
            binding.messageList.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            messageDetailRepliesAdapter = RepliesAdapter(context!!, filteredReplies, belongToId)
            binding.messageList.adapter = messageDetailRepliesAdapter
        }
    }

}
