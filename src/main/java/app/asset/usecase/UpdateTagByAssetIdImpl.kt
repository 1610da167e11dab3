/*
 * Renames a tag through the search API, then returns a local copy of the asset with the old tag
 * replaced. If the API emits nothing, it fails with ChangeFailure.NotUpdated.
 */
package app.asset.usecase

import app.asset.AssetSearchApi
import billing.ChangeFailure
import kotlinx.coroutines.flow.firstOrNull

class UpdateTagByAssetIdImpl(
    private val assetTagManager: AssetSearchApi
):UpdateTagByAssetIdUseCase{
    override suspend fun call(
        input: UpdateTagByAssetIdUseCase.UpdateTagInput
    ) = runCatching {
        val updateSuccess = assetTagManager.updateTag(
            input.asset.id.value,
            input.oldTag,
            input.newTag
        ).firstOrNull()

        // firstOrNull gives null when the flow completes without emitting. Any emitted non-null
        // value counts as success, whatever it holds.
        if (updateSuccess == null){
            throw ChangeFailure.NotUpdated()
        }

        // Every occurrence of oldTag is replaced; for example, tags [a, b, a] renamed a to c
        // become [c, b, c].
        input.asset.copy(
            tags = input.asset.tags.map { tag ->
                if (tag == input.oldTag) input.newTag
                else tag
            }
        )
    }
}
