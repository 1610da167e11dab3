/*
 * Builds image-action analytics events from an asset id; each builder sends the id's value, and
 * the upscale builder also copies the three upscale parameters into properties.
 */
package app.analytics.events

import app.domain.upscale.UpscaleParameters
import app.event.Event
import app.event.EventName
import asset.AssetId

object ImageEvents {
  val removeBackgroundEvent: (AssetId) -> Event = {
    Event(
      name = EventName("inferences/removeBackground"),
      properties = mapOf("assetId" to it.value)
    )
  }

  /**
   * The asset id goes under imageId here, while background removal sends it as assetId.
   */
  val upscaleImageEvent: (AssetId, UpscaleParameters) -> Event = { id, parameters ->
    Event(
      name = EventName("inferences/upscaledImage"),
      properties = mapOf(
        "imageId" to id.value,
        "forceFaceRestoration" to parameters.forceFaceRestoration,
        "photorealist" to parameters.photoRealist,
        "scalingFactor" to parameters.scalingFactor,
      )
    )
  }

  val downloadedImageEvent: (AssetId) -> Event = {
    Event(
      name = EventName("imageLibrary/downloadedImage"),
      properties = mapOf(
        "imageId" to it.value,
      )
    )
  }

  /**
   * Same shape as the download event, differing only in the event name.
   */
  val pixelatedImageEvent: (AssetId) -> Event = {
    Event(
      name = EventName("imageLibrary/pixelatedImage"),
      properties = mapOf(
        "imageId" to it.value,
      )
    )
  }
}
