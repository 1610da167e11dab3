package app.analytics.events

import app.event.Event
import app.event.EventName

/**
 * Events without input are single shared values, and the rest build a new Event per call.
 * nameGeneratorEvent sends a null name as an empty string, so the name key is always present.
 */
object CreateModelEvents {
  /** When user add more images*/
  val addMoreImagesEvent: Event = Event(EventName("createModel/addMoreImages"))

  /** When user cancel the creation*/
  val cancelCreationEvent: Event = Event(EventName("createModel/cancelCreation"))

  /** When user choose a category*/
  val chooseCategoryEvent: (String) -> Event = {
    Event(EventName("createModel/chooseCategory"), mapOf("category" to it))
  }

  /** When user choose a class*/
  val chooseClassEvent: (String) -> Event = {
    Event(EventName("createModel/chooseClass"), mapOf("class" to it))
  }

  /** When user end the images upload*/
  val finishUploadEvent: (Int) -> Event = {
    Event(EventName("createModel/finishUpload"), mapOf("imagesCount" to it))
  }

  /** When the user finish the processing */
  val finishProcessEvent: Event = Event(EventName("createModel/finishProcess"))

  /** When user give a name for the Generator*/
  val nameGeneratorEvent: (String?) -> Event = {
    Event(EventName("createModel/nameGenerator"), mapOf("name" to (it ?: "")))
  }

  /**
   * Carries no properties, so only the event name is tracked.
   */
  val triggerTrainingEvent: Event = Event(EventName("createModel/triggerTraining"))
}
