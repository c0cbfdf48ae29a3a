/*
 * Declares, as a Retrofit interface, the HTTP endpoints this client calls: messages and alerts,
 * devices, sign-up and authorization, panic, check-in and corridor requests, crisis-management
 * tasks, notes, files and surveys, scheduling, country reports and chat-integration lookups.
 * Retrofit builds each request from the method signature. @Path fills URL placeholders, and @Query
 * values are appended after any fixed query already written in the annotation. @Header adds a
 * per-call header, and @Body is written by whichever converter the Retrofit instance registers.
 * The interface holds no state: most calls take the token as an authHeader argument, while the
 * authorize, sign-up and SSO methods take none and return an Authorization.
 */
package com.teldetro.mobile.iv.recipient.data.model.api;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList;
import com.teldetro.mobile.iv.recipient.data.model.entity.ActiveGarteRoResponse;
import com.teldetro.mobile.iv.recipient.data.model.entity.AddTaskCommentParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.AlertFeedsParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.AnonymousLoginParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.AppUpgradeResponse;
import com.teldetro.mobile.iv.recipient.data.model.entity.ContactParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteAlertsParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteMessageParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.DeviceParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.ExposureRequestBody;
import com.teldetro.mobile.iv.recipient.data.model.entity.InfectedKey;
import com.teldetro.mobile.iv.recipient.data.model.entity.LoginParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.MigrationPhaseResponse;
import com.teldetro.mobile.iv.recipient.data.model.entity.PermissionBody;
import com.teldetro.mobile.iv.recipient.data.model.entity.SignupBody;
import com.teldetro.mobile.iv.recipient.data.model.entity.SlackDataResponse;
import com.teldetro.mobile.iv.recipient.data.model.entity.SlackTeamDataResponse;
import com.teldetro.mobile.iv.recipient.data.model.entity.StaffSubstitutionParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StartArchiveParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StopArchiveParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.StopPanicParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.SurveyAnswerParam;
import com.teldetro.mobile.iv.recipient.data.model.entity.UnregisterDeviceBody;
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventsItem;
import com.teldetro.mobile.iv.recipient.data.remote.model.DashboardListRequest;
import com.teldetro.mobile.iv.recipient.data.remote.model.DocumentModifiedInfoRequest;
import com.teldetro.mobile.iv.recipient.data.remote.model.DownloadReportRequst;
import com.teldetro.mobile.iv.recipient.data.remote.model.EventsRequest;
import com.teldetro.mobile.iv.recipient.data.remote.model.FormsResponse;
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryDocumentRequset;
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryDocumentResponse;
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryTaskListRequest;
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryTaskListResponse;
import com.teldetro.mobile.iv.recipient.data.remote.model.RequestsResponse;
import com.teldetro.mobile.iv.recipient.data.remote.model.TaskCommentsResponse;
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse;
import com.teldetro.mobile.iv.recipient.data.remote.model.UserDashboardList;
import com.teldetro.mobile.iv.recipient.data.trm.CountryPreviewResponse;
import com.teldetro.mobile.iv.recipient.data.trm.CountryReportResponse;
import com.teldetro.mobile.iv.recipient.data.trm.RatingColorsResponse;
import com.teldetro.mobile.iv.recipient.domain.AccountPermission;
import com.teldetro.mobile.iv.recipient.domain.AccountPermissionReturn;
import com.teldetro.mobile.iv.recipient.domain.Authorization;
import com.teldetro.mobile.iv.recipient.domain.ChannelAuthorizeRequest;
import com.teldetro.mobile.iv.recipient.domain.CrisisEventUpdateInfoRequest;
import com.teldetro.mobile.iv.recipient.domain.CrisisEventUpdateInfoResponse;
import com.teldetro.mobile.iv.recipient.domain.DeleteMessagesParam;
import com.teldetro.mobile.iv.recipient.domain.Feed;
import com.teldetro.mobile.iv.recipient.domain.InboxPubNubSettingResponse;
import com.teldetro.mobile.iv.recipient.domain.IncidentLocation;
import com.teldetro.mobile.iv.recipient.domain.MessageParam;
import com.teldetro.mobile.iv.recipient.domain.MessagesDeleteRequestInfo;
import com.teldetro.mobile.iv.recipient.domain.MigrationAuthorizationModel;
import com.teldetro.mobile.iv.recipient.domain.OrganizationSettingsReturn;
import com.teldetro.mobile.iv.recipient.domain.ProcessTagInfo;
import com.teldetro.mobile.iv.recipient.domain.PubNubSettingResponse;
import com.teldetro.mobile.iv.recipient.domain.RequestMakeUnavailable;
import com.teldetro.mobile.iv.recipient.domain.RequestSignup;
import com.teldetro.mobile.iv.recipient.domain.ResponseCalendars;
import com.teldetro.mobile.iv.recipient.domain.ResponseContacts;
import com.teldetro.mobile.iv.recipient.domain.ResponseStaffSubstitutions;
import com.teldetro.mobile.iv.recipient.domain.RetrievingEvent;
import com.teldetro.mobile.iv.recipient.domain.RetrievingSummary;
import com.teldetro.mobile.iv.recipient.domain.SafetyParam;
import com.teldetro.mobile.iv.recipient.domain.SubscriptionRequestWrapper;
import com.teldetro.mobile.iv.recipient.domain.SubscriptionResponse;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.FormSubmitParam;
import com.teldetro.mobile.model.Image;
import com.teldetro.mobile.model.IndividualAccountInfo;
import com.teldetro.mobile.model.JwtTokenRefresh;
import com.teldetro.mobile.model.Keyword;
import com.teldetro.mobile.model.Message;
import com.teldetro.mobile.model.OrgKeyword;
import com.teldetro.mobile.model.Organization;
import com.teldetro.mobile.model.Reply;
import com.teldetro.mobile.model.Ringtone;
import com.teldetro.mobile.model.SSOInfo;
import com.teldetro.mobile.model.ServiceProvider;
import com.teldetro.mobile.model.ServiceProviderInfos;
import com.teldetro.mobile.model.locationtracing.LocationParam;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import api.model.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit service definition; each method declares one HTTP request. Paths without a leading
 * slash resolve relative to the base URL. Several endpoints are declared twice, once returning
 * Call and once returning Observable, so either calling style can reach them.
 */
