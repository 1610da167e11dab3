/*
 * Builds search analytics events: one from the search criteria and one from an imported image's
 * size in kilobytes.
 */
package app.analytics.events

import app.event.Event
import app.event.EventName
import app.search.AssetFilter
import app.search.SearchCriteria
import asset.metadata.KiloBytes

object SearchEvents {
  val searchedEvent: (SearchCriteria) -> Event = { criteria ->
    Event(
      name = EventName("search/searched"),
      properties = buildMap {
          criteria.query?.let { put("query", it) }
          val filter =  criteria.assetFilter
          // Only an asset-based filter adds a key, the asset's id; other filters add nothing.
          if(filter is AssetFilter.ByAsset) put("assetId",  filter.asset.id)
        }
    )
  }

  val importedImageEvent: (KiloBytes) -> Event = { size ->
    Event(
      name = EventName("search/importedImage"),
      properties = mapOf("size" to size.value)
    )
  }
}
