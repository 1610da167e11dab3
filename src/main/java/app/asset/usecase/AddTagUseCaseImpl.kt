package app.asset.usecase

import app.asset.AssetSearchApi
import asset.Asset.ImageAsset
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Adds a tag to an asset and returns a copy of the asset with the tags reported back.
 */
class AddTagUseCaseImpl(
    private val assetTagManager: AssetSearchApi,
) : AddTagUseCase {
    override suspend fun call(input: AddTagUseCase.Input): Result<ImageAsset> {
        return try {
            // Only the first emission is used; an empty flow makes first() throw, which is
            // returned as a failure.
            val addedTags = assetTagManager.addTag(input.asset.id.value, input.tag)
                .catch { error ->
                    throw error
                }.first()
            // Reported tags are appended to the existing ones, and duplicates are kept.
            val tags = input.asset.tags + addedTags
            Result.success(input.asset.copy(tags = tags))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
