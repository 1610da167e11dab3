package app.bindings

import app.asset.usecase.AssetPullingAgent
import app.asset.usecase.GetImageAspectRatio
import app.configuration.usecase.GetPromptSuggestionsUseCase
import app.configuration.usecase.ShowNotificationUseCase
import app.generation.GenerationSettingsController
import app.generator.choose.JaldeTecController
import app.hub.action.GenerationHubController
import app.img2img.GenerationImg2ImgController
import app.media2.ImageUriToBytesUseCase
import app.models.FetchModelsUseCase
import app.navigation2.GenerationFlowController
import app.prompt.PromptController
import app.prompt2.PromptModifier
import domain.manager.models.ObservableModels
import generation.result.InferenceResultController
import generation.result.InferenceResultInput
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import prompt.helper.PromptHelperController
import swap.generator.SwapGeneratorController
import usecase.inference.GenerateInferenceUseCase
import usecase.inference.GetInferenceUseCase

/**
 * Each bindProvider builds a new controller on every request, so GenerationSettingsController and
 * PromptHelperController each get their own PromptController rather than a shared one.
 * PromptController has two bindings that Kodein tells apart by argument type: a plain
 * instance<PromptController>() uses the no-argument provider, while a factory call with a
 * List<PromptModifier> builds one with those modifiers. InferenceResultController has only a
 * factory binding, so it can only be obtained with an InferenceResultInput.
 */
val generationModule by DI.Module {
    // GenerationFlowController
    bindProvider { GenerationFlowController(di) }
    // JaldeTecController
    bindProvider { JaldeTecController(instance<FetchModelsUseCase>(), instance<ObservableModels>()) }
    // GenerationHubController
    bindProvider { GenerationHubController(di) }
    // GenerationSettingsController
    bindProvider { GenerationSettingsController(instance<PromptController>()) }
    // GenerationImg2ImgController
    bindProvider { GenerationImg2ImgController(instance<ImageUriToBytesUseCase>(), instance<GetImageAspectRatio>()) }
    // SwapGeneratorController
    bindProvider { SwapGeneratorController(instance<FetchModelsUseCase>(), instance<ObservableModels>()) }
    // PromptHelperController
    bindProvider { PromptHelperController(instance<PromptController>(), instance<GetPromptSuggestionsUseCase>()) }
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
