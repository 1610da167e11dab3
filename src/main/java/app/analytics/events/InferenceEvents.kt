/*
 * Builds analytics events for the generate screen, nested under GenerateEvents; the trigger event
 * copies the inference parameters into a property map and adds optional ones only when set.
 */
package app.analytics.events

import app.event.Event
import app.event.EventName
import app.inference2.InferenceParameters
import app.model.Model
import app.model.ModelId

/** Inference events. */
object InferenceEvents {
  val generateEvents = GenerateEvents

  /** Events of the generate section */
  object GenerateEvents {
    /** When user run an inference*/
    val triggerEvent: (ModelId, InferenceParameters) -> Event = { modelId, params ->
      Event(
        EventName("generateInference/trigger"),
        buildMap {
          put("modelId", modelId.value)
          put("prompt", params.prompt)
          put("numInferenceSteps", params.numInferenceSteps)
          put("numSamples", params.numSamples)
          put("width", params.dimensions.width)
          put("height", params.dimensions.height)
          put("guidance", params.guidance)
          put("type", params.type)
          // Nullable parameters are put only when present, so a missing key means unset rather
          // than null.
          params.negativePrompt?.let { put("negativePrompt", it) }
          params.influence?.let { influence ->
            val strength = (influence / 100).takeIf { params.image != null }
            strength?.let {
              // The sent value is the complement, so a strength of 0.25 is sent as 0.75.
              put("strength", (1.0 - strength))
            }
          }
          params.seed?.let { put("seed", it) }
        }
      )
    }

    /** When user select a generator */
    val selectGeneratorEvent: (Model) -> Event = {
      Event(
        name = EventName("generateInference/selectGenerator"),
        properties = mapOf("id" to it.id, "name" to it.name)
      )
    }

    val saveToGalleryEvent: (Int) -> Event = {
      Event(
        name = EventName("generateInference/savetoGallery"),
        properties = mapOf("saved" to it)
      )
    }
  }
}
