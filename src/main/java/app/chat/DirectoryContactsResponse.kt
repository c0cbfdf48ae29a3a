/*
 * One page of directory participants, split into active and inactive, with paging counts and a
 * forceSync flag.
 */
package app.chat

import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives Gson a no-argument constructor and absent JSON
 * fields keep these defaults.
 */
data class DirectoryContactsResponse(
    @SerializedName("active")
    val activeList: List<Participant> = emptyList(),

    @SerializedName("inactive")
    val inactiveList: List<Participant> = emptyList(),

    @SerializedName("pageNo")
    val pageNumber: Int = 1,

    @SerializedName("pageSize")
    val pageSize: Int = 100,

    @SerializedName("totalPageCount")
    val totalPages: Int = 1,

    @SerializedName("forceSync")
    val forceSync: Boolean = false
)
