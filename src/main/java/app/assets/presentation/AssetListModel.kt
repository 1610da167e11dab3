/*
 * View state pairing an asset filter and a load state, initially inferenceFilter and Loading.
 */
package app.assets.presentation

import app.assets.AssetFilter
import app.loadstate.LoadState
import mvi.ViewState

data class AssetListModel(
    val filter: AssetFilter = AssetFilter.inferenceFilter,
    val state: LoadState = LoadState.Loading,
) : ViewState
