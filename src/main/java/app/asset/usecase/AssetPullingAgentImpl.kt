/*
 * Watches the tag store's asset lists and fills in assets not marked complete. The init block
 * collects observeTags, and each emission passes the incomplete ids to call. call launches one
 * pull per id not already pending. Every asset the pull emits has the bytes at its base URL
 * downloaded and is written back to the store with that data. The id is then released so that a
 * later emission can pull it again.
 */
package app.asset.usecase

import app.asset.RemoteDataSource
import app.asset.TagStore
import asset.Asset.ImageAsset
import asset.AssetId
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.readBytes
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Watches the observable assets and downloads the data of every incomplete asset.
 */
class AssetPullingAgentImpl(
    override val observableAssets: TagStore,
    private val assetManager: RemoteDataSource,
    private val httpClient: HttpClient,
) : AssetPullingAgent, CoroutineScope {

    /**
     * Every launched coroutine runs on the Default dispatcher, because the class's own
     * coroutineContext delegates to this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // Ids currently being pulled, so that the same asset is not pulled twice at once.
    private val pendingIds = linkedSetOf<AssetId>()

    /**
     * Collection starts as soon as the agent is constructed.
     */
    init {
        launch {
            observableAssets.observeTags()
                .collect(AssetListCollector(this@AssetPullingAgentImpl))
        }
    }

    private class AssetListCollector(private val agent: AssetPullingAgentImpl) :
        FlowCollector<List<ImageAsset>> {

        override suspend fun emit(value: List<ImageAsset>) {
            agent.call(
                value.filter { !it.complete }.map { it.id }
            )
        }
    }

    override suspend fun call(input: List<AssetId>): Result<Unit> {
        return try {
            // add returns false for an id that is already pending, so duplicates within one list
            // or across emissions are dropped; for example, [a, a, b] launches two pulls.
            input.filter { id -> synchronized(pendingIds) { pendingIds.add(id) } }
                .onEach { id ->
                    launch {
                        try {
                            assetManager.pullAsset(id.value)
                                .collect(AssetPullCollector(this@AssetPullingAgentImpl))
                        } catch (e: Throwable) {
                            // A failed pull is ignored; the id is released below.
                        }
                        // Runs after a successful pull or a caught failure, so a later emission
                        // can pull the id again.
                        synchronized(pendingIds) { pendingIds.remove(id) }
                    }
                }
            // Success means only that the pulls were launched, not that they finished.
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    private class AssetPullCollector(private val agent: AssetPullingAgentImpl) :
        FlowCollector<ImageAsset> {

        // Downloads the asset's content and stores the asset with its data.
        override suspend fun emit(value: ImageAsset) {
            val bytes = agent.httpClient.get {
                url(value.url.base)
            }.readBytes()
            agent.observableAssets.addTag(value.copy(data = bytes))
        }
    }
}
