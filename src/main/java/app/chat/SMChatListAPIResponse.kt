/*
 * Gson-annotated page of ChatInfo entries with paging counters.
 */
package app.chat

import com.google.gson.annotations.SerializedName

/**
 * The defaults describe one page of size 100 with empty content.
 */
data class SMChatListAPIResponse(
    @SerializedName("content")
    val content:List<ChatInfo> = listOf(),
    @SerializedName("pageNumber")
    val pageNumber:Int = 1,
    @SerializedName("pageSize")
    val pageSize:Int = 100,
    @SerializedName("totalElements")
    val totalElements:Int = 1,
    @SerializedName("totalPages")
    val totalPages:Int = 1
)
