package app.bindings

import account.Auth0Delegate
import account.AuthDelegate
import analytics.service.EventService
import android.content.Context
import app.R
import app.gallery.AndroidImageSaver
import app.gallery.ImageSaver
import app.media.ContentImageDecoder
import app.media.ImageDecoder
import app.media2.MediaUriLoader
import app.media2.UriLoader
import app.network.api.BaseUrl
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStore
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSet
import org.kodein.di.bindSingleton
import org.kodein.di.instance

/**
 * What the SDK needs from the Android platform: preferences, the Auth0 sign-in client, the gallery,
 * image decoding and the analytics services. Context comes from the application's androidXModule.
 */
val platformModule by DI.Module {
    // Preferences by file name, e.g. the user's data under "com.almenix.sdk.user".
    bindFactory<String, PreferenceStore> { name: String ->
        SharedPreferencesStore.Factory(instance<Context>()).open(name)
    }

    // Auth0 passwordless sign-in; domain and client id are string resources.
    bindSingleton<AuthenticationAPIClient> {
        val context = instance<Context>()
        AuthenticationAPIClient(
            Auth0(context.getString(R.string.auth0_client_id), context.getString(R.string.auth0_domain))
        )
    }
    bindSingleton<CredentialsManager> {
        CredentialsManager(instance(), SharedPreferencesStorage(instance<Context>()))
    }
    bindSingleton<AuthDelegate> {
        // The access token is asked for the backend host; offline_access brings the refresh token.
        Auth0Delegate(
            apiClient = instance(),
            credentialsManager = instance(),
            audience = "https://${instance<BaseUrl>().url}",
            scope = "openid profile email offline_access",
        )
    }

    bindSingleton<ImageSaver> { AndroidImageSaver(instance<Context>().contentResolver, instance()) }
    bindSingleton<ImageDecoder> { ContentImageDecoder(instance()) }
    bindProvider<UriLoader> { MediaUriLoader(instance()) }

    // The analytics services the AnalyticsManager fans events out to.
    bindSet<EventService>()
}
