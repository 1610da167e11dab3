/*
 * Defines app-level analytics events: fixed Events for start and navigation clicks, and a builder
 * for the image-click event.
 */
package app.analytics.events

import app.event.Event
import app.event.EventName
import collection3.CollectionId

/** App events. */
object AppEvents {
  val appStartEvent = Event(EventName("appStart"))

  val clickImagesEvent: (CollectionId?) -> Event = { collectionId ->
    val id = collectionId?.value

    Event(
      name = EventName("app/clickImages"),
      properties = buildMap {
        // A null collection id leaves the properties map empty rather than storing a null value.
        id?.let { put("collectionId", it) }
      }
    )
  }

  val clickGeneratorsEvent = Event(EventName("app/clickGenerators"))
  val clickProfileEvent = Event(EventName("app/clickProfile"))
  val clickHomeEvent = Event(EventName("app/clickHome"))
  val clickGenerateImagesEvent = Event(EventName("home/clickGenerateImages"))
}
