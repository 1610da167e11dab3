package app.asset.usecase

import app.assets.AssetFilter
import app.net.call.ResultCall
import asset.Asset

interface FetchAssetsUseCase: ResultCall<FetchAssetsUseCase.Input, List<Asset.ImageAsset>>  {

  /**
   * Defaults ask for 100 assets per page with the default filter, unpaged.
   */
  data class Input(
    val filter: AssetFilter = AssetFilter.defaults,
    val pageSize: Int = 100,
    val usePagination: Boolean = false
  )

}
