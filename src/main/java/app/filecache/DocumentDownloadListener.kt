/*
 * Callbacks fired by EncryptedDocumentCache.downloadDocument: started before the request, progress
 * while caching, file-ready on success and document-saved on failure.
 */
package app.filecache

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import java.io.File

interface DocumentDownloadListener {
    fun onDocumentSaved(libraryDocument: LibraryDocument, fromWeb: Boolean)
    fun onDownloadStarted(libraryDocument: LibraryDocument)
    fun onDownloadProgress(libraryDocument: LibraryDocument)
    fun onFileReady(file: File, libraryDocument: LibraryDocument, fromWeb: Boolean, downloaded: Boolean)
}
