/*
 * Builds the app's dependency graph and starts startup work when the process starts. The lazy DI
 * container brings in Android, SDK and view-model modules, and adds a base URL derived from the
 * app name string plus an analytics configurator. In onCreate, the start event is logged and
 * startup loading runs in a background coroutine, while analytics is configured on the calling
 * thread.
 */
package com.almenix.apps.peldera

import configuration.AnalyticsUseCase
import configuration.SentryConfigurator
import android.app.Application
import android.content.Context
import app.domain.auth.CurrentUserFlowUseCase
import app.bindings.ScenarioSdkModule
import com.almenix.analytics.domain.usecase.LogAnalyticsUseCase
import app.configuration.usecase.StartupLoadUseCase
import app.analytics.events.Events
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.network.api.BaseUrl
import app.network.api.checkUrl
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import app.presentation.di.viewModels
import app.profile.GetUserUseCase
import app.snackbar.StringResources

class ScenarioApplication : Application(), DIAware, CoroutineScope {

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the others, and with no
     * dispatcher set, launch runs on Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    /**
     * DI.lazy builds bindings only on first lookup, so the delegated properties below resolve when
     * onCreate first reads them.
     */
    override val di: DI = DI.lazy {
        import(androidXModule(this@ScenarioApplication))
        import(ScenarioSdkModule.module)
        import(viewModels)

        bindSingleton<BaseUrl> {
            val context = instance<Context>()
            val appName = context.getString(StringResources.appName)
            BaseUrl(appName.checkUrl())
        }

        bindSingleton<AnalyticsUseCase> {
            val currentUserFlow = instance<CurrentUserFlowUseCase>()
            val getUser = instance<GetUserUseCase>()
            SentryConfigurator(currentUserFlow, getUser)
        }
    }

    private val startupLoad: StartupLoadUseCase by instance()
    private val logAnalyticsUseCase: LogAnalyticsUseCase by instance()

    override fun onCreate() {
        super.onCreate()

        // Logging and loading run one after the other inside one coroutine, and neither blocks
        // onCreate.
        launch {
            logAnalyticsUseCase
                .call(Events.appEvents.appStartEvent)
            startupLoad.call()
        }
        // Nothing orders this call against the launched coroutine.
        di.direct.instance<AnalyticsUseCase>().configure()
    }
}
