/*
 * Builds the app's shared services once per process. onCreate creates a Retrofit LaunchApi from
 * the api_base_url resource, then a LaunchApiService that is given that api, a new AppObject, an
 * EncryptionUtil and the package name, and then an AppSetupManager over that service. Activities
 * read these lateinit fields after onCreate has run, and reading one earlier throws. The companion
 * keeps the instance so that code without a Context can still reach it.
 */
package com.renbera.general

import android.app.Application
import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import com.renbera.general.api.ResourceConverterFactory
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.EncryptionUtil
import com.renbera.general.appsetup.api.LaunchApi
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.appsetup.models.AppSetup
import com.renbera.modules.appsearch.AppObject
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class Aware3Application : Application() {
    lateinit var encryptionUtil: EncryptionUtil
    lateinit var launchApiService: LaunchApiService
    lateinit var appSetupManager: AppSetupManager

    override fun onCreate() {
        super.onCreate()
        // getAppContext returns null until this assignment runs.
        instance = this
        // Retrofit tries converter factories in the order they are added. ResourceConverterFactory
        // comes first so it sees Resource<T> return types and passes the inner T to the factories
        // after it.
        val launchApi = Retrofit.Builder().baseUrl(getString(R.string.api_base_url))
            .addConverterFactory(ResourceConverterFactory())
            .addConverterFactory(JSONAPIConverterFactory(ObjectMapper(), AppSetup::class.java))
            .addConverterFactory(JacksonConverterFactory.create())
            .build().create(LaunchApi::class.java)
        encryptionUtil = EncryptionUtil()
        // The same EncryptionUtil also goes to LaunchActivityViewModel, so both share one
        // publicKey.
        launchApiService = LaunchApiService(launchApi, AppObject(), encryptionUtil, packageName)
        appSetupManager = AppSetupManager(launchApiService)
    }

    companion object {
        private var instance: Aware3Application? = null

        fun getAppContext(): Context? = instance
    }
}
