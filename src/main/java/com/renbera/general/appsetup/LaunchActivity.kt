/*
 * Builds a LaunchActivityViewModel from the services held by Aware3Application and starts initApp
 * right away in onCreate. The cast throws if the application is of another class.
 */
package com.renbera.general.appsetup

import android.app.Activity
import android.os.Bundle
import com.renbera.general.Aware3Application

class LaunchActivity : Activity() {
    lateinit var viewModel: LaunchActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as Aware3Application
        viewModel = LaunchActivityViewModel(app.launchApiService, app.appSetupManager, app.encryptionUtil)
        viewModel.initApp()
    }
}
