/*
 * Collects images and documents for a task comment, uploads them, then posts the comment text with
 * the returned file IDs. Attachments arrive through addDocument or addFromUri, are split by MIME
 * type into imagePaths and documentPaths, and are mirrored to LiveData for the screen.
 * submitComment compresses the images, uploads every file in order and gathers one ID per response
 * in commentParam. submitAfterUpload then caches and deletes the local files, and postComment
 * sends the comment. Outcomes go out as ConsumableValue events on resultData, and any add or
 * remove clears the gathered IDs and compressed paths.
 */
package app.ui.task

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.entity.AddTaskCommentParam
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.BitmapUtils
import com.teldetro.mobile.util.EBLibUtils
import app.api.config.ApiConfig
import app.filecache.FileCacheManager
import java.io.File
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import app.event.util.ImageLoader
import app.verification.ConsumableValue
import app.verification.ResultHolder
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class TaskCommentViewModel : ViewModel() {

    /**
     * Observers get a fresh copy of imagePaths on each change, never the list this class mutates.
     */
    val imagePathsData: MutableLiveData<ArrayList<String>> = MutableLiveData<ArrayList<String>>().apply { value = ArrayList() }
    val fileItemsData: MutableLiveData<ArrayList<FilesBean>> = MutableLiveData<ArrayList<FilesBean>>().apply { value = ArrayList() }
    val messageData: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    /**
     * These are the working lists: together they hold at most maxFileCount paths, and a path
     * appears at most once across both.
     */
    val imagePaths = ArrayList<String>()
    val documentPaths = ArrayList<String>()
    lateinit var mTaskId: String
    lateinit var mOrgId: String
    lateinit var mContactId: String
    val maxFileCount = 4
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, and larger files are rejected in addDocument.
     */
    private val maxFileSize = (1024 * 1024 * 50)
    val maxFileSizeText = "500"
    val resultData = MutableLiveData<ConsumableValue<ResultHolder>>()
    private var region = Account.Region.US
    /**
     * setRegion replaces this for the EU region; otherwise this token is sent with every request.
     */
    private var authToken = ApiConfig.getEnvironmentToken()
    private var service: ApiService = ApiClient.service
    /**
     * This is filled only once an upload run has fully finished, in the same order as the matching
     * file IDs in commentParam.
     */
    private val compressedImages = ArrayList<String>()
    private val disposables = CompositeDisposable()
    /**
     * The object is created on first access and reused for every submission; its content is
     * overwritten and its fileIds cleared before each run.
     */
    private val commentParamLazy = lazy {
        AddTaskCommentParam(
            null,
            ArrayList()
        )
    }

    /**
     * Builds a multipart part named file, with the MIME type guessed from the path or no type if
     * none is found. It also builds a plain-text description carrying the file name and sends both
     * with the task, org and contact IDs.
     */
    private fun uploadDocument(path: String): Observable<ResponseBody> {
        val file = File(path)
        val type = ImageLoader.getMimeType(path)
        val request = RequestBody.create(type?.let { MediaType.parse(it) }, file)
        val body = MultipartBody.Part.createFormData("file", file.name, request)
        val description = RequestBody.create(MediaType.parse("text/plain"), file.name)
        return service.uploadCMFile(mTaskId, authToken, mOrgId, mContactId, body, description)
    }

    private val commentParam by commentParamLazy

    /**
     * This relies on fileIds listing compressed images first and documents second, which is the
     * concat upload order. For example, with two compressed images and one document, fileIds[0]
     * and fileIds[1] cache the images and fileIds[2] the document. Each local file is deleted
     * after caching, and then the comment is posted.
     */
    private fun submitAfterUpload() {
        if (compressedImages.size > 0) {
            for (i in 0 until compressedImages.size) {
                val fileId = commentParam.fileIds[i]
                val filePath = compressedImages[i]
                FileCacheManager.saveFileToCache(fileId, filePath)
            }
            compressedImages.forEach {
                File(it).delete()
            }
        }

        if (documentPaths.size > 0) {
            for (i in 0 until documentPaths.size) {
                // IDs of the uploaded documents follow those of the compressed images
                val fileId = commentParam.fileIds[compressedImages.size + i]
                val filePath = documentPaths[i]
                FileCacheManager.saveFileToCache(fileId, filePath)
            }
            documentPaths.forEach {
                File(it).delete()
            }
        }

        postComment()
    }

    /**
     * The request runs on the IO scheduler and its result is handled on the main thread, since
     * resultData is set through value.
     */
    private fun postComment() {
        disposables.add(service.postCMComment("CrisisTask", mTaskId, authToken, mOrgId, mContactId, commentParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Success is reported only when the response body is non-empty; an empty body
                    // leaves resultData unchanged.
                    if (!TextUtils.isEmpty(String(it.bytes()))) {
                        resultData.value = ConsumableValue(ResultHolder(5))
                    }
                },
                {
                    resultData.value = ConsumableValue(ResultHolder(1))
                    val message = it.message
                    // ResultHolder(1) is emitted first, then a ResultHolder(3) whose message
                    // depends on whether the error text contains maxFileSizeText.
                    if (message != null && message.contains(maxFileSizeText)) {
                        resultData.value = ConsumableValue(ResultHolder(3, EBLibUtils.application?.getString(R.string.deleted_task_error)))
                    } else {
                        resultData.value = ConsumableValue(ResultHolder(3, EBLibUtils.application?.getString(R.string.service_unavailable)))
                    }
                }
            ))
    }

    /**
     * A failed copy (null) is mapped to an empty string because RxJava 3 does not allow a callable
     * to return null, and addFromUri then skips the empty result.
     */
    private fun resolveFilePath(context: Context, fileUri: Uri): String {
        var filePath = ImageLoader.copyUriToFile(context, fileUri)
        if (filePath == null) {
            filePath = ""
        }
        return filePath
    }

    /**
     * The content URI is copied to a file off the main thread, then added on the main thread
     * because addDocument sets LiveData values.
     */
    fun addFromUri(context: Context, uri: Uri) {
        disposables.add(Observable.fromCallable<String> { resolveFilePath(context, uri) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (!it.isNullOrEmpty()) {
                        addDocument(it)
                    }
                },
                {
                    // errors are ignored
                }
            ))
    }

    /**
     * The checks run in order: duplicates are ignored silently, files over maxFileSize post an
     * error, and once maxFileCount files are attached further adds are dropped without a message.
     * A missing file has length 0, so it passes the size check.
     */
    fun addDocument(document: String) {
        if (imagePaths.contains(document) || documentPaths.contains(document)) {
            return
        }
        val file = File(document)
        if (file.length() > maxFileSize) {
            resultData.value = ConsumableValue(ResultHolder(3, EBLibUtils.application?.getString(R.string.document_maximum_size_tip)))
            return
        }
        if (imagePaths.size + documentPaths.size < maxFileCount) {
            if (isImageDocument(document)) {
                imagePaths.add(document)
                val list = ArrayList<String>()
                list.addAll(imagePaths)
                imagePathsData.value = list
            } else {
                documentPaths.add(document)
                fileItemsData.value = toFileBeans(documentPaths)
            }
            // A changed attachment set makes any earlier upload results stale, so they are
            // dropped.
            compressedImages.clear()
            commentParam.fileIds.clear()
        }
    }

    fun isImageDocument(document: String): Boolean {
        // A path with no known MIME type is not treated as an image.
        return ImageLoader.getMimeType(document)?.contains("image", true) == true
    }

    /**
     * Removing a path that is not in the list still republishes the list and clears the upload
     * state.
     */
    fun removeFileBean(filesBean: FilesBean) {
        documentPaths.remove(filesBean.path)
        fileItemsData.value = toFileBeans(documentPaths)
        compressedImages.clear()
        commentParam.fileIds.clear()
    }

    fun removeImagePath(path: String?) {
        imagePaths.remove(path)
        val list = ArrayList<String>()
        list.addAll(imagePaths)
        imagePathsData.value = list
        compressedImages.clear()
        commentParam.fileIds.clear()
    }

    /**
     * Only EU switches the service and auth token. Any other region leaves them as they are.
     */
    fun setRegion(region: Account.Region) {
        this.region = region
        if (region == Account.Region.EU) {
            service = ApiClient.euService
            authToken = ApiConfig.prodToken()
        }
    }

    @SuppressLint("CheckResult")
    fun submitComment(comment: String) {
        // A submission is rejected only when the text, images and documents are all empty; any one
        // of them is enough to submit.
        if (TextUtils.isEmpty(comment) && imagePaths.size == 0 && documentPaths.isEmpty()) {
            resultData.value = ConsumableValue(ResultHolder(3, EBLibUtils.application?.getString(R.string.reply_not_empty)))
        } else {
            resultData.value = ConsumableValue(ResultHolder(0))
            commentParam.content = comment
            commentParam.fileIds.clear()
            // Text-only comments skip compression and upload and are posted with an empty fileIds
            // list.
            if (imagePaths.isEmpty() && documentPaths.isEmpty()) {
                postComment()
                return
            }
            // compress the images, then upload every attachment
            this.compressedImages.clear()
            // These snapshots let the completion check below detect attachments added or removed
            // while the upload is running.
            val images = ArrayList(imagePaths)
            val documents = ArrayList(documentPaths)
            val compressed = ArrayList<String>()
            disposables.add(Observable.create<Boolean> {
                try {
                    images.forEach {
                        // A null result skips that image, so compressed can end up shorter
                        // than images.
                        val compressedImagePath = BitmapUtils.compressImage(it)
                        if (compressedImagePath != null){
                            compressed.add(compressedImagePath)
                        }
                    }
                    // A single item is emitted once every image has been processed; an exception
                    // from compression ends the chain in the error handler.
                    it.onNext(true)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    it.onError(exception)
                }
            }.flatMap {
                val list = ArrayList<Observable<ResponseBody>>()
                compressed.forEach {
                    list.add(uploadDocument(it))
                }
                documents.forEach {
                    list.add(uploadDocument(it))
                }
                // concat subscribes to one upload at a time, so the responses and the IDs taken
                // from them arrive in list order: compressed images, then documents.
                Observable.concat(list)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val fileId = String(it.bytes())
                        // The expected total is compressed.size + documents.size; with two
                        // compressed images and one document, the third ID completes the set.
                        if (commentParam.fileIds.size < compressed.size + documents.size) {
                            commentParam.fileIds.add(fileId)
                        }
                        // Submission also requires the live path lists to still equal the
                        // snapshots, compared by content. If the attachments changed meanwhile, no
                        // comment is posted from this run.
                        if (commentParam.fileIds.size == compressed.size + documents.size
                            && imagePaths == images && documentPaths == documents) {
                            compressedImages.clear()
                            compressedImages.addAll(compressed)
                            submitAfterUpload()
                        }
                    },
                    {
                        resultData.value = ConsumableValue(ResultHolder(1))
                        resultData.value = ConsumableValue(ResultHolder(3, EBLibUtils.application?.getString(R.string.service_unavailable)))
                    }
                ))
        }
    }

    /**
     * Disposing pending work stops upload and post callbacks from setting resultData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Each call builds new beans marked FILE_STATE_LOADED, taking the name, MIME type and path
     * from each file path, so observers get a new list.
     */
    fun toFileBeans(documents: List<String>): ArrayList<FilesBean> {
        val fileBeans = ArrayList<FilesBean>()
        documents.forEach {
            val file = FilesBean()
            file.fileName = File(it).name
            file.loadState = FilesBean.FILE_STATE_LOADED
            file.mimeType = ImageLoader.getMimeType(it)
            file.path = it
            fileBeans.add(file)
        }
        return fileBeans
    }
}
