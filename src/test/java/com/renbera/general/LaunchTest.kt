/*
 * Robolectric tests that run LaunchActivity against a MockWebServer on port 8377. Each test queues
 * responses in the order the code under test asks for them, then launches the activity through
 * setup so that onCreate runs. It then reads the view model or the application's services and
 * checks the recorded requests in the order they arrived.
 */
package com.renbera.general

import android.util.Base64
import com.renbera.general.appsetup.LaunchActivity
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val server = MockWebServer()

    @Before fun start() = server.start(8377)

    @After fun stop() = server.shutdown()

    /**
     * setup() drives onCreate, so initApp has started before the view model is returned.
     */
    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().viewModel

    @Test fun launchPublishesStandaloneSetup() {
        val setup = """{"data":{"type":"appSetup","id":"1","attributes":{"applicationType":"standalone"}}}"""
        // The setup body is queued twice, so a second request during launch also gets it.
        repeat(2) { server.enqueue(MockResponse().setBody(setup)) }
        // The assertion needs initApp to have published its result by the time setup returns.
        assertEquals("standalone", launch().appSetupAsLiveData().value!!.data!!.applicationType)
        val request = server.takeRequest()
        // The path carries APP_ID 1, and the header carries the packageName passed to
        // LaunchApiService.
        assertEquals("/api/system/app/1/setup", request.path)
        assertEquals("com.renbera.general", request.getHeader("X-A3-PackageName"))
    }

    @Test fun failedLaunchShowsErrorAndSearchSendsEncryptedQuery() {
        // The launch request fails with 404, and the view model is expected to show its fixed
        // error text.
        server.enqueue(MockResponse().setResponseCode(404))
        val viewModel = launch()
        val app = Aware3Application.getAppContext() as Aware3Application
        assertEquals("Could not load the app.", viewModel.errorMessage.value)
        val keys = KeyPairGenerator.getInstance("RSA").genKeyPair()
        // The first search exchange returns the public key as a JSON string holding the Base64
        // X.509 encoding that EncryptionUtil decodes. The second returns the search result.
        server.enqueue(MockResponse().setBody("\"" + Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP) + "\""))
        server.enqueue(MockResponse().setBody("""{"apps":[{"id":"7","name":"School"}]}"""))
        val result = runBlocking { app.launchApiService.searchApps("abc", "com.example") }
        assertEquals("School", result.data!!.apps.single().name)
        // Skips the failed launch request and the key request, so the next request is the search.
        repeat(2) { server.takeRequest() }
        // The body arrives as a JSON string, so its quotes are trimmed. Decrypting it with the
        // matching private key shows the query was encrypted with the served key.
        val body = server.takeRequest().body.readUtf8().trim('"')
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("""{"query":"abc","package_name":"com.example"}""", String(cipher.doFinal(Base64.decode(body, Base64.DEFAULT))))
    }
}
