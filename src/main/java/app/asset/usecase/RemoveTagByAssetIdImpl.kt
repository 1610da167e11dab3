/*
 * Removes a tag through the search API. It returns a copy of the asset without the tags the API
 * reported as removed, wrapped in a Result.
 */
package app.asset.usecase

import app.asset.AssetSearchApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class RemoveTagByAssetIdImpl(
    private val assetTagManager: AssetSearchApi
) : TaggedAssetUseCase {
    /**
     * first() throws NoSuchElementException if the flow completes empty, so that case also becomes
     * a failed Result.
     */
    override suspend fun call(
        input: TaggedAssetUseCase.Input
    ) = runCatching {
        // Upstream errors are rethrown unchanged and end up in the Result
        val removedTags = assetTagManager.removeTag(
            input.asset.id.value,
            input.tag
        ).catch { throw it }.first()
        input.asset.copy(
            tags = input.asset.tags -
                    removedTags
        )
    }
}
