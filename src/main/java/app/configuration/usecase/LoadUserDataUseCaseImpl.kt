/*
 * Starts four independent loading jobs for a user: collections, public models, private models and
 * pixelate palettes.
 */
package app.configuration.usecase

import app.collection.GetAllCollectionsUseCase
import app.domain.model.Privacy
import app.models.FetchModelInput
import app.models.FetchModelsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class LoadUserDataUseCaseImpl(
    private val getAllCollections: GetAllCollectionsUseCase,
    private val fetchModels: FetchModelsUseCase,
    private val fetchPixelateColorPalettes: FetchPixelateColorPalettesUseCase,
) : LoadUserDataUseCase, CoroutineScope by MainScope() {

    /**
     * launch returns at once, so this succeeds once the jobs are started; it does not wait for
     * them, and their Results are discarded.
     */
    override suspend fun call(): Result<Unit> = runCatching {
        launch { getAllCollections.call() }
        launch { fetchModels.call(FetchModelInput(privacy = Privacy.Public)) }
        launch { fetchModels.call(FetchModelInput(privacy = Privacy.Private)) }
        launch { fetchPixelateColorPalettes.call() }
    }
}
