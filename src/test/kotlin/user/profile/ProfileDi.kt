package user.profile

import analytics.di.AnalyticsDependencies
import analytics.di.amplitudeModule
import android.app.Application
import api.AssetApiImpl
import api.AssetsApiImpl
import app.account2.AccountSession
import app.account2.UserDataSource
import app.account2.UserRepositoryImpl
import app.asset.AssetManagerImpl
import app.asset.RemoteDataSource
import app.bindings.collectionsModule
import app.bindings.modelsModule
import app.bindings.platformModule
import app.bindings.teamsModule
import app.bindings.userModule
import app.configuration.usecase.ClearUserCacheUseCase
import app.configuration.usecase.ClearUserCacheUseCaseImpl
import app.dataset.viewmodel.DatasetViewModel
import app.di2.CoreDependencies
import app.media.Base64DataUriBuilder
import app.media.DataUriBuilder
import app.network.api.BaseUrl
import app.state.PaletteStore
import app.state.PaletteStoreImpl
import app.store.JsonStateSource
import app.store.StateSource
import businessmanager.BusinessExceptionReporterImpl
import businessmanager.BusinessManager
import java.io.File
import kotlinx.coroutines.runBlocking
import model.NetworkDependencies
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.androidCoreModule
import org.kodein.di.bindProvider
import org.kodein.di.bindProviderOf
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import stubs.StubBackend

/**
 * The app's modules the profile tab rests on (user, teams, models, collections, platform, network,
 * analytics with Amplitude) against the stub; what the still-excluded configuration and presentation
 * modules bind is bound here as they bind it.
 */
fun profileDi(app: Application): DI = DI {
    import(androidCoreModule(app))
    import(CoreDependencies)
    import(platformModule)
    import(NetworkDependencies)
    import(AnalyticsDependencies)
    import(amplitudeModule)
    import(teamsModule)
    import(collectionsModule)
    import(modelsModule)
    import(userModule)
    bindSingleton { BaseUrl("api.peldera.test") }
    // configurationModule
    bindSingleton<DataUriBuilder> { Base64DataUriBuilder() }
    bindSingleton<BusinessManager> { BusinessExceptionReporterImpl() }
    bindSingleton<StateSource> { JsonStateSource(instance()) }
    bindSingleton<UserDataSource> { UserRepositoryImpl(instance(arg = "com.almenix.sdk.user"), instance()) }
    bindSingleton<PaletteStore> { PaletteStoreImpl() }
    bindProvider<ClearUserCacheUseCase> { ClearUserCacheUseCaseImpl(instance(), instance(), instance(), instance(), instance()) }
    // BindingsInitializer
    bindSingleton<RemoteDataSource> {
        val url = instance<BaseUrl>().url
        AssetManagerImpl(AssetApiImpl(instance(), url), AssetsApiImpl(instance(), url), instance(), instance())
    }
    // viewModels
    bindProviderOf(::DatasetViewModel)
}

/** The application as the manifest's one holds its container: the graphs find it through the context. */
class ProfileTestApp : Application(), DIAware {
    override val di: DI by lazy { profileDi(this) }
}

/** Signs [email] in through the app's session, with the code the stub's sign-in sent. */
fun DI.signIn(email: String) = runBlocking {
    StubBackend.start()
    val session = direct.instance<AccountSession>()
    session.authenticate(email).getOrThrow()
    session.login(email, StubBackend.signInCode(email)).getOrThrow()
}

/** The stub's log, from the line it had when made: what the backend and analytics received since. */
class StubLog {
    private val file = File(System.getProperty("stubs.dir", "target/stubs"), "stub.log")
    private val start = if (file.exists()) file.readLines().size else 0

    fun lines(): List<String> = if (file.exists()) file.readLines().drop(start) else emptyList()

    /** The analytics event names the stub received. */
    fun analytics(): List<String> = lines().filter { "analytics: " in it }.flatMap { it.substringAfter("event(s): ").split(", ") }
}
