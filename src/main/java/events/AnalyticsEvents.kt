package events

import app.analytics.events.InferenceEvents
import app.event.Event
import app.event.EventName
import app.model.Model

/** The events the generation flow logs, under the names it reads them by. */
object AnalyticsEvents {
    val generationFlow = GenerationFlow
    val models = Models

    object GenerationFlow {
        /** When a generation flow starts. */
        val opened = Event(EventName("generationFlow/opened"))
    }

    object Models {
        val selection = Selection

        object Selection {
            /** When a generator is picked for the flow. */
            val selected: (Model) -> Event = InferenceEvents.GenerateEvents.selectGeneratorEvent
        }
    }
}
