/*
 * Builds gallery events whose properties carry layout mode and thumbnail size as numbers.
 */
package app.analytics.events

import app.event.Event
import app.event.EventName
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize

/** Gallery events. */
object GalleryEvents {
  /** When the user select a layout view */
  val gridViewEvent: (LayoutMode) -> Event = {
    Event(
      name = EventName("gallery/changeGridView"),
      properties = mapOf(
        "view" to when (it) {
          // MASONRY is sent as 3 and GRID as 1; a new mode would stop this when from compiling.
          LayoutMode.MASONRY -> 3
          LayoutMode.GRID -> 1
        }
      )
    )
  }

  val columnsEvent: (ThumbnailSize) -> Event = {
    Event(
      name = EventName("gallery/changeColumnsNumber"),
      properties = mapOf("number" to it.columnCount)
    )
  }
}
