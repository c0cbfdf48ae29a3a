package app.event.util

import java.io.File

/**
 * Result of [ImageLoader.downloadFile]: the local file, or the reason the download failed.
 */
interface DownloadListener {
    fun onDownloaded(file: File)

    fun onDownloadFailed(message: String?)
}
