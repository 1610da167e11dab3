package app.navigation.search

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import analytics.di.AnalyticsDependencies
import android.content.Context
import app.bindings.assetModule
import app.bindings.assetsModule
import app.bindings.collectionsModule
import app.bindings.configurationModule
import app.bindings.homeModule
import app.bindings.modelsModule
import app.bindings.platformModule
import app.bindings.searchModule
import app.bindings.teamsModule
import app.bindings.userModule
import app.di2.CoreDependencies
import app.home2.HomeViewModel
import app.network.api.BaseUrl
import app.network.api.checkUrl
import app.snackbar.StringResources
import app.account.AccountRepository
import app.account.InferenceAPIImpl
import app.inference.InferenceHistory
import app.inference.InferenceHistoryImpl
import app.inference.InferenceManagerImpl
import app.inference.JobRepository
import model.NetworkDependencies
import org.kodein.di.bindProvider
import usecase.inference.GetInferenceByIdUseCase
import usecase.inference.GetInferenceByIdUseCaseImpl
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bindProviderOf
import org.kodein.di.bindSingleton
import org.junit.rules.ExternalResource
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The application the search and editor screens run in, its container as ScenarioApplication builds
 * it: the feature modules ScenarioSdkModule imports (but generationModule, still listed), the base
 * URL from the app name, what generationModule binds for the asset use cases, and the view model the search graph asks for as viewModels binds it.
 */
class SearchTestApp : Application(), DIAware {
    override val di: DI by DI.lazy {
        import(androidXModule(this@SearchTestApp))
        importAll(
            CoreDependencies, NetworkDependencies, AnalyticsDependencies, platformModule, configurationModule,
            assetModule, assetsModule, modelsModule, userModule, teamsModule, homeModule, searchModule, collectionsModule,
        )
        bindSingleton<BaseUrl> { BaseUrl(instance<Context>().getString(StringResources.appName).checkUrl()) }
        bindProviderOf(::HomeViewModel)
        // what generationModule binds for the asset use cases
        bindProvider<AccountRepository> { InferenceAPIImpl(instance(), instance<BaseUrl>().url) }
        bindSingleton<JobRepository> { InferenceManagerImpl(instance(), instance(), instance()) }
        bindSingleton<InferenceHistory> { InferenceHistoryImpl() }
        bindProvider<GetInferenceByIdUseCase> { GetInferenceByIdUseCaseImpl(instance(), instance()) }
    }
}

/** The compose rule starts a ComponentActivity, which the app's manifest does not declare. */
object ComposeActivity : ExternalResource() {
    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}
