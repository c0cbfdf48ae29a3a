/*
 * Holds a mutable progress value and status code, both starting at zero.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class FileDownloadStatus {
    var progress = 0
    var status = 0
}
