/*
 * Persists replies together with their location row and image rows in the Room database, wrapping
 * each multi-table change in a transaction so the rows are written or removed together. Saving
 * inserts the location first so its generated key is on the reply before the reply row is written,
 * then tags each image with the reply's key and message. Reading attaches the image rows back onto
 * each reply, and deleting also drops each image's disk cache entry. One shared instance is
 * reached through the companion.
 */
package dralerel.reply

import android.content.Context
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.cache.DiskCacheUtil
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.concurrent.Callable

class ReplyRepository private constructor() {

    /**
     * EBLibUtils.application must be set before instance is first read, or the !! throws.
     */
    private val database = EmaDatabase.getDatabase(EBLibUtils.application!!)

    private val replyDao by lazy { database.replyDao() }
    private val imageDao by lazy { database.imageDao() }
    private val locationDao by lazy { database.locationDao() }

    fun saveReply(reply: Reply): Long {
        return database.runInTransaction(Callable {
            val location = reply.location
            if (location != null) {
                location._id = locationDao.insert(location).toInt()
            }
            val replyId = replyDao.insert(reply)
            // Images are linked only when the reply insert returned a real row id, not -1.
            if (replyId != -1L) {
                reply._id = replyId.toInt()
                reply.images?.run {
                    forEach {
                        it.reply = reply._id
                        it.message = reply.message
                        imageDao.insertImage(it)
                    }
                }
            }
            return@Callable replyId
        })
    }

    fun saveReplyAsync(reply: Reply): Disposable {
        return UiUtils.executeAsync { saveReply(reply) }
    }

    fun deleteReply(context: Context, reply: Reply): Int {
        return database.runInTransaction(Callable {
            reply.location?.run {
                locationDao.delete(this)
            }
            imageDao.findImagesByReply(reply._id)?.filterNotNull()?.run {
                forEach {
                    imageDao.deleteImage(it)
                    // A failed cache removal is printed and skipped, so it neither stops the
                    // remaining deletions nor rolls back the transaction.
                    try {
                        DiskCacheUtil.removeCacheByKey(context, it.id)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return@Callable deleteReplyById(reply._id)
        })
    }

    fun findReplies(id: Int): List<Reply> {
        return database.runInTransaction(Callable {
            val replies = ArrayList<Reply>()
            // A null query result leaves the returned list empty.
            replyDao.findByMessageIdSorted(id)?.run {
                forEach {
                    attachImages(it)
                    replies += it
                }
            }
            return@Callable replies
        })
    }

    fun findReplyById(id: String): Reply {
        val replyBlocking = UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                val reply = replyDao.findById(id)
                attachImages(reply)
                return@Callable reply
            })
        }
        // The cast throws if the blocking call's value is null or not a Reply.
        return replyBlocking.value as Reply
    }

    fun updateReply(replyOld: Reply, replyNew: Reply): Boolean {
        return database.runInTransaction(Callable {
            // Copying the old keys and message onto the new reply makes the final update hit the
            // existing row.
            replyNew._id = replyOld._id
            replyNew.id = replyOld.id
            replyNew.message = replyOld.message

            // Reuse the old location row if there is one, otherwise store the new location
            replyNew.location?.run {
                this._id = if (replyOld.location == null) {
                    locationDao.insert(this).toInt()
                } else {
                    replyOld.location!!._id
                }
            }
            replyNew.images?.run {
                forEach {
                    it.reply = replyNew._id
                    it.message = replyNew.message
                    imageDao.insertImage(it)
                }
            }
            // True when at least one reply row was updated.
            return@Callable replyDao.update(replyNew) > 0
        })
    }

    private fun deleteReplyById(id: Int): Int {
        return replyDao.deleteById(id)
    }

    private fun attachImages(reply: Reply) {
        reply.images = imageDao.findImagesByReply(reply._id)?.filterNotNull()
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still create only one
         * instance.
         */
        private val instanceLazy = lazy { ReplyRepository() }

        val instance: ReplyRepository
            get() = instanceLazy.value
    }
}
