package analytics.di

import analytics.service.EventService
import android.content.Context
import app.R
import app.analytics.events.AmplitudeAnalytics
import com.amplitude.android.Amplitude
import com.amplitude.core.Configuration
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.inBindSet
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The Amplitude client, its API key and server URL from the string resources, and the analytics
 * service over it, added to the EventService set that platformModule declares.
 */
val amplitudeModule by DI.Module {
    bindSingleton<Amplitude> {
        val context = instance<Context>()
        Amplitude(
            Configuration(
                apiKey = context.getString(R.string.analytics_api_key),
                serverUrl = context.getString(R.string.analytics_server_url),
            )
        )
    }
    inBindSet<EventService> {
        add { singleton { AmplitudeAnalytics(instance(), instance()) } }
    }
}
