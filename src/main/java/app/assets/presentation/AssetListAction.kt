/*
 * Refresh reloads the list from scratch, while GetMore fetches and appends the next page.
 */
package app.assets.presentation

import mvi.Action

sealed interface AssetListAction : Action {
  data object Refresh : AssetListAction
  data object GetMore : AssetListAction
}
