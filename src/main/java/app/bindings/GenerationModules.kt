/*
 * Registers the generation feature's Kodein bindings: inference endpoints and their manager, use
 * cases over them, screen controllers, and factories that build controllers from an argument the
 * caller passes. The inference part has two singletons, the job manager and the history, so every
 * class that requests them sees the same state. Every other binding builds a new object on each
 * lookup, taking its dependencies by type from the container at that moment. Types bound
 * elsewhere, such as BaseUrl or ModelsStorage, must be present in the same container or lookup
 * fails.
 */
package app.bindings

import app.account.AccountRepository
import app.account.InferenceAPIImpl
import app.asset.usecase.AssetPullingAgent
import app.asset.usecase.ImageAspectRatioUseCase
import app.configuration.usecase.PixelateColorPalettesProvider
import app.configuration.usecase.ShowNotificationUseCase
import app.generation.GenerationSettingsController
import app.generator.choose.JaldeTecController
import app.hub.action.GenerationHubController
import app.img2img.GenerationImg2ImgController
import app.inference.InferenceHistory
import app.inference.InferenceHistoryImpl
import app.inference.InferenceManagerImpl
import app.inference.JobRepository
import app.media2.UriLoader
import app.models.FetchModelsUseCase
import app.navigation2.GenerationFlowController
import app.network.api.BaseUrl
import app.prompt.PromptController
import app.prompt2.PromptModifier
import domain.manager.models.ModelsStorage
import generation.result.InferenceResultController
import generation.result.InferenceResultInput
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import prompt.helper.PromptHelperController
import swap.generator.SwapGeneratorController
import usecase.inference.GenerateInferenceUseCase
import usecase.inference.GenerateInferenceUseCaseImpl
import usecase.inference.GetInferenceByIdUseCase
import usecase.inference.GetInferenceByIdUseCaseImpl
import usecase.inference.GetInferenceUseCase
import usecase.inference.GetInferenceUseCaseImpl

/**
 * None of these bindings are usable until this module is imported into a container.
 * PromptController has two bindings, one with no argument and one taking a List of PromptModifier;
 * Kodein keys bindings by argument type as well, so both can coexist.
 */
val generationModule by DI.Module {
    // Inferences: the endpoints, the manager that submits and polls them, and the shared history.
    bindProvider<AccountRepository> { InferenceAPIImpl(instance(), instance<BaseUrl>().url) }
    // Bound as a singleton, so it is built once and its three dependencies are resolved the first
    // time it is requested.
    bindSingleton<JobRepository> { InferenceManagerImpl(instance(), instance(), instance()) }
    // Takes no dependencies; the single instance is shared by every class that requests
    // InferenceHistory.
    bindSingleton<InferenceHistory> { InferenceHistoryImpl() }
    // A provider, so each lookup returns a fresh use case wrapping whatever instance() resolves.
    bindProvider<GenerateInferenceUseCase> { GenerateInferenceUseCaseImpl(instance()) }
    bindProvider<GetInferenceUseCase> { GetInferenceUseCaseImpl(instance()) }
    // Unlike the two use cases above, this one needs two resolved dependencies.
    bindProvider<GetInferenceByIdUseCase> { GetInferenceByIdUseCaseImpl(instance(), instance()) }
    // GenerationFlowController
    bindProvider { GenerationFlowController(di) }
    // JaldeTecController
    bindProvider { JaldeTecController(instance<FetchModelsUseCase>(), instance<ModelsStorage>()) }
    // GenerationHubController
    bindProvider { GenerationHubController(di) }
    // GenerationSettingsController
    bindProvider { GenerationSettingsController(instance<PromptController>()) }
    // GenerationImg2ImgController
    bindProvider { GenerationImg2ImgController(instance<UriLoader>(), instance<ImageAspectRatioUseCase>()) }
    // SwapGeneratorController
    bindProvider { SwapGeneratorController(instance<FetchModelsUseCase>(), instance<ModelsStorage>()) }
    // PromptHelperController
    bindProvider { PromptHelperController(instance<PromptController>(), instance<PixelateColorPalettesProvider>()) }
    // InferenceResultController, built per input
    bindFactory<InferenceResultInput, InferenceResultController> { input: InferenceResultInput ->
        InferenceResultController(input, instance<GetInferenceUseCase>(), instance<AssetPullingAgent>(), instance<GenerateInferenceUseCase>(), instance<ShowNotificationUseCase>())
    }
    // PromptController
    bindProvider { PromptController(instance<ShowNotificationUseCase>()) }
    // PromptController built from a list of prompt modifiers
    bindFactory<List<PromptModifier>, PromptController> { modifiers: List<PromptModifier> ->
        PromptController(modifiers, instance<ShowNotificationUseCase>())
    }
}
