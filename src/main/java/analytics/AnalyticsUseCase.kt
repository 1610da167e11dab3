/*
 * Declares an analytics call that takes an Event and yields a Unit result.
 */
package analytics

import app.event.Event
import app.net.call.ResultCall

interface AnalyticsUseCase : ResultCall<Event, Unit>
