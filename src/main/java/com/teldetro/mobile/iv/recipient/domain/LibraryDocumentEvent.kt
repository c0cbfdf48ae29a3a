/*
 * Carries an event kind taken from the TYPE_ constants below, numbered 1 to 8, with an untyped
 * payload; both fields stay mutable.
 */
package com.teldetro.mobile.iv.recipient.domain

class LibraryDocumentEvent(var type: Int, var data: Any?) {
    companion object {
        val TYPE_DOCUMENT_UPDATE = 1
        val TYPE_DOCUMENT_UPDATE_SHARE = 2
        val TYPE_DOCUMENT_DELETE = 3
        val TYPE_DOCUMENT_ADD_DOCUMENTS = 4
        val TYPE_DOCUMENT_DOWNLOAD_UPDATE = 5
        val TYPE_DOCUMENT_DOWNLOAD_FINISH = 6
        val TYPE_DOCUMENT_NEW_SHARE = 7
        val TYPE_DOCUMENT_READ = 8
    }
}
