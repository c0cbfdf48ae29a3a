/*
 * Load callback plus onStart, fired by downloadFromServer before enqueueing.
 */
package app.filecache

interface FileDownloadCallback : FileLoader.LoadCallback {
    fun onStart()
}
