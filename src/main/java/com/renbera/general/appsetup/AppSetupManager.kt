/*
 * Fetches the setup for an app id and keeps the last successful result in currentApp. Failures
 * come back as an ERROR Resource instead of being thrown.
 */
package com.renbera.general.appsetup

import com.renbera.general.BuildConfig
import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.appsetup.models.AppSetup

/** Loads the app setup and keeps the loaded one as currentApp. */
class AppSetupManager(private val launchApiService: LaunchApiService) {
    var currentApp: AppSetup? = null

    /**
     * Any exception, including the one from !! when data is null, gives ERROR with its message.
     * currentApp keeps its old value in that case, because the assignment never completes.
     */
    suspend fun fetchAppSetupForId(appId: String): Resource<AppSetup> = try {
        currentApp = launchApiService.getAppSetup(appId).data!!.get()
        Resource(Status.SUCCESS, currentApp, null)
    } catch (e: Exception) {
        Resource(Status.ERROR, null, e.message)
    }

    suspend fun fetchAppSetup() = fetchAppSetupForId(BuildConfig.APP_ID.toString())
}