public interface ApiService {

    /**
     * Shares the POST api/v1/authorize path with login further down, and neither sends an
     * Authorization header. The two requests differ only in the JSON body, AnonymousLoginParam
     * here and LoginParam there.
     */
    @POST("api/v1/authorize")
    Call<Authorization> anonymousLogin(@Body AnonymousLoginParam param);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("locations/batch")
    Call<ResponseBody> updateLocation(@Header("x-api-key") String apiKey, @Body List<IncidentLocation> incidentlocation);

    /**
     * The return type is not wrapped in Response, so a non-2xx status reaches the subscriber as an
     * HttpException error rather than as an emitted value.
     */
    @POST("api/v1/cm/taskListTemplates/contacts")
    Observable<LibraryTaskListResponse> getLibraryTaskLists(@Header("Authorization") String authHeader,
                                                     @Body LibraryTaskListRequest request);

    /**
     * uuid goes out as a query parameter. When it is null, Retrofit omits it, and the request
     * becomes keywords/loadSubscriptions with no query at all.
     */
    @GET("api/v1/keywords/loadSubscriptions")
    Observable<List<Keyword>> getSubscribedKeyword(@Header("Authorization") String authHeader, @Query("uuid") String uuid);

      /**
       * Only the Authorization header is sent. The reply body is decoded into AppUpgradeResponse
       * and emitted once.
       */
      @GET("api/v1/check-upgrade")
      Observable<AppUpgradeResponse> checkAppUpgrade(@Header("Authorization") String authHeader);


    //DorveVex Protect
    @GET("api/v1/accounts/{accountId}/contact-tracing/corp/{orgId}/infected-keys")
    Observable<Response<List<InfectedKey>>> getInfectedKeys(@Header("Authorization") String authHeader,
                                                     @Header("Seconds-Since-Last-Request") int secondsSinceLastRequest,
                                                     @Path("accountId") String accountId, @Path("orgId") String orgId,
                                                     @Query(value = "start", encoded = true) String isoDate);

    /**
     * This method and getInfectedKeys above return Observable<Response<...>>, so a non-2xx status
     * arrives as a value whose code, headers and errorBody can be read, with body() null. encoded
     * = true on the date query makes Retrofit insert the string without percent-encoding, so
     * escaping characters such as + is left to the caller. The int header is sent as its decimal
     * text.
     */
    @GET("api/v1/accounts/{accountId}/contact-tracing/corp/{orgId}/infected-keys/debug")
    Observable<Response<List<InfectedKey>>> getDebugInfectedKeys(@Header("Authorization") String authHeader,
                                                          @Header("Seconds-Since-Last-Request") int secondsSinceLastRequest,
                                                          @Path("accountId") String accountId, @Path("orgId") String orgId,
                                                          @Query(value = "bucketDate", encoded = true) String daystamp);

    /**
     * Returns the raw ResponseBody rather than a parsed model. A subscriber that reads it should
     * close it so OkHttp can release the connection.
     */
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/exposure")
    Observable<ResponseBody> reportExposure(@Header("Authorization") String authHeader, @Path("accountId") String accountId,
                                     @Path("orgId") String orgId, @Body ExposureRequestBody body);

    /**
     * Sends no Authorization header: createdTime travels as a query parameter and MessageParam
     * fills the body. Decoding the Integer result depends on the converter accepting a bare number
     * as the reply.
     */
    @POST("api/v1/accounts/check-new-message-count")
    Observable<Integer> checkNewMessagesCount(@Query("createdTime") String createdTime, @Body MessageParam params);

    /**
     * With a Call, a non-2xx status does not throw. execute or the callback yields a Response
     * whose body() is null and whose errorBody holds the server's reply.
     */
    @GET("api/v1/accounts/{accountId}")
    Call<Account> getAccount(@Header("Authorization") String authHeader, @Path("accountId") String accountId);

    /**
     * The accountId sits directly after api/v1 here, without the accounts segment used by the
     * other message paths. getProcessTagInfo follows the same pattern.
     */
    @GET("api/v1/{accountId}/incidents/{incidentId}/notifications")
    Call<List<Message>> getIncidentNotifications(@Path("accountId") String accountId, @Path("incidentId") String incidentId, @Header("Authorization") String authHeader);

    /**
     * Same GET path as getMessage and getMessageDetail below. This variant sends no deviceId
     * header and parses the reply straight into Message.
     */
    @GET("api/v1/accounts/{accountId}/messages/{messageId}")
    Call<Message> getAlertDetail(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("messageId") String messageId);

    /**
     * The type=IncidentZone filter is fixed in the annotation, so this method cannot request other
     * types. getMessages uses the same path without the filter.
     */
    @GET("api/v1/accounts/{accountId}/messages?type=IncidentZone")
    Observable<List<Message>> getAlerts(@Header("Authorization") String authHeader, @Path("accountId") String accountId);

    /**
     * Sends no query parameters. getMoreMessages reaches this same path with
     * operation=find_older_by_time and a time value added.
     */
    @GET("api/v1/accounts/{accountId}/messages")
    Call<List<Message>> getMessages(@Header("Authorization") String authHeader,
                                    @Header("deviceId") String deviceId,
                                    @Path("accountId") String accountId);

