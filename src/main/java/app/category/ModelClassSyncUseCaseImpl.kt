/*
 * The model class sync use case, built around a ModelClassManager given at construction.
 */
package app.category

import domain.manager.models.ModelClassManager

class ModelClassSyncUseCaseImpl(
    private val modelClassManager: ModelClassManager,
) : ModelClassSyncUseCase
