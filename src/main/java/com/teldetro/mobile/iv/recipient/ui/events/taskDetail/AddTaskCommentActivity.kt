/*
 * Screen for writing a text comment on a task and attaching gallery photos, camera shots and
 * documents before submitting it. The task, contact, org and region come from intent extras and go
 * into TaskCommentViewModel, which holds the draft text, image paths and documents. The activity
 * observes that model's LiveData to refill both adapters, re-check whether the add menu item is
 * enabled and show or hide the attach button. Every attachment source passes its result to the
 * view model, and upload progress comes back as codes in resultData. The camera's target path is
 * kept in saved instance state so its result can still be handled after the activity is recreated.
 */
package com.teldetro.mobile.iv.recipient.ui.events.taskDetail

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.SearchListBinding
import app.device.DeviceUtils
import app.event.util.ImageLoader
import app.ui.task.TaskCommentViewModel
import app.verification.ConsumableValue
import app.verification.ResultHolder
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity
import com.teldetro.mobile.iv.recipient.util.FileOpener
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.Constant
import java.io.File

@Suppress("INACCESSIBLE_TYPE")
class AddTaskCommentActivity : EBActionBarActivity() {
    /**
     * Holds the whole draft; it is created in onCreate before the binding or any listener reads
     * it.
     */
    protected lateinit var mViewModel: TaskCommentViewModel

    private lateinit var mBinding: SearchListBinding
    /**
     * Set in launchCamera before the camera starts and read back when the camera result arrives.
     */
    private var capturedImagePath: String? = null
    private lateinit var attachmentUtils: AttachmentUtils

    private val imagesAdapter = ImagesAdapter()
    private val filesAdapter = FilesAdapter()

    /**
     * Request codes that onActivityResult compares against to tell the results apart.
     */
    private val photoRequestCode = 100
    private val cameraRequestCode = 101
    private val fileRequestCode = 102

    /**
     * Passed to the multiple-media picker contract, so one pick returns at most this many URIs.
     * The overall attachment limit is the view model's maxFileCount, checked in
     * updateAttachVisibility.
     */
    private val maxPhotoCount = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first so that a camera result delivered after recreation still has its file
        // path.
        capturedImagePath = savedInstanceState?.getString("captured_image_path")
        mViewModel = ViewModelProviders.of(this).get(TaskCommentViewModel::class.java)
        val bundle: Bundle? = intent.extras
        // Missing extras become empty strings rather than null.
        mViewModel.mTaskId = bundle?.getString("extra_task_id") ?: ""
        mViewModel.mContactId = bundle?.getString("extra_contact_id") ?: ""
        mViewModel.mOrgId = bundle?.getString("extra_org_id") ?: ""
        mViewModel.setRegion(bundle?.get("extra_region") as Account.Region)

        attachmentUtils = AttachmentUtils(this)

