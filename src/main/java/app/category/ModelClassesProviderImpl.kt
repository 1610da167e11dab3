/*
 * Hands back the model class manager's live StateFlow of classes; collectors see each update the
 * manager publishes.
 */
package app.category

import app.model.ModelClass
import domain.manager.models.ModelClassManager
import kotlinx.coroutines.flow.StateFlow

class ModelClassesProviderImpl(
    private val modelClassManager: ModelClassManager,
) : ModelClassesProvider {

    override suspend fun call(): StateFlow<List<ModelClass>> {
        return modelClassManager.classes
    }
}
