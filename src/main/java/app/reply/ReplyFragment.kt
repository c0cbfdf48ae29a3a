/*
 * Builds the screen for replying to a Message with text, an optional image and an optional
 * location, reading the message from the host activity's intent. The activity-scoped
 * ReplyViewModel holds the reply state. The fragment pushes typed text, taps and menu actions into
 * it and observes its LiveData and subjects to enable inputs, show toasts, swap the location icon
 * and finish the activity. Images come through AttachmentUtils, either from the photo picker
 * callback or from onActivityResult, and the picked image's path is stored in viewModel.replyToId.
 * Subscriptions made in onCreateView live in disposables until onDestroyView.
 */
package app.reply

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProviders
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.databinding.FragmentReplyBinding
import app.drawable.ActionBarFragment
import app.drawable.ToastUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.util.PlatformChecks
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.EBLibUtils

class ReplyFragment : ActionBarFragment(), View.OnClickListener {
    /**
     * These lateinit fields are set in onCreateView, so any public method called before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentReplyBinding
    /**
     * Taken from the host activity's provider, so the same instance outlives this fragment's view.
     */
    private lateinit var viewModel: ReplyViewModel
    private lateinit var attachmentUtils: AttachmentUtils
    private val disposables = CompositeDisposable()

    /**
     * Resets the preview view, the AttachmentUtils state and replyToId together, so a later send
     * no longer carries the image path.
     */
    fun clearAttachment() {
        binding.secondImage.setImageBitmap(null)
        attachmentUtils.clearImage()
        setAttachmentVisibility(View.GONE)
        attachmentUtils.destroyBitmap()
        viewModel.replyToId = null
    }

