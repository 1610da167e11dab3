/*
 * Checks the cache policy of GetModelByIdImpl. A model already in ModelsStorageImpl is returned
 * without a remote call unless forceRefresh is set. A forced or first fetch is written to storage,
 * so later calls skip the remote.
 */
package app.models

import app.model.Model
import app.model.ModelClass
import app.model.ModelId
import asset.Asset
import domain.manager.models.ModelClassRepository
import domain.manager.models.ModelsStorageImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GetModelByIdImplTest {

    private class Remote : ModelClassRepository {
        val fetched = mutableListOf<String>()
        override suspend fun getModelById(modelId: String) =
            Result.success(Model(id = ModelId(modelId), name = "remote")).also { fetched += modelId }
        override suspend fun trainModel(modelId: String): Result<Model> = TODO()
        override suspend fun deleteModel(modelId: String): Result<Unit> = TODO()
        override suspend fun updateModel(modelId: String, name: String?, modelClass: ModelClass?): Result<Model> = TODO()
        override suspend fun uploadTrainingImage(modelId: String, mediaAsset: Asset.MediaAsset): Result<Asset> = TODO()
        override suspend fun createModel(): Result<Model> = TODO()
    }

    private val remote = Remote()
    private val storage = ModelsStorageImpl()
    /**
     * GetModelById is the ModelRefreshUseCase type, so the instance is called directly with a
     * ModelRefreshInput.
     */
    private val getModelById: GetModelById = GetModelByIdImpl(storage, remote)

    @Test
    fun aStoredModelIsServedFromTheStoreUnlessARefreshIsForced() = runBlocking {
        storage.upsertModels(listOf(Model(id = ModelId("m1"), name = "stored")))

        assertEquals("stored", getModelById(ModelRefreshUseCase.ModelRefreshInput(ModelId("m1"))).getOrThrow().name)
        // The stored copy answered, so the remote was never asked.
        assertEquals(emptyList<String>(), remote.fetched)

        assertEquals("remote", getModelById(ModelRefreshUseCase.ModelRefreshInput(ModelId("m1"), forceRefresh = true)).getOrThrow().name)
        // The forced fetch replaced the stored entry for m1 instead of adding a second one, so
        // single finds exactly one model, named remote.
        assertEquals("remote", storage.modelsFlow.value.single().name)
    }

    @Test
    fun anUnknownModelIsFetchedAndStored() = runBlocking {
        getModelById(ModelRefreshUseCase.ModelRefreshInput(ModelId("m2"))).getOrThrow()
        getModelById(ModelRefreshUseCase.ModelRefreshInput(ModelId("m2"))).getOrThrow()
        // The first call fetched and stored m2, and the second found it in storage, so the remote
        // saw m2 only once.
        assertEquals(listOf("m2"), remote.fetched)
    }
}
