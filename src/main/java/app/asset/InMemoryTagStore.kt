/*
 * Keeps image assets in one MutableStateFlow and exposes it read-only, so observers get the
 * current list and every later change. Writes that depend on the current list go through update,
 * which reruns its lambda if the value changed meanwhile, so concurrent merges and removals don't
 * overwrite each other.
 */
package app.asset

import app.util.mergeAssetLists
import asset.Asset
import asset.AssetId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * InMemory-Implementierung für [TagStore] — verwendet eine MutableStateFlow, erlaubt
 * Lesen/Schreiben Beobachten und atomare Änderungen.
 */
class InMemoryTagStore : TagStore {

    /**
     * The list starts empty, so new observers first see an empty list.
     */
    private val tagsState = MutableStateFlow(listOf<Asset.ImageAsset>())
    private val tagsFlow: StateFlow<List<Asset.ImageAsset>> = tagsState.asStateFlow()

    override fun observeTags(): StateFlow<List<Asset.ImageAsset>> = tagsFlow

    override suspend fun addTags(assets: List<Asset.ImageAsset>) {
        // mergeAssetLists decides how assets already in the store combine with the new ones.
        tagsState.update { current -> mergeAssetLists(current, assets) }
    }

    override suspend fun replaceTags(assets: List<Asset.ImageAsset>) {
        // Plain assignment drops the current list outright, and StateFlow emits nothing if the new
        // list equals the old one.
        tagsState.value = assets
    }

    override suspend fun addTag(asset: Asset.ImageAsset) {
        // The single asset is wrapped in a list so it follows the same merge rules as addTags.
        tagsState.update { current -> mergeAssetLists(current, listOf(asset)) }
    }

    override suspend fun removeTagsById(ids: List<AssetId>) {
        // The check is linear in ids, so the cost is assets times ids.
        tagsState.update { current -> current.filter { it.id !in ids } }
    }

    /**
     * runCatching turns any exception into a failed Result instead of throwing it.
     */
    override fun clear(): Result<Unit> = kotlin.runCatching { tagsState.update { listOf<Asset.ImageAsset>() } }
}
