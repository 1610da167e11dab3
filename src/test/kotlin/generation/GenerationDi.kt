/*
 * Builds a Kodein container for the generation tests from the imported modules plus the bindings
 * given here, with BaseUrl pointing at the stub host. Singletons keep shared state, such as the
 * business manager, the notifier, the session, the state source and the job repository, one per
 * container. Providers build a new controller or use case each time they are resolved. awaitMain
 * polls a condition while running the main looper, because the controllers work there.
 */
package generation

import analytics.di.AnalyticsDependencies
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.account.AccountRepository
import app.account.InferenceAPIImpl
import app.account2.AccountSession
import app.account2.AuthenticationManagerImpl
import app.account2.UserDataSource
import app.account2.UserRepositoryImpl
import app.bindings.platformModule
import app.bindings.teamsModule
import app.configuration.usecase.PixelateColorPalettesProvider
import app.configuration.usecase.PromptModifiersProvider
import app.configuration.usecase.SendNotificationUseCaseImpl
import app.configuration.usecase.ShowNotificationUseCase
import app.di2.CoreDependencies
import app.generation.GenerationSettingsController
import app.hub.action.GenerationHubController
import app.inference.InferenceManagerImpl
import app.inference.JobRepository
import app.media.Base64DataUriBuilder
import app.media.DataUriBuilder
import app.network.api.BaseUrl
import app.prompt.PromptController
import app.prompt2.PromptModifier
import app.state.Notifier
import app.state.NotificationBus
import app.state.PromptModifierReaderSource
import app.state.PromptModifierSource
import app.store.JsonStateSource
import app.store.StateSource
import businessmanager.BusinessExceptionReporterImpl
import businessmanager.BusinessManager
import model.ModelSource
import model.NetworkDependencies
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.delegate
import org.kodein.di.instance
import org.kodein.di.android.androidCoreModule
import prompt.helper.PromptHelperController
import usecase.inference.GenerateInferenceUseCase
import usecase.inference.GenerateInferenceUseCaseImpl
import usecase.inference.GetInferenceUseCase
import usecase.inference.GetInferenceUseCaseImpl

/**
 * The app's bindings the generation screens rest on, as its modules bind them (configuration,
 * user, generation), over the HTTP client of NetworkDependencies against the stub.
 */
fun generationDi(): DI = DI {
    import(androidCoreModule(ApplicationProvider.getApplicationContext<Application>()))
    import(CoreDependencies)
    import(platformModule)
    import(NetworkDependencies)
    import(AnalyticsDependencies)
    import(teamsModule)
    // InferenceAPIImpl reads its host from this binding's url.
    bindSingleton { BaseUrl("api.peldera.test") }
    // configurationModule
    bindSingleton<DataUriBuilder> { Base64DataUriBuilder() }
    // A singleton, so whatever reports a business exception and whatever observes them share one
    // reporter.
    bindSingleton<BusinessManager> { BusinessExceptionReporterImpl() }
    bindSingleton<StateSource> { JsonStateSource(instance()) }
    // The first argument is resolved from a factory binding in one of the imported modules, called
    // with this String.
    bindSingleton<UserDataSource> { UserRepositoryImpl(instance(arg = "com.almenix.sdk.user"), instance()) }
    bindSingleton<PromptModifierSource> { PromptModifierReaderSource(instance()) }
    bindSingleton<Notifier> { NotificationBus() }
    bindProvider<PixelateColorPalettesProvider> { PromptModifiersProvider(instance()) }
    bindProvider<ShowNotificationUseCase> { SendNotificationUseCaseImpl(instance()) }
    // userModule
    bindSingleton<AccountSession> { AuthenticationManagerImpl(instance(), instance(), instance()) }
    // Requests for ModelSource are served by the AccountSession singleton, so
    // AuthenticationManagerImpl must also be a ModelSource.
    delegate<ModelSource>().to<AccountSession>()
    // generationModule
    bindProvider<AccountRepository> { InferenceAPIImpl(instance(), instance<BaseUrl>().url) }
    // A singleton, so every generation use case built by the providers below works on the same
    // jobs.
    bindSingleton<JobRepository> { InferenceManagerImpl(instance(), instance(), instance()) }
    bindProvider<GenerateInferenceUseCase> { GenerateInferenceUseCaseImpl(instance()) }
    bindProvider<GetInferenceUseCase> { GetInferenceUseCaseImpl(instance()) }
    // The controller gets the container itself rather than resolved dependencies. di here is the
    // container being built.
    bindProvider { GenerationHubController(di) }
    // PromptController is bound as a provider, so GenerationSettingsController and
    // PromptHelperController each get a new PromptController rather than a shared one.
    bindProvider { GenerationSettingsController(instance<PromptController>()) }
    bindProvider { PromptHelperController(instance<PromptController>(), instance<PixelateColorPalettesProvider>()) }
    bindProvider { PromptController(instance<ShowNotificationUseCase>()) }
    // A second way to get a PromptController: a factory that takes a list of modifiers, next to
    // the provider above, which has none.
    bindFactory<List<PromptModifier>, PromptController> { modifiers: List<PromptModifier> ->
        PromptController(modifiers, instance<ShowNotificationUseCase>())
    }
}

/** Runs the main looper (where the controllers work) until [done], for at most [seconds]. */
fun awaitMain(seconds: Long = 20, done: () -> Boolean) {
    // The deadline is counted in wall-clock time. The default of 20 seconds gives 20 000 ms.
    val end = System.currentTimeMillis() + seconds * 1000
    // done is checked before each round, so a condition that already holds returns at once.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        // Each round advances the main looper by 200 ms, and the sleep gives other threads time to
        // run. check throws "Timed out" once the deadline passes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        Thread.sleep(10)
    }
}
