/*
 * Gathers the event groups in one object, each reachable as a property.
 */
package app.analytics.events

object Events {

  val appEvents = AppEvents
  val imageEvents = ImageEvents
  val galleryEvents = GalleryEvents
  val inferenceEvents = InferenceEvents
  val searchEvents = SearchEvents
  val createModelEvents = CreateModelEvents
  val sessionEvents = UserActions
}
