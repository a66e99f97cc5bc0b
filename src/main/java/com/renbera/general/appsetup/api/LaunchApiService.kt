/*
 * Wraps LaunchApi for launch-time calls, adding fixed headers to setup requests and encrypting
 * app-search queries. The headers are built once at construction from the injected package name.
 * searchApps first fetches a fresh public key and stores it on the shared EncryptionUtil. It then
 * encrypts a JSON body and posts it, so each search makes two network calls in that order.
 */
package com.renbera.general.appsetup.api

import com.renbera.general.api.Resource
import com.renbera.general.appsetup.EncryptionUtil
import com.renbera.general.appsetup.models.AppSetup
import com.renbera.modules.appsearch.AppObject
import com.renbera.modules.calendarfeed.model.AppSearchResponse
import com.github.jasminb.jsonapi.JSONAPIDocument
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONObject

class LaunchApiService @Inject constructor(
    private val launchApi: LaunchApi,
    private val currentApp: AppObject,
    private val encryptionUtil: EncryptionUtil,
    private val packageName: String) : CoroutineScope by MainScope() {

    /**
     * These headers are sent only by getAppSetup; the other calls add no custom headers.
     */
    private val headers: MutableMap<String, String> = HashMap()

    init {
        headers["X-A3-Platform"] = "Android"
        headers["X-A3-Version"] = "370800"
        headers["X-A3-PackageName"] = packageName
    }

    suspend fun getAppSetup(appId: String) : Resource<JSONAPIDocument<AppSetup>> {
        return launchApi.getAppSetup(appId, headers)
    }

    suspend fun getPublicKey(): String {
        return launchApi.getPublicKey()
    }

    /**
     * This packageName parameter goes into the encrypted body and is separate from the constructor
     * value used in the headers.
     */
    suspend fun searchApps(query: String, packageName: String) : Resource<AppSearchResponse> {
        encryptionUtil.publicKey = getPublicKey()
        // Create JSON request body.
        val jsonObject = JSONObject()
        jsonObject.put("query", query)
        jsonObject.put("package_name", packageName)
        return launchApi.getAppList(encryptionUtil.encryptData(jsonObject.toString()))
    }
}