    fun isFragmentAdded(): Boolean = isAdded

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showMessageResource(R.string.loading)
        } else {
            dismissProgressDialog()
        }
    }

    fun setReplyText(replyText: String) {
        binding.messageEdit.setText(replyText)
    }

    fun setAttachmentVisibility(visibility: Int) {
        binding.contentLayout.visibility = visibility
    }

    fun showToast(message: String) {
        // Skips the toast once the fragment is detached, when activity may be null.
        if (isFragmentAdded()) {
            ToastUtils.showTextToast(activity, message)
        }
    }

    /**
     * PickVisualMedia delivers a null uri when the user cancels. replyToId is updated whenever
     * AttachmentUtils accepts the result, but the preview is shown only for a non-null uri.
     */
    private fun onPhotoPicked(uri: Uri?) {
        if (attachmentUtils.onActivityResult(uri)) {
            viewModel.replyToId = attachmentUtils.imagePath
            uri?.let {
                setAttachmentVisibility(View.VISIBLE)
                binding.secondImage.setImageBitmap(attachmentUtils.bitmap)
            }
        }
    }

    private fun updateReplyState(message: Message) {
        // The text input is enabled and clickable only when the message asks for a comment.
        binding.inputLayout.isClickable = message.requestComment
        binding.messageEdit.isEnabled = message.requestComment
        binding.emojiButton.visibility = if (message.requestLocation) View.VISIBLE else View.GONE
        binding.attachButton.visibility = if (message.requestImage) View.VISIBLE else View.GONE

        // Hides an already shown preview when a message without requestImage arrives.
        if (!message.requestImage) {
            setAttachmentVisibility(View.GONE)
        }
    }

    // Logs the reply analytics event with the current message's notification id
    private fun logReplyEvent() {
        // The value is null while no message has been loaded yet.
        val parameters = mapOf(AnalyticsEvents.replyKey() to viewModel.messageLiveData.value?.notificationId)
        FirebaseTracker.logEvent(AnalyticsEvents.sendReply(), parameters)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_reply, menu)
        super.onCreateOptionsMenu(menu, inflater)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReplyBinding.inflate(inflater, container, false)
        // activity!! throws if the fragment is not attached, and it is attached while its view is
        // created.
        viewModel = ViewModelProviders.of(activity!!).get(ReplyViewModel::class.java)
        binding.viewModel = viewModel
        // The typed reply is what the view model sends.
        binding.messageEdit.doAfterTextChanged { viewModel.replyText = it?.toString() ?: "" }
        viewModel.loadMessageFromIntent(activity!!.intent)
        attachmentUtils = AttachmentUtils(activity!!, this)
        // The picker result goes to onPhotoPicked, which AttachmentUtils triggers through the
        // supplier below.
        val photoPickerLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> onPhotoPicked(uri) }

        attachmentUtils.setPhotoPickerLauncher(PhotoPickerLauncherSupplier(photoPickerLauncher))
        setupToolbar(binding.appBarBinding.toolbar) { getString(R.string.reply) }
        // All five views share onClick, which dispatches on view id.
        binding.emojiButton.setOnClickListener(this)
        binding.inputLayout.setOnClickListener(this)
        binding.attachButton.setOnClickListener(this)
        binding.secondImage.setOnClickListener(this)
        binding.firstImage.setOnClickListener(this)

        // Observed with the fragment as lifecycle owner, so every new message re-applies the input
        // states.
        viewModel.messageLiveData.observe(this, { message: Message ->
            updateReplyState(message)
        })

        // Any send result clears the input and finishes the activity. Only success first opens
        // MainActivity with CLEAR_TOP.
        viewModel.sendSubject.subscribe { success: Boolean ->
            UiUtils.hideKeyboard(EBLibUtils.application!!, binding.messageEdit)
            setReplyText("")
            if (success) {
                activity?.let { activity ->
                    activity.startActivity(Intent(activity, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    })
                }
            }
            activity?.finish()
        }.addTo(disposables)
        // Any emission drops the attachment, whatever the boolean value.
        viewModel.permissionSubject.subscribe { _: Boolean -> clearAttachment() }.addTo(disposables)
        // Handled in two passes. Failure and LocationInaccurate only show a toast, LocationSet and
        // ClearLocation only swap the icon, and other states do nothing.
        viewModel.dialogSubject.subscribe { viewState: ReplyViewModel.ViewState ->
            val message: String? = when (viewState) {
                is ReplyViewModel.ViewState.Failure -> resources.getString(R.string.get_location_faild)
                is ReplyViewModel.ViewState.LocationInaccurate -> resources.getString(R.string.location_not_accurate)

                else -> null
            }
            message?.let { showToast(it) }
            when (viewState) {
                is ReplyViewModel.ViewState.LocationSet -> {
                    binding.emojiButton.setImageResource(R.drawable.location_reply_selected)
                    // The selected flag is kept in step with the icon.
                    binding.emojiButton.setSelected(true)
                }

                is ReplyViewModel.ViewState.ClearLocation -> {
                    binding.emojiButton.setImageResource(R.drawable.location_reply_unselect)
                    binding.emojiButton.setSelected(false)
                }

                else -> {}
            }
        }.addTo(disposables)
        // Only true shows the expired toast.
        viewModel.gpsFailedSubject.subscribe { expired: Boolean ->
            if (expired) showToast(getString(R.string.message_expired))
        }.addTo(disposables)

        viewModel.locationDeniedSubject.subscribe { networkAvailable: Boolean ->
            if (!networkAvailable) showToast(resources.getString(R.string.network_not_available_toast))
        }.addTo(disposables)
        // Every branch ends the loading state that the send menu item started. Success and Error
        // also clear the input.
        viewModel.navigationSubject.subscribe { navigation: ReplyViewModel.Navigation? ->
            when (navigation) {
                is ReplyViewModel.Navigation.Success -> {
                    setReplyText("")
                    setLoading(false)
                }
                is ReplyViewModel.Navigation.Error -> {
                    setReplyText("")
                    setLoading(false)
                    navigation.errorMessage?.let { showToast(it) }
                }
                is ReplyViewModel.Navigation.Send -> {
                    setLoading(false)
                    ToastUtils.showToastResource(activity, R.string.reply_not_empty)
                }
                else -> {}
            }
        }.addTo(disposables)
        return binding.root
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite usable, so the next onCreateView can
        // add fresh subscriptions.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // AttachmentUtils is released only when the fragment itself is destroyed, not with its
        // view.
        attachmentUtils.onDestroy()
    }

    /**
     * Result path for requests that AttachmentUtils starts itself, with its own request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (attachmentUtils.onActivityResult(requestCode, resultCode, data)) {
            viewModel.replyToId = attachmentUtils.imagePath
            // For request code 1, the preview is shown only if AttachmentUtils now holds a bitmap.
            if (requestCode == 1) {
                if (attachmentUtils.bitmap != null) {
                    setAttachmentVisibility(View.VISIBLE)
                    binding.secondImage.setImageBitmap(attachmentUtils.bitmap)
                }
            }
            // For request code 2, the preview needs a non-null result Intent.
            if (requestCode == 2 && data != null) {
                setAttachmentVisibility(View.VISIBLE)
                binding.secondImage.setImageBitmap(attachmentUtils.bitmap)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.attach_button -> attachmentUtils.showInsertPhotoDialog(true)
            R.id.emoji_button -> {
                // Location is not requested when PlatformChecks.checkServices fails.
                if (!PlatformChecks.checkServices(activity!!)) {
                    return
                }
                viewModel.requestLocation()
            }
            R.id.first_image -> clearAttachment()
            // The keyboard opens only when the loaded message requests a comment.
            R.id.input_layout -> if (viewModel.isCommentRequested) UiUtils.showSoftKeyboard(activity, binding.messageEdit)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
      return   when (item.itemId) {
            R.id.send -> {
                // The loading message stays until a navigationSubject result turns it off. The
                // analytics event is logged on every tap, whatever trySend does.
                setLoading(true)
                viewModel.trySend()
                logReplyEvent()
                true
            }
            android.R.id.home -> {
                // Returning true consumes the home action, so the default up handling does not
                // run.
                viewModel.submitReply(false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private val TAG: String = ReplyFragment::class.java.getSimpleName()
    }
}
