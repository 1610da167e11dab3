/*
 * Gathers the app's fixed destinations in one object, each exposing only a route name.
 * generationHub reuses the GenerationHubRoute object rather than building a new one. The nested
 * objects at the end delegate Destination to the matching properties, so each answers with the
 * same route name as its property.
 */
package app.navigation

import app.navigation.destination.Destination

/**
 * These fixed routes are anonymous objects without arguments, so they compare by identity.
 * generationHub is the pattern object; a concrete destination needs GenerationHubRoute.Args to fill
 * its arguments.
 */
object Routes {

    /**
     * newGenerationFlow, generationDraroMex, inferenceResultDetail and
     * inferenceResultDetailEditImage have no nested counterpart below.
     */
    val newGenerationFlow: Destination = object : Destination {
        override val routeName: String = "new_generation_flow"
    }

    val jaldeTec: Destination = object : Destination {
        override val routeName: String = "choose_generator"
    }

    /**
     * Because this is GenerationHubRoute itself, it also carries the pattern's argument list.
     */
    val generationHub: Destination = GenerationHubRoute

    val generationSettings: Destination = object : Destination {
        override val routeName: String = "generation_settings"
    }

    val generationImg2Img: Destination = object : Destination {
        override val routeName: String = "generation_img2img"
    }

    val generationDraroMex: Destination = object : Destination {
        override val routeName: String = "generation_img2img_edit"
    }

    val swapGenerator: Destination = object : Destination {
        override val routeName: String = "swap_generator"
    }

    val promptHelper: Destination = object : Destination {
        override val routeName: String = "prompt_helper"
    }

    val inferenceResult: Destination = object : Destination {
        override val routeName: String = "inference_result"
    }

    val inferenceResultDetail: Destination = object : Destination {
        override val routeName: String = "inference_result_detail"
    }

    val inferenceResultDetailEditImage: Destination = object : Destination {
        override val routeName: String = "inference_result_detail_edit_image"
    }

    // The hub graph reads the same routes under capitalised names.
    object JaldeTec : Destination by jaldeTec
    /**
     * Delegation forwards every Destination member, so GenerationHub answers routeName and items
     * from GenerationHubRoute and carries the pattern and its arguments.
     */
    object GenerationHub : Destination by generationHub
    object GenerationSettings : Destination by generationSettings
    object GenerationImg2Img : Destination by generationImg2Img
    object SwapGenerator : Destination by swapGenerator
    object PromptHelper : Destination by promptHelper
    object InferenceResult : Destination by inferenceResult
}
