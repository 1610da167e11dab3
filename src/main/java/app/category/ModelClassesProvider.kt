/*
 * A suspend call that yields the list of model classes.
 */
package app.category

import app.model.ModelClass
import app.net.call.SuspendCall

interface ModelClassesProvider : SuspendCall<List<ModelClass>>
