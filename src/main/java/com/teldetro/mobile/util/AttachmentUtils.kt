/*
 * Lets a screen attach a photo (camera or gallery) or a PDF, and keeps the chosen file's paths,
 * bitmap and URI in this object's properties. A dialog method first checks the needed permission,
 * then starts the camera, the system photo picker or a document chooser. The host forwards each
 * result to one of the onActivityResult overloads. For photos, performImageSave then decodes the
 * image and, depending on useCase, writes a full JPEG and a thumbnail JPEG. The thumbnail goes
 * into the companion's shared picture field, and onDestroy releases the bitmap and clears names
 * and the shared thumbnail.
 */
package com.teldetro.mobile.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.network.AppConfig
import app.permission.PermissionRequester
import app.permission.PermissionResult
import app.device.DeviceUtils
import io.reactivex.disposables.CompositeDisposable
import app.resources.StringResources
import app.drawable.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Intents are started from fragment when it is non-null, so results arrive at the fragment;
 * otherwise they arrive at activity. useCase decides whether a captured or picked photo is written
 * to disk or only decoded.
 */
class AttachmentUtils @JvmOverloads constructor(val activity: FragmentActivity, var fragment: Fragment? = null, var useCase: AttchmentUseCase = AttchmentUseCase.NORMAL_PHOTO_CAPTURE) {

    private val disposables = CompositeDisposable()

    val fileCrypto: FileCryptoUtils by lazy { FileCryptoUtils.Instance }

    /**
     * Kept as a function and called only at launch time, so the host can hand back a launcher it
     * registered later. A missing provider, or one returning null, means no picker opens.
     */
    private var photoPickerLauncherProvider: (() -> ActivityResultLauncher<PickVisualMediaRequest>?)? = null

    var attachmentType: AttachmentType? = null

    /**
     * Holds the camera's planned output file during capture, or the copied file after a gallery
     * pick, and is replaced by the saved JPEG path once saveBitMap succeeds.
     */
    var imagePath: String? = null
        private set
    var imageName: String? = null
        private set
    var thumbPath: String? = null
        private set

    var pdfUri: Uri? = null
        private set

    /**
     * Decoded from imagePath with the factor 2 passed to BitmapUtils and freed by destroyBitmap.
     */
    var bitmap: Bitmap? = null
        private set
        get() {
            return field
        }

    enum class AttachmentType {
        PHOTO, PDF,
    }

    enum class AttchmentUseCase {
        NORMAL_PHOTO_CAPTURE,
        CHAT_PHOTO_CAPTURE
    }

