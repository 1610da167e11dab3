/*
 * Fetches image assets from the remote source. A paging config is kept between calls, so each
 * paged call continues from the token the last fetch returned.
 */
package app.asset.usecase

import app.asset.RemoteDataSource
import app.assets.FetchAssetsConfig
import app.assets.withPaginationToken
import asset.Asset

class FetchAssetsUseCaseImpl(
  private val assetManager: RemoteDataSource
) : FetchAssetsUseCase {

  // paging state carried between calls
  private var state: FetchAssetsConfig = FetchAssetsConfig()

  override suspend fun call(input: FetchAssetsUseCase.Input): Result<List<Asset.ImageAsset>> {
    return runCatching {

      // When paging is on and no token is stored, this returns an empty list without calling the
      // remote source.
      if (input.usePagination && state.paginationToken == null) {
        return Result.success(listOf())
      }

      val configBasedOnLocals =
        state.copy(pageSize = input.pageSize).copy(filter = input.filter)

      state = configBasedOnLocals.withPaginationToken(
        paginationEnabled = input.usePagination
      )

      //fetch assets
      val fetchResult = assetManager.fetchAssets(state).getOrThrow()

      // Keeps the returned token for the next paged call.
      state = state.copy(paginationToken = fetchResult.paginationToken)

      fetchResult.assets
    }
  }
}
