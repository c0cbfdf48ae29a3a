/*
 * Fetches one contact's detail from the member backend, filling orgId and contactId into the path.
 * MemberApiClient.api implements it.
 */
package com.teldetro.mobile.incidentchatmodule.net

import app.auth.ContactDetailResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface MemberApiService {

    @GET("api/v1/mobile/contactdetail/{orgId}/contact/{contactId}")
    fun getContact(@Path("orgId") orgId: String, @Path("contactId") contactId: String): Observable<ContactDetailResponse>
}