    /**
     * Retrofit keeps the fixed operation query and appends time, giving
     * messages?operation=find_older_by_time&time=T. A null time drops only the time parameter and
     * still sends the operation.
     */
    @GET("api/v1/accounts/{accountId}/messages?operation=find_older_by_time")
    Call<List<Message>> getMoreMessages(@Header("Authorization") String authHeader,
                                        @Header("deviceId") String deviceId,
                                        @Path("accountId") String accountId,
                                        @Query("time") String time);

    /**
     * Two fixed parameters come before the appended time, for example
     * messages?operation=find_older_by_time&type=IncidentZone&time=T. This combines the filter of
     * getAlerts with the paging of getMoreMessages.
     */
    @GET("api/v1/accounts/{accountId}/messages?operation=find_older_by_time&type=IncidentZone")
    Call<List<Message>> getMoreAlerts(@Header("Authorization") String authHeader,
                                      @Path("accountId") String accountId,
                                      @Query("time") String time);

    /**
     * Takes no path placeholder and no Authorization header, so everything besides the URL travels
     * in the MessageParam body.
     */
    @POST("api/v1/accounts/allMessages")
    Observable<List<Message>> getAllMessagesEbeu(@Body MessageParam params);

    /**
     * Observable counterpart of getAllMoreMessages further down, with the same POST path, fixed
     * operation query, time query and body.
     */
    @POST("api/v1/accounts/allMessages?operation=find_older_by_time")
    Observable<List<Message>> getAllMoreMessagesEbeu(@Query("time") String time, @Body MessageParam params);


    /**
     * POSTs a MessageParam to accounts/permissions. By contrast, getPermission and permission
     * below GET the account-scoped accounts/{accountId}/permissions path with an Authorization
     * header.
     */
    @POST("api/v1/accounts/permissions")
    Observable<AccountPermissionReturn> getAccountSetting(@Body MessageParam params);


    /**
     * Call counterpart of getAllMoreMessagesEbeu. A null time drops only the time parameter and
     * keeps the fixed operation.
     */
    @POST("api/v1/accounts/allMessages?operation=find_older_by_time")
    Call<List<Message>> getAllMoreMessages(@Query("time") String time, @Body MessageParam params);


    @PUT("api/v1/accounts/{accountId}/messages/{messageId}?operation=mark_as_read")
    Call<ResponseBody> markAlertAsRead(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("messageId") String messageId);

    @GET("api/v1/accounts/{accountId}/attachments/{attachmentId}")
    Call<ResponseBody> getAttachment(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("attachmentId") String attachmentId);

    /**
     * Handles the reply like getAttachment, as an unconverted and fully buffered ResponseBody, on
     * the audios path.
     */
    @GET("api/v1/accounts/{accountId}/audios/{audioId}")
    Call<ResponseBody> getAudio(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("audioId") String audioId);

    /**
     * Account-scoped image fetch. getBrandingImage near the end reads from
     * accounts/images/{imageId} with no account segment.
     */
    @GET("api/v1/accounts/{accountId}/images/{imageId}")
    Call<ResponseBody> getImage(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("imageId") String imageId);

    /**
     * A null size omits the query, so the request becomes just keywords/images/{imageId}.
     */
    @GET("api/v1/keywords/images/{imageId}")
    Call<ResponseBody> getKeywordImage(@Header("Authorization") String authHeader, @Path("imageId") String imageId, @Query("size") String size);

    /**
     * The leading slash makes this path absolute from the host root, so any path segments in the
     * base URL are dropped. keyword is percent-encoded into the path, so a space becomes %20.
     */
    @GET("/api/v1/accounts/telviLia/{keyword}")
    Call<List<Message>> getTelviLia(@Header("Authorization") String authHeader,
                                           @Path("keyword") String keyword, @Query("uuid") String uuid);

    /**
     * Also absolute from the host root because of the leading slash. Retrofit appends uuid and
     * time after the fixed operation query, giving for example
     * telviLia/abc?operation=find_older_by_time&uuid=...&time=...
     */
    @GET("/api/v1/accounts/telviLia/{keyword}?operation=find_older_by_time")
    Call<List<Message>> getMoreTelviLia(@Header("Authorization") String authHeader,
                                               @Path("keyword") String keyword,
                                               @Query("uuid") String uuid,
                                               @Query("time") String time);

    // 查询单条消息信息
    @GET("api/v1/accounts/{accountId}/messages/{messageId}")
    Call<ResponseBody> getMessage(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Path("messageId") String messageId);

    /**
     * Same GET as getMessage above, which returns the unparsed ResponseBody. This variant lets the
     * converter map the reply into Message.
     */
    @Deprecated
    @GET("api/v1/accounts/{accountId}/messages/{messageId}")
    Call<Message> getMessageDetail(@Header("Authorization") String authHeader,
                                   @Header("deviceId") String deviceId,
                                   @Path("accountId") String accountId,
                                   @Path("messageId") String messageId);

    // 更新消息信息
    @PUT("api/v1/accounts/{accountId}/messages/{messageId}")
    Call<ResponseBody> updateMessageStatus(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Path("messageId") String messageId, @Query("operation") String operation);

    // 发送一条新的消息
    @POST("api/v1/accounts/{accountId}/messages")
    Call<String> sendMessage(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Body Message message);

    // 回复一条消息
    @POST("api/v1/accounts/{accountId}/messages/{messageId}")
    Call<String> replyMessage(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Path("messageId") String messageId, @Body Reply reply);

    // 删除一条消息
    @HTTP(method = "DELETE", path = "api/v1/accounts/{accountId}/messages", hasBody = true)
    Call<ResponseBody> deleteMessage(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Body DeleteMessageParam param);

    @HTTP(method = "DELETE", path = "api/v1/accounts/{accountId}/messages", hasBody = true)
    Call<ResponseBody> deleteAlert(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Body DeleteAlertsParam param);

    // 注册一个设备
    @POST("api/v1/accounts/{accountId}/devices")
    Call<String> registerDevice(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Body DeviceParam param);

