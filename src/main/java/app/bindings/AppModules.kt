/*
 * Registers the app's objects with a Kodein container in two modules: one for the home screen, and
 * one for configuration, settings and user data. Singletons such as the storage sources, notifier
 * and palette store are built on first retrieval and then shared. Controllers and use cases are
 * providers, built anew on each retrieval. Each `instance()` is resolved lazily by the type the
 * constructor parameter expects, so a binding may rely on one declared later or in the other
 * module, as long as both modules end up in the same container.
 */
package app.bindings

import app.configuration.usecase.ClearUserCacheUseCase
import app.configuration.usecase.ClearUserCacheUseCaseImpl
import app.appstate.AppController
import app.configuration.usecase.FetchPixelateColorPalettesUseCase
import app.configuration.usecase.FetchPixelateColorPalettesUseCaseImpl
import app.configuration.usecase.LoadUserDataUseCase
import app.configuration.usecase.LoadUserDataUseCaseImpl
import app.configuration.usecase.SendNotificationUseCaseImpl
import app.configuration.usecase.ShowNotificationUseCase
import app.configuration.usecase.StartupLoadUseCase
import app.configuration.usecase.StartupLoadUseCaseImpl
import app.home.HomeController
import app.home.flow.HomeFlowStore
import businessmanager.BusinessExceptionReporterImpl
import businessmanager.BusinessManager
import app.media.Base64DataUriBuilder
import app.media.DataUriBuilder
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.bindSingletonOf
import org.kodein.di.instance
import app.palette.JsonPaletteProvider
import app.palette.PaletteProvider
import app.account2.UserDataSource
import app.account2.UserRepositoryImpl
import settingsusecase.GetGridLayoutUseCase
import settingsusecase.GetGridLayoutUseCaseImpl
import settingsusecase.GetThumbnailSizeUseCase
import settingsusecase.GetThumbnailSizeUseCaseImpl
import settingsusecase.SaveGridLayoutUseCase
import settingsusecase.SaveGridLayoutUseCaseImpl
import settingsusecase.SaveThumbnailSizeUseCase
import settingsusecase.SaveThumbnailSizeUseCaseImpl
import app.state.NotificationBus
import app.state.Notifier
import app.state.PaletteSource
import app.state.PaletteStore
import app.state.PaletteStoreImpl
import app.state.PromptModifierReaderSource
import app.state.PromptModifierSource
import app.state.PublicPaletteSource
import app.configuration.usecase.PixelateColorPalettesProvider
import app.configuration.usecase.PromptModifiersProvider
import app.store.JsonStateSource
import app.store.StateSource

/**
 * The `by` delegate names the module after this property.
 */
val homeModule by DI.Module {
    // The constructor reference lets Kodein fill each AppController parameter from the container,
    // and one instance is shared by every caller.
    bindSingletonOf(::AppController)
    // These receive the container itself and look up their own dependencies, so they can reach
    // bindings from either module; a fresh object is made on each retrieval.
    bindProvider { HomeController(di) }
    bindProvider { HomeFlowStore(di) }
}

val configurationModule by DI.Module {
    // Bound under the interface type, so callers must ask for DataUriBuilder to get this
    // singleton.
    bindSingleton<DataUriBuilder> { Base64DataUriBuilder() }
    bindSingleton<BusinessManager> { BusinessExceptionReporterImpl() }
    bindSingleton<StateSource> { JsonStateSource(instance()) }
    bindSingleton<PaletteProvider> { JsonPaletteProvider(instance()) }
    // The first argument comes from a binding that takes this string as its argument; the second
    // is resolved by type alone.
    bindSingleton<UserDataSource> {
        // The storage is obtained from a factory keyed by this name
        UserRepositoryImpl(
            instance(arg = "com.almenix.sdk.user"),
            instance()
        )
    }
    bindSingleton<PromptModifierSource> { PromptModifierReaderSource(instance()) }
    bindSingleton<PaletteSource> { PublicPaletteSource(instance()) }
    bindSingleton<Notifier> { NotificationBus() }
    bindSingleton<PaletteStore> { PaletteStoreImpl() }

    // Use cases are rebuilt on each retrieval, but any singleton they take is the same object
    // every other user holds, so shared state lives in those singletons.
    bindProvider<GetGridLayoutUseCase> {
        GetGridLayoutUseCaseImpl(
            instance()
        )
    }
    bindProvider<SaveGridLayoutUseCase> {
        SaveGridLayoutUseCaseImpl(
            instance(),
            instance()
        )
    }
    bindProvider<GetThumbnailSizeUseCase> {
        GetThumbnailSizeUseCaseImpl(
            instance()
        )
    }
    bindProvider<SaveThumbnailSizeUseCase> {
        SaveThumbnailSizeUseCaseImpl(
            instance(),
            instance()
        )
    }
    bindProvider<PixelateColorPalettesProvider> {
        PromptModifiersProvider(
            instance()
        )
    }
    bindProvider<FetchPixelateColorPalettesUseCase> {
        FetchPixelateColorPalettesUseCaseImpl(
            instance(),
            instance(),
            instance()
        )
    }
    bindProvider<LoadUserDataUseCase> {
        LoadUserDataUseCaseImpl(
            instance(),
            instance(),
            instance()
        )
    }
    bindProvider<StartupLoadUseCase> {
        StartupLoadUseCaseImpl(
            instance(),
            instance(),
            instance()
        )
    }
    bindProvider<ShowNotificationUseCase> {
        SendNotificationUseCaseImpl(
            instance()
        )
    }
    // All five dependencies are matched by parameter type; a missing binding makes retrieval of
    // this use case throw, not container setup.
    bindProvider<ClearUserCacheUseCase> {
        ClearUserCacheUseCaseImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
}