    /**
     * The file name is the current time in milliseconds, so with extension "jpg" and a time of
     * 1234 the camera is told to write MESSAGE_IMAGES_PATH/1234.jpg. The result comes back with
     * CAMERA_CODE. The previous bitmap is recycled first to free its memory before a new photo is
     * decoded.
     */
    private fun captureImage(extension: String = "jpg") {
        destroyBitmap()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        imageName = System.currentTimeMillis().toString()
        imagePath = Constant.MESSAGE_IMAGES_PATH + "/" + imageName + "." + extension
        val file = File(Constant.MESSAGE_IMAGES_PATH, "$imageName.$extension")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, DeviceUtils.getFileUri(file))
        if (fragment != null)
            fragment!!.startActivityForResult(intent, CAMERA_CODE)
        else
            activity.startActivityForResult(intent, CAMERA_CODE)
    }

    /**
     * "png" selects PNG; "jpg" and any other extension select JPEG, at quality 90. Returns null
     * when there is no bitmap or compress reports failure.
     */
    private fun getStreamForBitmap(extension: String): ByteArrayOutputStream? {
        var compressFormat: Bitmap.CompressFormat?
        compressFormat = when (extension) {
            "jpg" ->
                Bitmap.CompressFormat.JPEG
            "png" ->
                Bitmap.CompressFormat.PNG
            else ->
                Bitmap.CompressFormat.JPEG
        }
        try {
            val stream = ByteArrayOutputStream()
            if (bitmap?.compress(compressFormat, 90, stream) == true)
                return stream
            else
                return null
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null;
    }


    /**
     * Opens this app's system details page, where the user can grant a permission they denied; the
     * rationale dialogs below call it from their OK button.
     */
    fun goToAppSettings(activity: FragmentActivity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        if (fragment != null)
            fragment!!.startActivity(intent)
        else
            activity.startActivity(intent)
    }

    /**
     * The caller must set imagePath before this runs, because both branches decode from it. In
     * NORMAL_PHOTO_CAPTURE the thumbnail goes to the thumbs folder and the full image to the
     * images folder, both named from imageName. In CHAT_PHOTO_CAPTURE nothing is written,
     * imagePath stays pointing at the source file, and the shared picture is cleared.
     */
    private fun performImageSave(imageName: String, thumbName: String? = null) {

        when (useCase) {
            AttchmentUseCase.NORMAL_PHOTO_CAPTURE -> {
                attachmentType = AttachmentType.PHOTO
                bitmap = BitmapUtils.createBitMapFromPath(imagePath, 2)
                // Crops to 100x100. No thumbnail is saved if decoding gave no bitmap.
                val thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 100, 100)
                picture = thumbnail
                // When thumbName is null, the thumbnail uses the same name as the full image.
                val thumbImageName = thumbName ?: imageName
                if (thumbnail != null)
                    saveThumbBitMap(thumbnail, thumbImageName)
                // The result is not checked: if the write fails, imagePath keeps the path the
                // bitmap was decoded from.
                saveBitMap(bitmap, imageName)
            }
            AttchmentUseCase.CHAT_PHOTO_CAPTURE -> {
                bitmap = BitmapUtils.createBitMapFromPath(imagePath, 2)
                attachmentType = AttachmentType.PHOTO
                picture = null
            }
        }
    }

    /**
     * The suffix is always .jpg, so a picked /a/b.png saved under name 99 becomes
     * MESSAGE_IMAGES_PATH/99.jpg, and imagePath moves to it only on success.
     */
    private fun saveBitMap(scaledBitmap: Bitmap?, imageName: String): Boolean {
        val path = Constant.MESSAGE_IMAGES_PATH + "/" + imageName + ".jpg"
        if (BitmapUtils.saveImageAsJPEG(scaledBitmap, path, 90)) {
            imagePath = path
            return true
        }
        return false
    }

    /**
     * Thumbnails use quality 50, lower than the 90 used for full images, and set thumbPath only
     * when the write succeeds.
     */
    private fun saveThumbBitMap(scaledBitmap: Bitmap, imageName: String): Boolean {
        val path = Constant.MESSAGE_THUMBS_PATH + "/" + imageName + ".jpg"
        if (BitmapUtils.saveImageAsJPEG(scaledBitmap, path, 50)) {
            thumbPath = path
            return true
        }
        return false
    }

    private fun startActivityForResult(intent: Intent, code: Int) {
        if (fragment != null)
            fragment!!.startActivityForResult(intent, code)
        else
            activity.startActivityForResult(intent, code)
    }

    /**
     * On API 33 and up this goes through the photo picker launcher, whose result does not pass
     * through the request-code overload of onActivityResult. Older versions use ACTION_PICK, with
     * the result handled under PHOTO_GALLERY_CODE.
     */
    private fun toPhotoGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            photoPickerLauncherProvider?.let {
                it()?.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageAndVideo
                    )
                )
            }
        } else {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, PHOTO_GALLERY_CODE)
        }
    }

    /**
     * When a non-null activity is passed, it is used instead of this.activity for both the request
     * and the dialog. If permission is granted, the runnable runs, or captureImage when no
     * runnable is given. If it is denied and a rationale should be shown, a dialog offers the
     * settings page. If it is denied without a rationale, the denial is only logged.
     */
    @JvmOverloads
    @SuppressLint("CheckResult")
    fun checkCameraPermission(activity: FragmentActivity? = null, runnable: Runnable? = null) {
        val activityToUse = activity ?: this.activity
        PermissionRequester(activityToUse)
            .request(Manifest.permission.CAMERA)
            .subscribe({ result: PermissionResult ->
                    if (result.granted) {
                        if (runnable != null) {
                            runnable.run()
                        } else {
                            captureImage()
                        }
                    } else {
                        Log.i("imagesPermission", "NotAllGranted")
                    }
                    // Return here so the dialog branch below runs only after a denial.
                    if (result.granted) return@subscribe
                    if (!result.shouldShowRationale) {
                        Log.i("storagePermission", "Denied")
                    } else {
                        val listener = DialogInterface.OnClickListener { dialog, which ->
                            goToAppSettings(activityToUse)
                            dialog.dismiss()
                        }
                        val alertDialog = AlertDialog.Builder(activityToUse)
                            .setMessage(StringResources.dialog_permission_storage)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.no) { dialog, which ->
                                dialog.dismiss()
                            }
                            .setOnCancelListener { dialog ->
                                dialog.dismiss()
                            }
                            .create()
                        alertDialog.setCanceledOnTouchOutside(false)
                        alertDialog.show()
                    }
                }, { throwable: Throwable -> throwable.printStackTrace() })
    }

    @JvmOverloads
    @SuppressLint("CheckResult")
    fun checkStoragePermission(activity: FragmentActivity? = null, runnable: Runnable? = null) {
        // On API 33 and up the storage permission is not requested at all, and the runnable runs
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            runnable?.run()
            return
        }
        val activityToUse = activity ?: this.activity
        val permission =
            PermissionRequester(activityToUse)
        // If the permission is already granted, the runnable runs synchronously without
        // subscribing to a request.
        if (permission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            runnable?.run()
        } else {
            permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({ result: PermissionResult ->
                    if (result.granted) {
                        if (runnable != null) {
                            runnable.run()
                        }
                    } else if (result.shouldShowRationale) {
                        val listener =
                            DialogInterface.OnClickListener { dialog, which ->
                                goToAppSettings(activityToUse)
                                dialog.dismiss()
                            }
                        val alertDialog = AlertDialog.Builder(activityToUse)
                            .setMessage(StringResources.dialog_permission_storage)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.no) { dialog, which -> dialog.dismiss() }
                            .setOnCancelListener { dialog -> dialog.dismiss() }
                            .create()
                        alertDialog.setCanceledOnTouchOutside(false)
                        alertDialog.show()
                    } else {
                        Log.i("storagePermission", "Denied")
                    }
                },
                    { throwable: Throwable ->
                        throwable.printStackTrace()
                    })
        }
    }

    /**
     * Unlike toPhotoGallery, this uses the picker on every API level. ImageAndVideo lets the user
     * choose videos as well as images.
     */
    @SuppressLint("CheckResult")
    fun choosePhotos() {
        photoPickerLauncherProvider?.let {
            it()?.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageAndVideo
                )
            )
        }
    }

    /**
     * Leaves thumbPath and bitmap untouched, while clearPath leaves imageName.
     */
    fun clearImage() {
        imageName = null
        imagePath = null
    }

    fun clearPath() {
        imagePath = null
        thumbPath = null
    }

    fun destroyBitmap() {
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
            bitmap = null
        }
    }

    /**
     * PDF previews are a square bitmap 100dp wide, converted to pixels, with page index 0 drawn
     * into it when pdfUri is set. Otherwise the preview is a 340x340 centre crop of bitmap, so a
     * photo preview needs bitmap to be non-null.
     */
    fun getPreview(): Bitmap {
        val preview: Bitmap
        if (attachmentType == AttachmentType.PDF) {
            val size = ScreenUtil.dp2px(EBLibUtils.application!!, 100F)
            preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            pdfUri?.run {
                PdfUtils.Instance.renderPdf(this, preview, 0)
            }
        } else
            preview = ThumbnailUtils.extractThumbnail(bitmap, 340, 340)!!
        return preview
    }

    /**
     * Returns true when the request code belongs to this class and the result was consumed, so the
     * host can skip its own handling. The camera code is always consumed, and a cancelled capture
     * clears both paths. The gallery and PDF codes return false on a non-OK result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        if (requestCode == CAMERA_CODE) {
            AppConfig.hasPickedMedia = true
            if (imagePath != null && resultCode == RESULT_OK) {
                // imageName was set by captureImage when this capture began.
                performImageSave(imageName!!)
            } else {
                imagePath = null
                thumbPath = null
            }
            return true
        } else if (requestCode == PHOTO_GALLERY_CODE) {
            if (resultCode == RESULT_OK) {
                AppConfig.hasPickedMedia = true
                var destinationPath = ""
                if (data != null) {
                    try {
                        destinationPath = BitmapUtils.uriToFile(data.data!!, activity)?.absolutePath ?: ""
                        // An empty path means the URI could not be copied to a file, which is
                        // still treated as handled, with no message.
                        if (TextUtils.isEmpty(destinationPath))
                            return true
                        val timestamp = System.currentTimeMillis().toString()
                        imageName = timestamp
                        imagePath = destinationPath
                        performImageSave(timestamp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showResourceToast(activity, StringResources.select_image_failure)
                    }
                }
                return true
            } else {
                return false
            }
        } else if (requestCode == PICK_PDF) {
            if (resultCode == RESULT_OK) {
                // ACTION_OPEN_DOCUMENT URIs can take a persistable grant. Masking the result flags
                // with the read flag keeps read access only if the picker granted it.
                pdfUri = data?.data
                pdfUri?.run {
                    EBLibUtils.application!!.contentResolver.takePersistableUriPermission(
                        this,
                        data!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Takes a single URI, as returned by the photo picker. A null URI still marks media as picked
     * and returns true. A copy or decode exception shows the failure toast instead of propagating.
     */
    fun onActivityResult(uri: Uri?): Boolean {
        AppConfig.hasPickedMedia = true
        var destinationPath = ""
        if (uri != null) {
            try {
                destinationPath = BitmapUtils.uriToFile(uri, activity)?.absolutePath ?: ""
                if (TextUtils.isEmpty(destinationPath))
                    return true
                val timestamp = System.currentTimeMillis().toString()
                imageName = timestamp
                imagePath = destinationPath
                performImageSave(timestamp)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showResourceToast(activity, StringResources.select_image_failure)
            }
        }
        return true
    }

    /**
     * picture lives in the companion, so clearing it here also clears the thumbnail seen by every
     * other instance.
     */
    fun onDestroy() {
        disposables.dispose()
        fileCrypto.onDestroy()
        clearImage()
        destroyBitmap()
        clearPicture()
    }

    /**
     * Call before choosePhotos or the gallery item of showInsertPhotoDialog; until then those do
     * nothing.
     */
    fun setPhotoPickerLauncher(launcherProvider: () -> ActivityResultLauncher<PickVisualMediaRequest>?) {
        photoPickerLauncherProvider = launcherProvider
    }

    /**
     * No dialog of its own is shown: the document chooser opens only after the storage check
     * passes. attachmentType becomes PDF before the chooser opens, so a cancelled pick still
     * leaves it set.
     */
    fun showInsertPDFDialog() {

        checkStoragePermission(activity, Runnable {
            attachmentType = AttachmentType.PDF
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            // Only the PDF MIME type is accepted.
            intent.type = "application/pdf"
            val chooserIntent = Intent.createChooser(intent, "Choose a PDF file")
            startActivityForResult(chooserIntent!!, PICK_PDF)
        })
    }

    /**
     * Item 0 is always the camera, and item 1 exists only when withGallery is true. The gallery
     * item uses the photo picker path.
     */
    fun showInsertPhotoDialog(withGallery: Boolean) {
        val photoGallery = EBLibUtils.application!!.resources.getString(StringResources.photo_gallery)
        val camera = EBLibUtils.application!!.resources.getString(StringResources.carmera)
        val itemsWithPhotoGallery = arrayOf<CharSequence>(camera, photoGallery)
        val itemsWithoutPhotoGallery = arrayOf<CharSequence>(camera)
        val items = if (withGallery) itemsWithPhotoGallery else itemsWithoutPhotoGallery
        val listener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                0 -> checkCameraPermission(activity)
                1 -> choosePhotos()
            }
        }
        AlertDialog.Builder(activity)
            .setTitle(StringResources.send_a_photo)
            .setItems(items, listener).show()
    }

    /**
     * picture is shared across all instances and outlives any single one until clearPicture runs.
     */
    companion object {
        private val TAG = AttachmentUtils::class.java.simpleName

        // Thumbnail of the most recently saved photo
        @JvmStatic
        var picture: Bitmap? = null
        /**
         * onActivityResult claims these values, so the host must not reuse 1, 2 or 3 for its own
         * requests.
         */
        const val CAMERA_CODE = 0x01
        const val PHOTO_GALLERY_CODE = 0X02
        const val PICK_PDF = 0X03

        @JvmStatic
        fun clearPicture() {
            picture = null
        }
    }
}