    // 更新一个设备
    @PUT("api/v1/accounts/{accountId}/devices/{deviceId}")
    Call<ResponseBody> updateDevice(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("deviceId") String deviceId, @Body DeviceParam param);

    // 打开关闭推送
    @PUT("api/v1/accounts/{accountId}/devices/{deviceId}/allowPushNotification/{allowPush}")
    Call<ResponseBody> allowPush(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("deviceId") String deviceId, @Path("allowPush") int allowPush);

    // 删除一个设备
    @DELETE("api/v1/accounts/{accountId}/devices/{deviceId}")
    Call<ResponseBody> deleteDevice(@Header("Authorization") String authHeader, @Header("deviceId") String oldDeviceId, @Path("accountId") String accountId, @Path("deviceId") String newDeviceId);

    /**
     * Sends no token. The organization is looked up by keyPhrase alone, which Retrofit
     * percent-encodes into the last path segment.
     */
    @GET("api/v1/organization/keyPhrase/{keyPhrase}")
    Call<Organization> getOrg(@Path("keyPhrase") String keyPhrase);

    /**
     * The public and private sign-up lookups share this URL and differ only in their query
     * parameters. Because Retrofit omits null queries, calling getPrivateSignupInfo with null
     * contactId, time and key sends exactly this request.
     */
    @GET("api/v1/signup")
    Call<RequestSignup> getPublicSignupInfo(@Query("orgId") String orgId);

    /**
     * The four values are appended in parameter order, for example
     * signup?orgId=A&contactId=B&time=C&key=D, and no Authorization header is sent.
     */
    @GET("api/v1/signup")
    Call<RequestSignup> getPrivateSignupInfo(@Query("orgId") String orgId, @Query("contactId") String contactId, @Query("time") String time, @Query("key") String key);

    /**
     * POST counterpart of getPublicSignupInfo. orgId stays in the query, the SignupBody goes in
     * the body, and no token is sent.
     */
    @POST("api/v1/signup")
    Call<Account> publicSignup(@Query("orgId") String orgId, @Body SignupBody body);

    /**
     * Same four query parameters as getPrivateSignupInfo plus the SignupBody. The reply parses
     * into Account.
     */
    @POST("api/v1/signup")
    Call<Account> privateSignup(@Query("orgId") String orgId, @Query("contactId") String contactId, @Query("time") String time, @Query("key") String key, @Body SignupBody body);

    /**
     * Uses the private sign-up query set but GETs autoSignup, and it returns an Authorization
     * rather than an Account.
     */
    @GET("api/v1/autoSignup")
    Call<Authorization> autoSignup(@Query("orgId") String orgId, @Query("contactId") String contactId, @Query("time") String time, @Query("key") String key);
    /**
     * Shares the api/v1/{accountId} prefix, without the accounts segment, with
     * getIncidentNotifications. It emits a single ProcessTagInfo.
     */
    @GET("api/v1/{accountId}/incidents/{incidentId}")
    Observable<ProcessTagInfo> getProcessTagInfo(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("incidentId") String incidentId);


    //Task list ProcessTags
    @GET("gateway/api/itad/{orgId}/incidents/{incidentIds}?include=process")
    Observable<JsonObject> getProcessTagsInformationForIncidents(@Header("Authorization") String authHeader, @Path("incidentIds") String incidentIds,
                                                          @Path("orgId") String orgId, @Query("accountId") String accountId,
                                                          @Query("pageSize") int pageSize);

    //Reporting
    //downloadReport
    @POST("api/v1/cm/sharedToContacts/operationReports")
    Call<ResponseBody> reportDownload(@Header("Authorization") String authHeader, @Header("organizationId") String authOrgHeader,
                                      @Header("contactId") String authContactHeader, @Body DownloadReportRequst mRequest);

    // 获取安全走廊
    @GET("api/v1/accounts/{accountId}/organizations/{organizationId}/{deviceId}/active-server-handled-gartero")
    Call<ActiveGarteRoResponse> getActiveServerGarteRo(@Path("accountId") String accountId, @Path("organizationId") String organizationId, @Path("deviceId") String deviceId, @Header("Authorization") String authHeader);


    /**
     * Organization and contact ids go in OrganizationId and ContactId headers. HTTP header names
     * are case-insensitive, so these match the lower-case spellings used elsewhere. The file is
     * buffered in memory before the Call completes.
     */
    @GET("api/v1/cm/fileResources/{fileId}/download")
    Call<ResponseBody> getCMFile(@Path("fileId") String fileId, @Header("Authorization") String authHeader, @Header("OrganizationId") String organizationId, @Header("ContactId") String contactId);

    /**
     * Same download as getCMFile, but organizationId is a Long. Retrofit sends its decimal string,
     * and a null value leaves the header out.
     */
    @GET("api/v1/cm/fileResources/{fileId}/download")
    Observable<ResponseBody> getCMFile2(@Path("fileId") String fileId, @Header("Authorization") String authHeader, @Header("OrganizationId") Long organizationId, @Header("ContactId") String contactId);

    @GET
    Call<ResponseBody> downLoadFileWithDynamicUrl(@Url String fileUrl);

    // 创建PANIC类型的安全走廊
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/panics")
    Call<SafetyParam> createPanic(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Header("Encrypt") String encrypt, @Path("accountId") String accountId, @Path("orgId") String orgId, @Body RequestBody json);

    /**
     * The body is a prebuilt RequestBody, so no converter runs and the Content-Type comes from
     * that RequestBody. Unlike createPanic above, no deviceId header is sent, only Authorization
     * and Encrypt.
     */
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/emergencycalls")
    Call<ResponseBody> emergencyCalls(@Header("Authorization") String authHeader, @Header("Encrypt") String encrypt, @Path("accountId") String accountId, @Path("orgId") String orgId, @Body RequestBody json);