        // androidx requires result launchers to be registered before the activity is started, so
        // this happens in onCreate. attachmentUtils receives a lambda that returns the launcher.
        val pickPhotos = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxPhotoCount),
        ) { uris ->
            handlePickedUris(uris)
        }
        attachmentUtils.setPhotoPickerLauncher { pickPhotos }

        // The view model is assigned to the binding only after its ids and region are set.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_task_comment)
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(mViewModel)

        // selectedList shows image thumbnails and resultsList shows documents.
        mBinding.selectedList.adapter = imagesAdapter
        mBinding.resultsList.adapter = filesAdapter
        mBinding.searchContainer.setOnClickListener {
            showAttachmentDialog(it)
        }

        setupToolbar(mBinding.toolbar.toolbar) { getString(R.string.title_add_comment) }

        imagesAdapter.imageActionListener = object : ImagesAdapter.OnImageActionListener{
            override fun onImageRemove(position: Int) {
                // The adapter position indexes straight into the view model's imagePaths, so both
                // lists must keep the same order. submitImages keeps them in step.
                mViewModel.removeImagePath(mViewModel.imagePaths[position])
            }

            override fun onImageClick(image: String?) {
                // The viewer opens at the tapped path's index among all image paths.
                ImagesViewerActivity.startWithPaths(this@AddTaskCommentActivity, mViewModel.imagePaths, mViewModel.imagePaths.indexOf(image))
            }
        }

        filesAdapter.fileClickListener = object : FilesAdapter.OnFileClickListener{
            override fun onFileClick(file: FilesBean, position: Int, adapter: FilesAdapter) {
                // The file opens only when the bean has an original name. The mime type is
                // converted from the bean's stored value.
                val mimeType = ImageLoader.getMimeType(file.mimeType)
                val filePath: File = File(file.path)
                val fileOriginName = file.fileOriginName
                if (fileOriginName != null)
                    FileOpener.downloadAndOpen(filePath, fileOriginName, mimeType!!, this@AddTaskCommentActivity)
            }
        }

        filesAdapter.fileRemoveListener = object : FilesAdapter.OnFileRemoveListener{
            override fun onFileRemove(file: FilesBean, position: Int, adapter: FilesAdapter) {
                // Removal goes through the view model. fileItemsData then emits again and
                // bindFiles refreshes the list.
                mViewModel.removeFileBean(file)
            }
        }

        observeViewModel()
    }

    /**
     * The observers are bound to this activity's lifecycle and get no updates once it is
     * destroyed.
     */
    private fun observeViewModel(){
        mViewModel.resultData.observe(this, Observer { this.handleUploadState(it) })
        mViewModel.imagePathsData.observe(this, Observer { submitImages(it) })
        mViewModel.fileItemsData.observe(this, Observer { bindFiles(it) })
        mViewModel.messageData.observe(this, Observer { this.onCommentChanged(it) })
    }

    /**
     * URIs are added one at a time. An empty list means nothing was chosen and is only logged.
     */
    private fun handlePickedUris(uris: List<@JvmSuppressWildcards Uri>){
        if (uris.isNotEmpty()) {
            Log.d("PhotoPicker", "Selected ${uris.size} items")
            uris.forEach { uri ->
                mViewModel.addFromUri(this, uri)
            }
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    /**
     * invalidateOptionsMenu re-runs onPrepareOptionsMenu, so the add button follows the new
     * attachment count.
     */
    private fun submitImages(paths: ArrayList<String>) {
        imagesAdapter.submitList(paths)
        invalidateOptionsMenu()
        updateAttachVisibility()
    }

    private fun bindFiles(files: ArrayList<FilesBean>?) {
        filesAdapter.setFiles(files)
        invalidateOptionsMenu()
        updateAttachVisibility()
    }

    /**
     * Only the menu's enabled state depends on the text.
     */
    private fun onCommentChanged(string: String) {
        invalidateOptionsMenu()
    }

    private fun handleUploadState(result: ConsumableValue<ResultHolder>) {
        // Result codes: 0 shows progress, 1 hides it, 5 closes with success, 3 shows the payload message
        when (result.take()?.code) {
            0 -> {
                showProgressDialog(R.string.loading)
            }
            1 -> {
                dismissDialog()
            }
            5 -> {
                dismissDialog()
                setResult(RESULT_OK)
                finish()
            }
            3 -> {
                // The payload is read from result.value. A payload that is not a String shows no
                // toast.
                val error = result.value.payload
                if (error is String) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showAttachmentDialog(v: View) {
        // A quick repeated tap returns early, so a double tap does not open a second dialog.
        if (UiUtils.isRapidClick) {
            return
        }

        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(resources.getString(R.string.send_a_photo))

        val attachmentOptions = arrayOf(resources.getString(R.string.photo_gallery),
            resources.getString(R.string.carmera),
            resources.getString(R.string.document))

        dialogBuilder.setItems(attachmentOptions) { di, i ->
            when (i) {
                // These indexes follow the order of attachmentOptions: gallery, camera, document.
                0 -> attachmentUtils.choosePhotos()
                // The camera and the file picker start only from the permission callbacks, after
                // the check passes.
                1 -> attachmentUtils.checkCameraPermission { launchCamera() }
                2 -> attachmentUtils.checkStoragePermission { openFilePicker() }
            }
        }

        dialogBuilder.create().show()
    }

    private fun showDiscardDialog() {
        // The dialog cannot be cancelled from outside. OK clears the picker cache and then
        // finishes. Cancel only closes the dialog and keeps the draft.
        AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.stop_add_comment_tip)
            .setPositiveButton(android.R.string.ok) { di: DialogInterface, i: Int -> ImageLoader.clearFilePickerCache(); finish() }
            .setNegativeButton(android.R.string.cancel) { di: DialogInterface, i: Int -> di.cancel() }.show()
    }

    override fun onBackPressed() {
        // Text, images and documents count as pending input here. With none present, the screen
        // closes without asking and clears the picker cache.
        if (TextUtils.isEmpty(mViewModel.messageData.value) && mViewModel.imagePaths.isEmpty()
            && mViewModel.documentPaths.isEmpty()) {
            ImageLoader.clearFilePickerCache()
            super.onBackPressed()
        } else {
            showDiscardDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow goes through the same discard check as the back button.
            android.R.id.home -> onBackPressed()
            // The text is read from the input field and trimmed before submitting. Completion
            // arrives later as code 5 in handleUploadState.
            R.id.item_add -> mViewModel.submitComment(mBinding.searchInput.text.toString().trim())
        }
        // Every item is reported as handled, including ids not listed here.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.item_add)
        // The item is enabled if any one part of the draft exists. For example, empty text, no
        // images and one document still enables it.
        val shouldEnable = (!TextUtils.isEmpty(mViewModel.messageData.value)
                || mViewModel.imagePaths.isNotEmpty()
                || mViewModel.documentPaths.isNotEmpty())
        menuItem?.isEnabled = shouldEnable
        return super.onPrepareOptionsMenu(menu)
    }

    fun openFilePicker() {
        // Asks for an openable, locally stored file of any type. The result returns under
        // fileRequestCode.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        startActivityForResult(intent, fileRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Gallery and file results need a data URI. The camera
        // result uses the path chosen in launchCamera instead, and that file is added as a
        // document.
        if (resultCode == RESULT_OK) {
            if ((requestCode == photoRequestCode || requestCode == fileRequestCode) && data?.data != null) {
                mViewModel.addFromUri(this, data.data!!)
            } else if (requestCode == cameraRequestCode) {
                mViewModel.addDocument(capturedImagePath!!)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("captured_image_path", capturedImagePath)
    }

    fun updateAttachVisibility() {
        // The attach button disappears once images plus documents reach maxFileCount. For example,
        // if the limit were 5, three images and two documents would hide it.
        mBinding.searchContainer.visibility = if (mViewModel.imagePaths.size + mViewModel.documentPaths.size >= mViewModel.maxFileCount)
            View.GONE else View.VISIBLE
    }

    fun launchCamera() {
        val imageCapture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The current time in milliseconds becomes the file name, so each capture gets its own
        // path. The stored string and the File point to the same location.
        val fileName = System.currentTimeMillis().toString()
        capturedImagePath = Constant.MESSAGE_IMAGES_PATH + "/" + fileName + ".jpg"
        val file = File(Constant.MESSAGE_IMAGES_PATH, fileName + ".jpg")
        // The URI is passed as EXTRA_OUTPUT, so the camera writes the full image to that file.
        val uriSavedImage = DeviceUtils.getFileUri(file)
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage)
        startActivityForResult(imageCapture, cameraRequestCode)
    }

    companion object
}
