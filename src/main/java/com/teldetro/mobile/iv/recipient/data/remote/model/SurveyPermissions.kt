/*
 * Names the survey permission levels, each holding its own name as its string value.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

enum class SurveyPermissions(var value: String) {
    VIEW("VIEW"),
    CREATE("CREATE"),
    EDIT("EDIT"),
    MULTI_CREATE("MULTI_CREATE"),
    VIEW_ALL("VIEW_ALL"),
    EDIT_ALL("EDIT_ALL")
}
