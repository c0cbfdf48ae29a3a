/*
 * Picks drawable resources for file status codes and file-type strings, and opens a local file in
 * a viewer. Images (other than GIF) and PDFs go to in-app viewer activities, and everything else
 * goes to an ACTION_VIEW intent through the app's FileProvider. downloadAndOpen first runs
 * FileCipher.fileCopy on the io scheduler, then calls openFile on the main thread with the file it
 * returns. When no app handles the view intent, openFile falls back to a system save dialog and
 * copies the file to the chosen location in the background.
 */
package com.teldetro.mobile.iv.recipient.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.teldetro.mobile.incidentchatmodule.view.PDFViewerActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity
import com.teldetro.mobile.util.cache.DiskCacheUtil
import app.crypto.FileCipher
import java.io.File
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

object FileOpener {

    /**
     * Status codes 2 to 5 each map to their own icon; any other value, including 0 or negatives,
     * falls back to the same icon as 2.
     */
    @JvmStatic
    fun getStatusIcon(status: Int): Int {
        return when (status) {
            2 -> R.drawable.ic_file_status_download
            3 -> R.drawable.ic_file_status_download_error
            4 -> R.drawable.ic_file_status_redownload
            5 -> R.drawable.ic_file_status_update
            else -> R.drawable.ic_file_status_download
        }
    }

    /**
     * Matching is exact and case-sensitive, so "PDF" or ".pdf" get the generic icon, and only
     * "Link" with a capital L gets the link icon. Generic words such as "image", "video", "audio"
     * and "excel" are accepted alongside extensions.
     */
    @JvmStatic
    fun getFileIcon(type: String): Int {
        return when (type) {
            "doc", "dotm", "dotx", "docm", "docx" -> R.drawable.ic_file_doc
            "xls", "xlsm", "xlsx", "xltm", "xltx", "excel" -> R.drawable.ic_file_excel
            "ppt", "pps", "pptm", "pptx", "potm", "potx", "ppsx" -> R.drawable.ic_file_ppt
            "pdf" -> R.drawable.ic_file_pdf
            "csv" -> R.drawable.ic_file_excel
            "gif", "jpg", "png", "bmp", "ico", "jpeg", "pjpeg", "webp", "image" -> R.drawable.ic_file_image
            "avi", "m4v", "mov", "mp4", "mpeg", "mpg", "wmv", "video" -> R.drawable.ic_file_video
            "wav", "wma", "amr", "mp3", "audio" -> R.drawable.ic_file_audio
            "Link" -> R.drawable.ic_file_link
            else -> R.drawable.ic_file_other
        }
    }

    /**
     * Copies the file into the document cache folder, then opens the copy
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun downloadAndOpen(file: File, fileName: String, type: String?, activity: FragmentActivity) {
        // The extension starts at the first dot, so "report.final.pdf" gives ".final.pdf", and a
        // name without a dot gives "".
        val fileType = fileName.substring(fileName.indexOf(".").let { if (it < 0) fileName.length else it })
        // The target name is always "document" plus the extension, so two files with the same
        // extension share one target path in the cache.
        val depath = DiskCacheUtil.getDiskCachePath(activity) + File.separator + "document" + fileType
        // The copy runs off the main thread, and the result is observed on the main thread because
        // openFile starts activities and shows toasts. Errors are only printed. The subscription
        // is not kept, so it can't be cancelled if the activity finishes first.
        Observable.fromCallable { FileCipher.fileCopy(file.absolutePath, depath) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null) {
                        openFile(it, type, activity)
                    }
                },
                { it.printStackTrace() }
            )
    }

    @JvmStatic
    fun openFile(file: File, mimeType: String?, activity: FragmentActivity) {
        // A type that can't be worked out from the name opens as any type.
        val type = mimeType ?: "*/*"
        try {
            // A type such as "image/gif" skips the in-app image viewer and goes through the
            // generic view intent.
            if (type.startsWith("image") && !type.endsWith("gif")) {
                ImagesViewerActivity.startWithPaths(activity, arrayListOf(file.absolutePath), 0)
                return
            }

            // Only the exact string matches; any other PDF type spelling takes the generic intent.
            if (type == "application/pdf") {
                PDFViewerActivity.startWithFilename(activity, file.absolutePath)
                return
            }

            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            // The authority must match a FileProvider declared as packageName + ".fileprovider",
            // and the file must lie inside its configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException, which reaches the general catch and shows the toast.
            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file), type)
            // Without this grant, the receiving app couldn't read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can view the type, the user is offered a save location instead, and the
            // file is copied there. This catch must stay before the general Exception catch.
            val saveFile = Intent(Intent.ACTION_CREATE_DOCUMENT)
            saveFile.addCategory(Intent.CATEGORY_OPENABLE)
            saveFile.type = type
            saveFile.putExtra(Intent.EXTRA_TITLE, file.name)
            // lateinit lets the result callback refer to the launcher that is still being created,
            // so it can unregister itself.
            lateinit var save: ActivityResultLauncher<Intent>
            // The contract passes the intent through unchanged and yields the chosen URI only on
            // RESULT_OK. A cancelled dialog gives null, and nothing is written.
            save = activity.activityResultRegistry.register("save_document", object : ActivityResultContract<Intent, Uri?>() {
                override fun createIntent(context: Context, input: Intent) = input
                override fun parseResult(resultCode: Int, intent: Intent?) = if (resultCode == Activity.RESULT_OK) intent?.data else null
            }) { uri ->
                save.unregister()
                if (uri != null) {
                    // Both streams are closed by use. A null output stream throws through !! and
                    // ends up in the error handler, which prints it.
                    Observable.fromCallable { activity.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } } }
                        .subscribeOn(Schedulers.io())
                        .subscribe({}, { it.printStackTrace() })
                }
            }
            save.launch(saveFile)
        } catch (e: Exception) {
            // Reached by any other failure, for example FileProvider rejecting the file or a
            // viewer activity failing to start.
            Toast.makeText(activity, R.string.type_not_be_supported, Toast.LENGTH_SHORT).show()
        }
    }
}
