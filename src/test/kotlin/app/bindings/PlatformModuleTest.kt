/*
 * Builds a Kodein container from the Android core module, CoreDependencies and platformModule,
 * plus a BaseUrl. It checks what platformModule resolves: preference stores chosen by name, the
 * sign-in delegate, the set of analytics services, and the URI loader.
 */
package app.bindings

import account.AuthDelegate
import analytics.service.EventService
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.CoreDependencies
import app.media2.UriLoader
import app.network.api.BaseUrl
import app.preferences.PreferenceStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.android.androidCoreModule
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformModuleTest {

    private val di = DI {
        import(androidCoreModule(ApplicationProvider.getApplicationContext<Application>()))
        import(CoreDependencies)
        import(platformModule)
        bindSingleton { BaseUrl("api.peldera.test") }
    }

    @Test
    fun preferencesOpenedUnderOneNameShareTheirValues() {
        // Two lookups with the same name see the same value, and a different name starts empty, so
        // getString returns null there.
        di.direct.instance<String, PreferenceStore>(arg = "com.almenix.sdk.user").putString("k", "v")
        assertEquals("v", di.direct.instance<String, PreferenceStore>(arg = "com.almenix.sdk.user").getString("k"))
        assertNull(di.direct.instance<String, PreferenceStore>(arg = "other").getString("k"))
    }

    @Test
    fun theSignInClientTheMediaLoaderAndTheAnalyticsServicesResolve() = runBlocking {
        // The AuthDelegate binding resolves to the Auth0 implementation.
        assertTrue(di.direct.instance<AuthDelegate>() is account.Auth0Delegate)
        // With no EventService registered, the set resolves empty.
        assertTrue(di.direct.instance<Set<EventService>>().isEmpty())
        // A file URI with nothing behind it: the loader's result is a failure or null, so
        // getOrNull gives null.
        val missing = android.net.Uri.parse("file:///nowhere/image.png")
        assertNull(di.direct.instance<UriLoader>().call(missing).getOrNull())
    }
}
