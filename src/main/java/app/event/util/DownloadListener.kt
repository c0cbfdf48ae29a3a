package app.event.util

import java.io.File

/**
 * Result of a file download: the file on disk, or the reason it failed.
 */
interface DownloadListener {
    fun onDownloaded(file: File)

    fun onDownloadFailed(message: String?)
}
