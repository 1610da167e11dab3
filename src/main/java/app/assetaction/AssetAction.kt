package app.assetaction

import mvi.Action

interface AssetAction : Action {
    /**
     * Stateless, so one instance serves every close request.
     */
    data object Close : AssetAction
}