    // 关动安全走廊(取消panic)
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/stopPanic")
    Call<ResponseBody> stopPanic(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Path("orgId") String orgId, @Body StopPanicParam param);

    // 创建安全走廊
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/safecorridors")
    Call<String> createGarteRo(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Header("Encrypt") String encrypt, @Path("accountId") String accountId, @Path("orgId") String orgId, @Body RequestBody json);

    // 关闭安全走廊
    @HTTP(method = "DELETE", path = "api/v1/accounts/{accountId}/organizations/{orgId}/safecorridors", hasBody = true)
    Call<ResponseBody> closeGarteRo(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Header("Encrypt") String encrypt, @Path("accountId") String accountId, @Path("orgId") String orgId, @Body RequestBody json);

    // 开始语音或视频
    @POST("api/v1/accounts/{accountId}/startArchive")
    Call<SafetyParam> startArchive(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Body StartArchiveParam startArchiveParam);

    // 结束语音或视频
    @POST("api/v1/accounts/{accountId}/stopArchive")
    Call<SafetyParam> stopArchive(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Body StopArchiveParam stopArchiveParam);

    //check in
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/checkins")
    Call<String> checkIn(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Header("Encrypt") String encrypt, @Path("accountId") String accountId, @Path("orgId") String orgId, @Body RequestBody json);

    /**
     * Posts the same FormSubmitParam type as submitForm, but to the selfReport path. Decoding the
     * String result depends on the converter accepting the reply.
     */
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/selfReport")
    Observable<String> submitSelfReport(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Path("orgId") String orgId, @Body FormSubmitParam param);

    //更新答案
    @POST("api/v1/accounts/{accountId}/messages/{messageId}/surveys/{surveyId}/answers")
    Call<ResponseBody>  updateSurveyAnswer(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Path("messageId") String messageId, @Path("surveyId") String surveyId, @Body SurveyAnswerParam answer);

    /**
     * 销毁设备授权
     */
    @DELETE("api/v1/authorize/{accountId}/removeAuthorization")
    Call<ResponseBody> deleteToken(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId);

    // 上传图片
    @Multipart @POST("api/v1/accounts/{accountId}/images") Call<Image> uploadImage(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Part MultipartBody.Part file, @Part("name") RequestBody name);

    /**
     * A GET on the wiped path that sends the token and deviceId headers. The reply is left
     * unparsed.
     */
    @GET("api/v1/accounts/{accountId}/wiped")
    Call<ResponseBody> wipe(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId);

    // 根据关键字获取
    @GET("api/v1/organizationInfos")
    Observable<OrgKeyword> searchOrgEvent(@Header("Authorization") String authHeader, @Query("name") String name, @Query("dataType") String dataType);

    // 根据关键字获取
    @GET("api/v1/keywords")
    Observable<List<Keyword>> searchKeyword(@Header("Authorization") String authHeader, @Query("keywordName") String keywordName);

    // 订阅关键字
    @POST("api/v1/keywords/{keyword}/subscription")
    Call<Keyword> subscribeKeyword(@Header("Authorization") String authHeader, @Path("keyword") String keyword, @Body IndividualAccountInfo info);

    // 取消订阅
    @DELETE("api/v1/keywords/{keyword}/subscription")
    Call<ResponseBody> cancelSubscriptions(@Header("Authorization") String authHeader, @Path("keyword") String keyword, @Query("individualAccountId") String accountId);

    // 取消订阅 HTTP DELETE
    @HTTP(method = "DELETE", path = "api/v1/cm/subscriptions", hasBody = true)
    Observable<ResponseBody> cancelCrisisSubscriptions(@Header("Authorization") String authHeader, @Body SubscriptionRequestWrapper params);

    // 获取订阅的钥匙
    @GET("api/v1/nixle/subscriptions")
    Call<List<Keyword>> getSubscribeData(@Header("Authorization") String authHeader, @Query("uuid") String uuid, @Query("phone") String phone, @Query("code") String code);

    /**
     * Takes the same uuid and phone queries as getSubscribeData above, which additionally sends a
     * code. The reply stays an unparsed ResponseBody.
     */
    @GET("api/v1/nixle/verify-subscriber")
    Call<ResponseBody> getNixleCode(@Header("Authorization") String authHeader, @Query("uuid") String uuid, @Query("phone") String phone);

    /**
     * Posts the EventsRequest and parses a list of CrisisEventsItem. A non-2xx reply yields a
     * Response with a null body rather than an exception.
     */
    @POST("api/v1/cm/crisisEvent/contacts")
    Call<List<CrisisEventsItem>> getCrisisEventList(@Header("Authorization") String authHeader, @Body EventsRequest mRequest);

    /**
     * Same request as getCrisisEventList, with the Observable return type.
     */
    @POST("api/v1/cm/crisisEvent/contacts")
    Observable<List<CrisisEventsItem>> getCrisisEvents(@Header("Authorization") String authHeader, @Body EventsRequest mRequest);

    /**
     * Sends a CrisisEventUpdateInfoRequest to crisisEvent/status and emits one
     * CrisisEventUpdateInfoResponse.
     */
    @POST("api/v1/cm/crisisEvent/status")
    Observable<CrisisEventUpdateInfoResponse> checkNewEventsCount(@Header("Authorization") String authHeader, @Body CrisisEventUpdateInfoRequest params);

    /**
     * Posts the DashboardListRequest and emits the parsed list once. An error status ends the
     * stream with an error instead of a value.
     */
    @POST("api/v1/cm/dashboards/contacts")
    Observable<List<UserDashboardList>> getDashBoardList(@Header("Authorization") String authHeader, @Body DashboardListRequest mRequest);


    // DSCM
    //加载授权
    @POST("api/v1/authorize") Call<Authorization> login(@Body LoginParam param);
    //token过期重新授权
    @GET("api/v1/authorize/{accountId}/refreshJWTToken")
    Observable<JwtTokenRefresh> refreshJWTToken(@Header("Authorization") String jwtToken, @Path("accountId") String accountId);

