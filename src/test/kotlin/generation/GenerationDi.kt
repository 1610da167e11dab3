package generation

import analytics.di.AnalyticsDependencies
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountSession
import app.account2.AuthenticationManagerImpl
import app.account2.UserDataSource
import app.account2.UserRepositoryImpl
import app.bindings.assetModule
import app.bindings.assetsModule
import app.bindings.collectionsModule
import app.bindings.generationModule
import app.bindings.modelsModule
import app.bindings.platformModule
import app.bindings.teamsModule
import app.configuration.usecase.PixelateColorPalettesProvider
import app.configuration.usecase.PromptModifiersProvider
import app.configuration.usecase.SendNotificationUseCaseImpl
import app.configuration.usecase.ShowNotificationUseCase
import app.di2.CoreDependencies
import app.media.Base64DataUriBuilder
import app.media.DataUriBuilder
import app.network.api.BaseUrl
import app.state.Notifier
import app.state.NotificationBus
import app.state.PromptModifierReaderSource
import app.state.PromptModifierSource
import app.store.JsonStateSource
import app.store.StateSource
import businessmanager.BusinessExceptionReporterImpl
import businessmanager.BusinessManager
import app.configuration.usecase.FetchPixelateColorPalettesUseCase
import app.configuration.usecase.FetchPixelateColorPalettesUseCaseImpl
import app.palette.JsonPaletteProvider
import app.palette.PaletteProvider
import app.state.PaletteSource
import app.state.PaletteStore
import app.state.PaletteStoreImpl
import app.state.PublicPaletteSource
import settingsusecase.GetGridLayoutUseCase
import settingsusecase.GetGridLayoutUseCaseImpl
import settingsusecase.GetThumbnailSizeUseCase
import settingsusecase.GetThumbnailSizeUseCaseImpl
import settingsusecase.SaveGridLayoutUseCase
import settingsusecase.SaveGridLayoutUseCaseImpl
import settingsusecase.SaveThumbnailSizeUseCase
import settingsusecase.SaveThumbnailSizeUseCaseImpl
import kotlinx.coroutines.runBlocking
import model.ModelSource
import model.NetworkDependencies
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindProviderOf
import org.kodein.di.bindSingleton
import org.kodein.di.delegate
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.android.androidCoreModule
import stubs.StubBackend
import generation.presenter.GenerationPresenter
import ui.viewmodel.JaldeTecViewModel

/**
 * The app's bindings the generation screens rest on: its modules (models, collections, assets,
 * generation), with the configuration and user bindings and the generation view models as the
 * modules that still wait bind them, over the HTTP client of NetworkDependencies against the stub.
 */
fun generationDi(): DI = DI {
    import(androidCoreModule(ApplicationProvider.getApplicationContext<Application>()))
    import(CoreDependencies)
    import(platformModule)
    import(NetworkDependencies)
    import(AnalyticsDependencies)
    import(teamsModule)
    bindSingleton { BaseUrl("api.peldera.test") }
    // configurationModule
    bindSingleton<DataUriBuilder> { Base64DataUriBuilder() }
    bindSingleton<BusinessManager> { BusinessExceptionReporterImpl() }
    bindSingleton<StateSource> { JsonStateSource(instance()) }
    bindSingleton<UserDataSource> { UserRepositoryImpl(instance(arg = "com.almenix.sdk.user"), instance()) }
    bindSingleton<PromptModifierSource> { PromptModifierReaderSource(instance()) }
    bindSingleton<Notifier> { NotificationBus() }
    bindProvider<PixelateColorPalettesProvider> { PromptModifiersProvider(instance()) }
    bindProvider<ShowNotificationUseCase> { SendNotificationUseCaseImpl(instance()) }
    bindSingleton<PaletteProvider> { JsonPaletteProvider(instance()) }
    bindSingleton<PaletteSource> { PublicPaletteSource(instance()) }
    bindSingleton<PaletteStore> { PaletteStoreImpl() }
    bindProvider<GetGridLayoutUseCase> { GetGridLayoutUseCaseImpl(instance()) }
    bindProvider<SaveGridLayoutUseCase> { SaveGridLayoutUseCaseImpl(instance(), instance()) }
    bindProvider<GetThumbnailSizeUseCase> { GetThumbnailSizeUseCaseImpl(instance()) }
    bindProvider<SaveThumbnailSizeUseCase> { SaveThumbnailSizeUseCaseImpl(instance(), instance()) }
    bindProvider<FetchPixelateColorPalettesUseCase> { FetchPixelateColorPalettesUseCaseImpl(instance(), instance(), instance()) }
    // userModule
    bindSingleton<AccountSession> { AuthenticationManagerImpl(instance(), instance(), instance()) }
    delegate<ModelSource>().to<AccountSession>()
    import(modelsModule)
    import(collectionsModule)
    import(assetModule)
    import(assetsModule)
    import(generationModule)
    // viewModels, for the generation graph
    bindProviderOf(::GenerationPresenter)
    bindProviderOf(::JaldeTecViewModel)
}

/** Signs [email] in through the app's session, with the code the stub's sign-in sent. */
fun DI.signIn(email: String) = runBlocking {
    StubBackend.start()
    val session = direct.instance<AccountSession>()
    session.authenticate(email).getOrThrow()
    session.login(email, StubBackend.signInCode(email)).getOrThrow()
}

/** Runs the main looper (where the controllers work) until [done], for at most [seconds]. */
fun awaitMain(seconds: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        Thread.sleep(10)
    }
}

/** The application the generation screens find their container in (closestDI), as the app's does. */
class GenerationTestApp : Application(), org.kodein.di.DIAware {
    override val di: DI by lazy { generationDi() }
}
