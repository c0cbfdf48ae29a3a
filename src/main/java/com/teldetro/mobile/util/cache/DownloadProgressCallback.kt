package com.teldetro.mobile.util.cache

/**
 * Told how many bytes of a stream the disk cache has written so far while it stores the stream
 * (SimpleDiskCache.put with a callback).
 */
interface DownloadProgressCallback {
    fun onFileDownloaded(downloadedBytes: Long)
}
