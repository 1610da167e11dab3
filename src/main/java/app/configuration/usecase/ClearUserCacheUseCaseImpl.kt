/*
 * Clears locally held user data by chaining five store operations with the then helper in a fixed
 * order. Assets are reset first, then the model trainer's status is requested, then models,
 * collections and palettes are cleared.
 */
package app.configuration.usecase

import app.asset.RemoteDataSource
import app.state.PaletteStore
import app.util.then
import collection2.CollectionStore
import domain.manager.models.ModelTrainer
import domain.manager.models.ModelsStorage

internal class ClearUserCacheUseCaseImpl(
    private val assetManager: RemoteDataSource,
    private val observableCollections: CollectionStore,
    private val modelsManager: ModelTrainer,
    private val observableModels: ModelsStorage,
    private val observablePixelatePalettes: PaletteStore,
) : ClearUserCacheUseCase {
    /**
     * Each step is handed to then as a lambda, so it runs only when the chain reaches it, in the
     * written order.
     */
    override suspend fun call(): Result<Unit> = assetManager.reset() then
            { modelsManager.getStatus() } then
            { observableModels.clearAll() } then
            { observableCollections.clear() } then
            { observablePixelatePalettes.clear() }
}
