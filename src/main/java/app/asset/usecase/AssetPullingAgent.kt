/*
 * Declares a result call over asset ids that also exposes a tag store.
 */
package app.asset.usecase

import app.asset.TagStore
import app.net.call.ResultCall
import asset.AssetId

interface AssetPullingAgent : ResultCall<List<AssetId>, Unit> {
    val observableAssets: TagStore
}
