/*
 * Mutable holder for an error's status, code, title, detail, id and nested source pointer, all
 * starting as null.
 */
package com.teldetro.mobile.iv.recipient.domain

class CalendarError {
    var status: String? = null
    var source: SourceEntity? = null
    var code: String? = null
    var title: String? = null
    var detail: String? = null
    var id: String? = null

    class SourceEntity {
        var pointer: String? = null
    }


}