    //获取提交内容详情
    @GET("api/v1/cm/contacts/{contactId}/forms/submissions")
    Observable<RequestsResponse> getSubmissions(@Header("Authorization") String authHeader, @Header("contactId") long contactId, @Header("organizationId") long organizationId,@Path("contactId") long id, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //获取表单
    @GET("api/v1/cm/contacts/{contactId}/forms")
    Observable<FormsResponse> getForms(@Header("Authorization") String authHeader, @Header("contactId") long contactId, @Header("organizationId") long organizationId,@Path("contactId") long id, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //提交表单
    @POST("api/v1/accounts/{accountId}/organizations/{orgId}/submitForm")
    Observable<String> submitForm(@Header("Authorization") String authHeader,@Header("deviceId") String deviceId,@Path("accountId") String accountId, @Path("orgId") String orgId, @Body FormSubmitParam param);

    //library document
    //Get document data
    @POST("api/v1/cm/fileResources/contacts")
    Call<LibraryDocumentResponse> getLibraryDocuments(@Header("Authorization") String authHeader, @Body LibraryDocumentRequset request);

    //Get Document last modified information.
    @POST("api/v1/cm/fileResources/lastModifiedInfos/contacts")
    Call<List<LibraryDocument>> getLastModifiedInfos(@Header("Authorization") String authHeader, @Body DocumentModifiedInfoRequest request);

    //initialization Pubnub setting
    @GET("api/v1/cm/subscriptions/init")
    Observable<PubNubSettingResponse> initPubNubSetting(@Header("Authorization") String authHeader, @Header("contactId") String contactId,
                                                 @Header("organizationId") String organizationId);


    //set/initInboxPubnubSetting
    @GET("api/v1/pubnub_authorize/init?keySetTypes=MB")
    Observable<InboxPubNubSettingResponse> initInboxPubNubSetting(@Header("Authorization") String authHeader);

    //Grant permission to channel
    @POST("api/v1/pubnub_authorize")
    Observable<ResponseBody> grantPermissionToChannel(@Header("Authorization") String authHeader, @Body ChannelAuthorizeRequest request);


    // 获取多条
    @POST("api/v1/accounts/{accountId}/alertFeeds")
    Observable<List<Feed>> getPublicAlertFeeds(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Body AlertFeedsParam params);
    //EBNotification ， Private
    @POST("api/v1/accounts/{accountId}/alertFeeds/privateIncidentZone")
    Observable<List<Feed>> getPrivateAlertFeeds(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Body AlertFeedsParam params);

    // 获取多条
    @POST("api/v1/accounts/{accountId}/alertFeeds")
    Call<List<Feed>> getAlertFeeds(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Body AlertFeedsParam params);

    // EBNotification
    @GET("api/v1/accounts/{accountId}/alertFeeds/{feedId}")
    Call<Feed> getFeedDetails(@Header("Authorization") String authHeader, @Path("accountId") String accountId, @Path("feedId") String feedId);

    // EBNotification
    // 获取某个服务提供商
    @POST("api/v1/accounts/providers")
    Observable<ServiceProviderInfos> getServiceProviders(@Body MessageParam params);

    // EBNotification
    // 获取某个服务提供商
    @GET("api/v1/accounts/{accountId}/providers")
    Call<List<ServiceProvider>> getServiceProviders(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId);

    // EBNotification
    // 获取organization设置
    @POST("api/v1/accounts/organizationSetting")
    Observable<OrganizationSettingsReturn> getOrgSettings(@Header("deviceId") String deviceId, @Body MessageParam params);

    /**
     * Call version of getOrgSettings that omits the deviceId header, so the two requests differ
     * only by that header.
     */
    @POST("api/v1/accounts/organizationSetting")
    Call<OrganizationSettingsReturn> getOrgSettingsObject(@Body MessageParam params);

    // EBNotification
    // 获取账户的某些权限
    @GET("api/v1/accounts/{accountId}/permissions")
    Call<Ringtone> getPermission(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId);

    // EBNotification
    // 更新某些权限
    @PUT("api/v1/accounts/{accountId}/permissions")
    Call<ResponseBody> updatePermission(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Body PermissionBody permission);

    // EBNotification, migrated
    // 解绑设备
    @POST("api/v1/unregisterDevice")
    Call<ResponseBody> unregisterDevice(@Body UnregisterDeviceBody unregisterInfo);

    /**
     * Creates subscriptions by POST. cancelCrisisSubscriptions removes them with a DELETE on the
     * same path, carrying the same SubscriptionRequestWrapper type as its body.
     */
    @POST("api/v1/cm/subscriptions")
    Observable<List<SubscriptionResponse>> crisisSubscriptions(@Header("Authorization") String authHeader, @Body SubscriptionRequestWrapper subscriptionRequestWrapperCreation);

    /**
     * The contact id appears twice, once as the contactId header and once as the id that fills the
     * path. Retrofit does not link them, so the caller passes both values.
     */
    @GET("api/v1/cm/contacts/{contactId}/surveys/{surveyId}")
    Observable<TrackersResponse> getSurvey(@Header("Authorization") String authHeader, @Header("contactId") long contactId, @Header("organizationId") long organizationId,@Path("contactId") long id,
                               @Path("surveyId") String surveyId);

    /**
     * Primitive queries are sent as text: time as decimal digits, and activeSurvey as true or
     * false. operator and scopeId are dropped when null.
     */
    @GET("api/v1/cm/contacts/{contactId}/surveys")
    Observable<List<TrackersResponse>> getSurveys(@Header("Authorization") String authHeader, @Header("contactId") long contactId, @Header("organizationId") long organizationId, @Path("contactId") long id,
                               @Query("operator") String operator, @Query("scopeId") String scopeId, @Query("time") long time, @Query("activeSurvey") boolean activeSurvey);


    /**
     * The event id travels as the id query, while the organization and contact ids go in headers.
     */
    @GET("api/v1/cm/crisisEvent/detail")
    Call<CrisisEventDetail> getEventDetail(@Header("Authorization") String authHeader, @Header("ContactId") String contactId, @Header("OrganizationId") String orgId, @Query("id") String id);

    /**
     * The task id fills the path, and the reply parses into a CrisisTask.
     */
    @GET("api/v1/cm/tasks/getById/{taskId}")
    Call<CrisisTask> getTaskDetail(@Header("Authorization") String authHeader, @Header("OrganizationId") String orgId, @Header("ContactId") String contactId,
                                   @Path("taskId") String taskId);

    /**
     * Reuses DocumentModifiedInfoRequest, the body type of getLastModifiedInfos, but posts it to
     * the task-list template path.
     */
    @POST("api/v1/cm/taskListTemplates/lastModifiedInfos/contacts")
    Call<List<LibraryTaskList>> getTaskListLastModifiedInfos(@Header("Authorization") String authHeader, @Body DocumentModifiedInfoRequest request);

    /**
     * Passes uuid, organizationId and contactId as headers. Only taskListId goes into the path.
     */
    @GET("api/v1/cm/taskListTemplates/{taskListId}")
    Observable<LibraryTaskList> getLibraryTaskListDetail(@Header("Authorization") String authHeader, @Header("uuid") String uuid, @Header("organizationId") String orgId,
                                             @Header("contactId") String contactId, @Path("taskListId") String taskListId);

    /**
     * The argument named crisisEventId is sent under the query key taskListIds, which is the only
     * name the server sees.
     */
    @GET("api/v1/cm/taskLists/contacts")
    Observable<List<CrisisTaskList>> getTaskLists(@Header("Authorization") String authHeader, @Header("ContactId") String contactId,
                                      @Header("OrganizationId") String orgId, @Query("taskListIds") String crisisEventId);

    /**
     * A PUT without a body: the new status goes in the crisisTaskStatus query. Retrofit sends an
     * empty body alongside the fixed JSON headers.
     */
    @PUT("api/v1/cm/tasks/{taskId}/contacts/{contactId}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"})
    Call<ResponseBody> changeTaskStatus(@Path("taskId") String taskId, @Path("contactId") String contactId, @Query("crisisTaskStatus") String crisisTaskStatus, @Header("Authorization") String authHeader, @Header("OrganizationId") String orgId, @Header("ContactId") String cid);

    /**
     * get task comments
     */
    @GET("api/v1/cm/notes")
    Call<TaskCommentsResponse> getTaskComments(@Header("Authorization") String authHeader, @Header("OrganizationId") String orgId, @Header("ContactId") String contactId
            , @Query("scopeId") String crisisTaskId, @Query("scopeType") String taskListTask
            , @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * add task comment
     */
    @POST("api/v1/cm/notes")
    Observable<ResponseBody> postCMComment(@Query("scopeType") String scopeType, @Query("scopeId") String scopeId, @Header("Authorization") String authHeader
            , @Header("OrganizationId") String orgId, @Header("ContactId") String contactId, @Body AddTaskCommentParam request);

    /**
     * upload a file for a task.
     */
    @Multipart
    @POST("api/v1/cm/fileResources/upload")
    Observable<ResponseBody> uploadCMFile(@Query("taskId") String taskId, @Header("Authorization") String authHeader, @Header("OrganizationId") String orgId,
                             @Header("ContactId") String contactId, @Part MultipartBody.Part file, @Part("name") RequestBody name);

    // EBNotification, migrated
    @HTTP(method = "DELETE", path = "api/v1/accounts/all-messages", hasBody = true)
    Observable<ResponseBody> deleteAllMessages(@Body List<DeleteMessagesParam> param);

    /**
     * Mixes paging queries with a search body, for example contacts?pageSize=20&pageNo=1 plus the
     * ContactParam JSON. Both ints are primitives, so they are sent on every call.
     */
    @POST("api/v1/scheduling/{accountId}/calendars/contacts")
    Call<ResponseContacts> searchContacts(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Query("pageSize") int size, @Query("pageNo") int page, @Body ContactParam param);

    /**
     * Creates a substitution by POST. updateStaffSubstitution and deleteStaffSubstitution then
     * address a single one by its numeric ssId under the same collection path.
     */
    @POST("api/v1/scheduling/{accountId}/staffSubstitutions")
    Call<RequestMakeUnavailable> makeUnavailable(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Body StaffSubstitutionParam param);

    /**
     * ssId is a long written into the path as decimal digits. The full StaffSubstitutionParam is
     * sent again as the body.
     */
    @PUT("api/v1/scheduling/{accountId}/staffSubstitutions/{ssId}")
    Call<RequestMakeUnavailable> updateStaffSubstitution(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId,
                                             @Path("accountId") String accountId, @Path("ssId") long ssId, @Body StaffSubstitutionParam param);

        // Delete my substitution information
    @DELETE("api/v1/scheduling/{accountId}/staffSubstitutions/{ssId}")
    Call<RequestMakeUnavailable> deleteStaffSubstitution(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId, @Path("ssId") long ssId);

    /**
     * Paging is fixed in the annotation as pageSize=10000 and pageNo=1. No paging argument exists,
     * so this method can only ever fetch that first page.
     */
    @GET("api/v1/scheduling/{accountId}/calendars?pageSize=10000&pageNo=1&sort=-name")
    Call<ResponseCalendars> getCalendars(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId);

    /**
     * The fields, days and include parameters are fixed. Retrofit appends timeZoneString and then
     * start, in parameter order, after them.
     */
    @GET("api/v1/scheduling/{accountId}/events?fields=*,calendarName,shiftScheduleName&days=1&include=contact,staffSubstitution")
    Call<RetrievingEvent> getCalendarEvents(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId,
                                            @Query("timeZoneString") String timeZoneString, @Query("start") String iso8601Date);

    /**
     * After the fixed months=1, start is appended before timeZoneString. This is the reverse of
     * the order getCalendarEvents uses.
     */
    @GET("api/v1/scheduling/{accountId}/summary/events?months=1")
    Call<RetrievingSummary> getCalendarEventSummary(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId,
                                                    @Query("start") String iso8601Date, @Query("timeZoneString") String timeZoneString);

    /**
     * Field selection, sort and include are fixed, and pageSize and pageNo are appended after
     * them. Both are primitive ints, so they are sent on every call.
     */
    @GET("api/v1/scheduling/{accountId}/staffSubstitutions?fields=*,timeZoneString,staffAssignment,calendarName&sort=-recurrence.datesApplicable&include=contact")
    Call<ResponseStaffSubstitutions> getStaffSubstitutions(@Header("Authorization") String authHeader, @Header("deviceId") String deviceId, @Path("accountId") String accountId,
                                                           @Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

    // Travel Risk Management Begin
    @GET("api/v1/trm/country-report/{organizationId}/travel/ratings")
    Call<CountryReportResponse> getTRMCountries(@Header("Authorization") String authHeader,
                                                @Header("individualAccountId") String individualAccountId,
                                                @Header("X-EB-Source-System-Id") String xEbSourceSystemId,
                                                @Path("organizationId") String organizationId);

    @POST("api/v1/trm/country-report/{orgId}/{countryCode}/preview")
    Call<CountryPreviewResponse> getTRMCountryPreview(@Header("Authorization") String authHeader,
                                                      @Header("individualAccountId") String individualAccountId,
                                                      @Header("X-EB-Source-System-Id") String xEbSourceSystemId,
                                                      @Path("orgId") String orgId, @Path("countryCode") String countryCode);

    /**
     * Sends the same three headers as getTRMCountries. A null individualAccountId or source-system
     * id leaves that header out of the request.
     */
    @GET("api/v1/trm/country-report/{organizationId}/travel/rating-info")
    Call<RatingColorsResponse> getTRMRatingColors(@Header("Authorization") String authHeader,
                                                  @Header("individualAccountId") String individualAccountId,
                                                  @Header("X-EB-Source-System-Id") String xEbSourceSystemId,
                                                  @Path("organizationId") String organizationId);
    // Travel Risk Management End

    @POST("api/v1/accounts/{accountId}/organizations/{organizationId}/location-tracing")
    Call<ApiResponse> setLocationTracing(@Path("accountId") String accountId, @Path("organizationId") String orgId, @Body LocationParam param, @Header("Authorization") String authHeader);

    @HTTP(method = "DELETE", path = "api/v1/accounts/messages", hasBody = true)
    Observable<ResponseBody> deleteMessages(@Body MessagesDeleteRequestInfo param);

    /**
     * Emits one MigrationPhaseResponse per subscription. Subscribing again issues the request
     * again.
     */
    @GET("api/v1/migrationPhase")
    Observable<MigrationPhaseResponse> getMigrationPhase(@Header("Authorization") String authHeader);

    /**
     * A POST with no body, so Retrofit sends an empty one. The reply parses into
     * MigrationAuthorizationModel.
     */
    @POST("api/v1/migrations/accounts/{accountId}")
    Call<MigrationAuthorizationModel> getMigrationAuthoriization(@Header("Authorization") String authHeader, @Path("accountId") String accountId);

    /**
     * Carries the encrypted key in the URL query rather than in a body or header, and sends no
     * token. Like the other login methods, it returns an Authorization.
     */
    @POST("api/v1/sso_authorize")
    Call<Authorization> ssoLogin(@Query("encryptedSsoKey") String encryptedSsoKey);

    /**
     * get slack Data
     *
     * @param authHeader Authorization Header
     * @param incidentId Incident ID
     * @param accountId account ID
     */
    @GET("gateway/api/chatops/chatinteg/incident/{incidentId}/channel/info")
    Observable<SlackDataResponse> getSlackData(@Header("Authorization") String authHeader,
                                        @Path("incidentId") String incidentId,
                                        @Query("accountId") String accountId);

    /**
     * Call twin of getSlackData, with the same gateway path, incidentId placeholder and accountId
     * query.
     */
    @GET("gateway/api/chatops/chatinteg/incident/{incidentId}/channel/info")
    Call<SlackDataResponse> getSlackDataCall(@Header("Authorization") String authHeader,
                                              @Path("incidentId") String incidentId,
                                              @Query("accountId") String accountId);

    /**
     * Uses the same gateway chat-integration prefix as the channel lookup, but has no incident
     * segment. Only accountId is appended.
     */
    @GET("gateway/api/chatops/chatinteg/team")
    Observable<SlackTeamDataResponse> getSlackTeamData(@Header("Authorization") String authHeader,
                                                @Query("accountId") String accountId);

    /**
     * Sits under index/sso rather than api/v1. It is a POST with no body and no token, so orgId is
     * its only input.
     */
    @POST("index/sso/info")
    Call<SSOInfo> getSSOInfo(@Query("orgId")String orgId);

    /**
     * Unlike getImage, no accountId appears in the path, only the image id. The bytes come back
     * unparsed.
     */
    @GET("api/v1/accounts/images/{imageId}")
    Call<ResponseBody>  getBrandingImage(@Header("Authorization") String authHeader, @Path("imageId") String imageId);

    /**
     * Same path as getPermission, but it adds the fixed operation=FIND_ALL and an appended
     * accountIds query. The reply parses into AccountPermission instead of Ringtone.
     */
    @GET("api/v1/accounts/{accountId}/permissions?operation=FIND_ALL")
    Call<AccountPermission> permission(@Header("Authorization") String authHeader, @Path("accountId")String accountId, @Query("accountIds")String accountIds);

}
