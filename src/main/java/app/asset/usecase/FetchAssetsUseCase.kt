package app.asset.usecase

import app.assets.AssetFilter
import app.net.call.ResultCall
import asset.Asset

interface FetchAssetsUseCase: ResultCall<FetchAssetsUseCase.Input, List<Asset.ImageAsset>>  {

  /**
   * Defaults ask for 100 inference assets per page, unpaged.
   */
  data class Input(
    val filter: AssetFilter = AssetFilter.inferenceFilter,
    val pageSize: Int = 100,
    val usePagination: Boolean = false
  )

}
