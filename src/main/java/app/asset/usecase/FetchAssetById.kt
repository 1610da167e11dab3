/*
 * Fetches a single image asset by its id as a ResultCall.
 */
package app.asset.usecase

import app.net.call.ResultCall
import asset.Asset
import asset.AssetId

interface FetchAssetById : ResultCall<AssetId, Asset.ImageAsset>
