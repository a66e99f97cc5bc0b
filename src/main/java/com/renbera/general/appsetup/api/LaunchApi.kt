/*
 * Declares the Retrofit endpoints used at launch: a public key, an encrypted app search, and one
 * app's setup as a JSON:API document.
 */
package com.renbera.general.appsetup.api

import com.renbera.general.api.Resource
import com.renbera.general.appsetup.models.AppSetup
import com.renbera.modules.calendarfeed.model.AppSearchResponse
import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The API calls needed for the app launch.
 */
interface LaunchApi {

    @GET("api/system/encrypt/key")
    suspend fun getPublicKey(): String

    @POST("api/v1/system/setup")
    suspend fun getAppList(@Body encryptedBody: String): Resource<AppSearchResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the other two endpoints.
     */
    @GET("/api/system/app/{appId}/setup")
    suspend fun getAppSetup(@Path("appId") appId: String, @HeaderMap headers: Map<String, String>): Resource<JSONAPIDocument<AppSetup>>
}
