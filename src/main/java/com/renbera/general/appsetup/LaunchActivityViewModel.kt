/*
 * Drives app launch by resolving the current app's setup and publishing it for the UI. It uses the
 * manager's cached current app if there is one; otherwise it fetches the setup for the build's app
 * id. It then routes by application type. The standalone type fetches the setup again before
 * publishing, while the container and listing-only types publish the manager's current app
 * straight away as a SUCCESS Resource in appSetup. Fetch errors become a localized message in
 * errorMessage. The work runs inside runBlocking, so initApp blocks the calling thread until the
 * fetch returns.
 */
package com.renbera.general.appsetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renbera.general.Aware3Application
import com.renbera.general.BuildConfig
import com.renbera.general.R
import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.appsetup.models.AppSetup
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class LaunchActivityViewModel @Inject constructor(
    private val launchApiService: LaunchApiService,
    internal val appSetupManager: AppSetupManager,
    internal val encryptionUtil: EncryptionUtil) : ViewModel() {

    private val TAG: String = LaunchActivityViewModel::class.java.simpleName
    val appSetup = MutableLiveData<Resource<AppSetup>>()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    lateinit var initialModuleId: String
    lateinit var pushMessageText: String
    lateinit var pushMessageId: String
    var isAppDisabled = MutableLiveData<Boolean>(false)
    var versionFooterText = MutableLiveData<String>()

    /**
     * The result arrives through appSetup or errorMessage, not a return value; a cached current
     * app skips the network fetch.
     */
    fun initApp() {
        val currentApp = appSetupManager.currentApp
        if (currentApp != null) {
            runBlocking {
                handleAppSetupResult(currentApp)
            }
        } else {
            runBlocking {
                // The build-time app id, converted to a string, is the lookup key.
                val response = appSetupManager.fetchAppSetupForId(BuildConfig.APP_ID.toString())
                when (response.status) {
                    Status.SUCCESS -> {
                        // The !! operator throws if the data is null.
                        handleAppSetupResult(response.data!!)
                    }

                    Status.ERROR -> {
                        handleException(Exception(response.message))
                    }

                    Status.LOADING -> {
                        TODO()
                    }
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive; any other applicationType matches no branch, so
     * nothing is published and no error is set.
     */
    fun handleAppSetupResult(appSetup: AppSetup) {
        when (appSetup.applicationType) {
            "standalone" -> initStandaloneApp()
            "container" -> checkForLoadedApp()
            "listingOnly" -> checkForLoadedApp()
        }
    }

    fun appSetupAsLiveData(): LiveData<Resource<AppSetup>> {
        return appSetup
    }

    suspend fun fetchAppSetup(): Resource<AppSetup> {
        return appSetupManager.fetchAppSetup()
    }

    private fun handleException(exception: Exception) {
        // If getAppContext returns null, the safe call sets errorMessage to null.
        errorMessage.value = Aware3Application.getAppContext()?.getString(R.string.parents_web_error)
    }

    fun initStandaloneApp() {
        runBlocking {
            // The returned Resource is not inspected; the next step reads currentApp instead, so
            // whatever the manager holds after this fetch is what gets published.
            appSetupManager.fetchAppSetup()
            checkForLoadedApp()
        }
    }

    fun checkForLoadedApp() {
        // When currentApp is null, nothing changes and observers get no update. Assigning value
        // must happen on the main thread.
        appSetupManager.currentApp?.let { appSetup.value = Resource(Status.SUCCESS, it, null) }
    }
}
