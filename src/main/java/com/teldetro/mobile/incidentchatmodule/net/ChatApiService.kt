/*
 * Declares the Retrofit endpoints of the chat backend that ChatApiClient.api implements. Paths
 * without a leading slash resolve against the region's chat base URL. Most calls return RxJava
 * Observables. The two attachment calls return Call, so the caller decides whether to execute or
 * enqueue them.
 */
package com.teldetro.mobile.incidentchatmodule.net

import app.chat.AddContactsToChatRequest
import app.chat.AddContactsToChatResponse
import app.chat.AwayStatusRequest
import app.chat.SMChatListAPIResponse
import app.chat.ChatReceipt
import app.chat.DevicesApiResponse
import app.chat.DirectoryContactsResponse
import app.chat.InviteToChatRequest
import app.chat.InviteToChatResponse
import app.chat.InviteToVoipChatRequest
import app.chat.InviteToVoipChatResponse
import app.chat.UnreadMessageRequest
import app.chat.UnreadMessagesResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApiService {

    @PUT("devices/{deviceId}")
    fun registerDevice(
        @Path("deviceId") deviceId: String,
        @Body body: RegisterDeviceChatRequestBody,
    ): Observable<DevicesApiResponse>

    /**
     * With the default list, Retrofit repeats the query parameter once per element, e.g.
     * chatTypes=INCIDENT&chatTypes=DIRECTORY&chatTypes=VIDEO_CALL&chatTypes=AUDIO_CALL.
     */
    @GET(value = "chats")
    fun getChatList(
        @Query("chatTypes") chatTypes: List<String> = listOf(
            "INCIDENT",
            "DIRECTORY",
            "VIDEO_CALL",
            "AUDIO_CALL"
        )
    ): Observable<SMChatListAPIResponse>

    /**
     * Response<...> return types emit non-2xx replies as values instead of errors. Bare types such
     * as Observable<SMChatListAPIResponse> signal them as HttpException.
     */
    @PATCH("chats/{contextString}")
    fun setChatName(@Path("contextString") contextString: String, @Body body: SetChatNameRequestBody): Observable<Response<Any>>

    /**
     * Sends a PUT carrying channelName, deviceId and publicKey, and reads the reply as
     * DevicesApiResponse.
     */
    @PUT("chats/{contextString}")
    fun getChatKeys(@Path("contextString") contextString: String, @Body body: ChatKeysRequestBody): Observable<Response<DevicesApiResponse>>

    @GET("receipts/{contextString}")
    fun getReceipts(@Path("contextString") contextString: String): Observable<Response<List<ChatReceipt>>>

    @POST("chats/me")
    fun getUnreadFromConversation(@Body request: UnreadMessageRequest): Observable<List<UnreadMessagesResponse>>

    /**
     * The reply body is parsed back into the same AwayStatusRequest type that was sent.
     */
    @PUT("profile/away")
    fun setAwayStatus(@Body request: AwayStatusRequest): Observable<Response<AwayStatusRequest>>

    /**
     * With encoded = true, attachmentId goes into the query exactly as given, so the caller must
     * percent-encode reserved characters. The raw ResponseBody is left for the caller to read and
     * close.
     */
    @GET("chats/{contextString}/attachments")
    fun getAttachment(
        @Path("contextString") contextString: String,
        @Query(value = "attachmentId", encoded = true) attachmentId: String
    ): Call<ResponseBody>

    /**
     * Same path and query as getAttachment but sent as a POST. The JSON reply maps to
     * AttachmentResponse.
     */
    @POST("chats/{contextString}/attachments")
    fun getAttachmentUploadUrl(
        @Path("contextString") contextString: String,
        @Query(value = "attachmentId", encoded = true) attachmentId: String
    ): Call<AttachmentResponse>

    /**
     * Targets one existing chat through its path, unlike inviteToChat, whose POST has no context
     * in the path.
     */
    @PATCH("chats/invitations/{contextString}")
    fun addContactsToChat(@Path("contextString") contextString: String, @Body body: AddContactsToChatRequest): Observable<AddContactsToChatResponse>

    @POST("chats/invitations")
    fun inviteToChat(@Body body: InviteToChatRequest): Observable<InviteToChatResponse>

    @POST("chats/invitations/voip")
    fun inviteToVoipChat(@Body body: InviteToVoipChatRequest): Observable<InviteToVoipChatResponse>

    /**
     * Substitution uses the annotation name contextString, not the Kotlin parameter name
     * channelName.
     */
    @POST("chats/{contextString}/leave")
    fun leaveChat(@Path("contextString") channelName: String): Observable<Response<Unit>>

    /**
     * The leading slash makes Retrofit drop the base URL's path, so this resolves from the host
     * root. The /chat-contacts/ segment is what makes ChatApiClient send the derived-region token.
     */
    @GET("/api/v1/chat-contacts/{accountId}/contacts")
    fun getContactsForAccount(@Path("accountId") accountId: String, @Query("since") since: Long, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<DirectoryContactsResponse>
}
