/*
 * A suspend call that yields the list of class categories.
 */
package app.category

import app.model.ClassCategory
import app.net.call.SuspendCall

interface ClassCategoriesProvider : SuspendCall<List<ClassCategory>>
