/*
 * Holds the app id that fetchAppSetup sends as "1" in the setup path.
 */
package com.renbera.general

object BuildConfig {
    const val APP_ID = 1
}
