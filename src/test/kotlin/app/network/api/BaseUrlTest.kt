/*
 * Checks BaseUrl's host validation under Robolectric with a plain Application, so the app's own
 * startup does not run. The app_name string must pass checkUrl unchanged. A scheme, a port, a
 * path, an undotted host and the empty string must each make BaseUrl throw
 * IllegalArgumentException.
 */
package app.network.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.almenix.apps.peldera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseUrlTest {

    @Test
    fun theAppNameResourceIsTheBackendHost() {
        val appName = ApplicationProvider.getApplicationContext<Application>().getString(R.string.app_name)
        assertEquals(appName, appName.checkUrl())
    }

    @Test
    fun onlyABareDottedHostIsAccepted() {
        listOf("https://api.example.com", "api.example.com:443", "api.example.com/v1", "localhost", "")
            .forEach { url -> assertThrows(url, IllegalArgumentException::class.java) { BaseUrl(url) } }
    }
}
