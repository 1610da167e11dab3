package navigation.home

import analytics.di.AnalyticsDependencies
import android.app.Application
import android.content.Context
import app.bindings.assetModule
import app.bindings.assetsModule
import app.bindings.collectionsModule
import app.bindings.configurationModule
import app.bindings.homeModule
import app.bindings.modelsModule
import app.bindings.platformModule
import app.bindings.teamsModule
import app.bindings.userModule
import app.account.AccountRepository
import app.account.InferenceAPIImpl
import app.di2.CoreDependencies
import app.inference.InferenceHistory
import app.inference.InferenceHistoryImpl
import app.inference.InferenceManagerImpl
import app.inference.JobRepository
import app.network.api.BaseUrl
import app.network.api.checkUrl
import app.presenter.ControllerPresenter as AssetListPresenter
import app.presenter2.ControllerPresenter
import collection3.CollectionId
import app.snackbar.StringResources
import controller2.CategoryViewModel
import model.NetworkDependencies
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindProviderOf
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import usecase.inference.GetInferenceByIdUseCase
import usecase.inference.GetInferenceByIdUseCaseImpl

/**
 * The application's container as ScenarioApplication builds it, against the stub: the modules of
 * ScenarioSdkModule that the home and the sign-in rest on (the generation and search modules are
 * still listed), the base URL from the app_name string, and the two view models of the
 * still-listed viewModels module these screens take (the home's, the sign-in's, the image grid's), bound as it binds them.
 */
fun homeDi(app: Application): DI = DI {
    import(androidXModule(app))
    importAll(
        CoreDependencies, NetworkDependencies, AnalyticsDependencies, platformModule, configurationModule, assetModule,
        assetsModule, modelsModule, userModule, teamsModule, homeModule, collectionsModule,
    )
    bindSingleton<BaseUrl> { BaseUrl(instance<Context>().getString(StringResources.appName).checkUrl()) }
    // generationModule (listed): the inferences, which the home's image list reads
    bindProvider<AccountRepository> { InferenceAPIImpl(instance(), instance<BaseUrl>().url) }
    bindSingleton<JobRepository> { InferenceManagerImpl(instance(), instance(), instance()) }
    bindSingleton<InferenceHistory> { InferenceHistoryImpl() }
    bindProvider<GetInferenceByIdUseCase> { GetInferenceByIdUseCaseImpl(instance(), instance()) }
    // viewModels
    bindProviderOf(::ControllerPresenter)
    bindProviderOf(::CategoryViewModel)
    bindFactory { collectionId: CollectionId -> AssetListPresenter(instance(arg = collectionId)) }
    bindProviderOf(::AssetListPresenter)
}

/** The application as the manifest's one holds its container: the graphs find it through the context. */
class HomeTestApp : Application(), DIAware {
    override val di: DI by lazy { homeDi(this) }
}
