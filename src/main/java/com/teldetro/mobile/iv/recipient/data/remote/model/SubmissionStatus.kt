/*
 * Lists the submission states, each paired with its matching string value.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

enum class SubmissionStatus (var value : String){
    OPEN("OPEN"),
    CLOSED("CLOSED"),
    INPROGRESS("INPROGRESS"),
}
