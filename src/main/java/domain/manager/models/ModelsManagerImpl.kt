/*
 * Loads models page by page from the list service for one privacy and writes them into the shared
 * storage. Each getModels call sends the page token that the last response for that privacy
 * returned. getStatus drops every stored token, so the next load for any privacy sends none.
 */
package domain.manager.models

import api.model.ModelsListApi
import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import app.entity.ModelsContainer
import app.mapping.toDomainCollection
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider

internal class ModelsManagerImpl(
    private val modelsService: ModelsListApi,
    private val observableModels: ModelsStorage,
    exceptionHandler: BusinessManager,
) : ModelTrainer,
    BusinessManagerProvider {

    override val businessManager: BusinessManager = exceptionHandler

    // Next pagination token per privacy
    private val modelVersions: MutableMap<Privacy, String?> = mutableMapOf()

    override fun getStatus(): Result<Unit> {
        return runCatching {
            modelVersions.clear()
        }
    }

    override suspend fun getModels(
        privacy: Privacy,
        status: ModelStatus?,
        ignoreCache: Boolean,
    ): Result<Unit> = runCatchingBusinessException {
        // With ignoreCache no token is sent, even if an earlier page for this privacy left one
        // behind.
        val version = if (ignoreCache) null else modelVersions[privacy]
        val models = modelsService.getModels(privacy, status, version)

        // A paged load merges into what is stored, while a load that ignored the cache replaces
        // every stored model of this privacy.
        saveModels(models, privacy, !ignoreCache)
    }

    private suspend fun saveModels(models: ModelsContainer, privacy: Privacy, append: Boolean) {
        val modelsContainer = models.models
        // A null next token is stored too, so the following call for this privacy also sends no
        // token.
        modelVersions[privacy] = models.nextPaginationToken
        val viewData = modelsContainer.map { it.toDomainCollection() }
        if (append) {
            observableModels.upsertModels(viewData)
        }
        else {
            observableModels.replaceModelsFor(viewData, privacy)
        }
    }
}
