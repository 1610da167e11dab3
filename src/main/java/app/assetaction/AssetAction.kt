package app.assetaction

import android.net.Uri
import mvi.Action

sealed interface AssetAction : Action {
    /** Uploads the image at [uri]; once uploaded it is the image the next search goes by. */
    data class Upload(val uri: Uri) : AssetAction

    /** Searches for [query] with the image filter of the current criteria. */
    data class Search(val query: String) : AssetAction

    /**
     * Stateless, so one instance serves every close request.
     */
    data object Close : AssetAction
}
