/*
 * Contract mapping an ImageAsset to an ImageAsset; AssetDetailUpdater implements it.
 */
package app.asset.usecase

import app.net.call.ResultCall
import asset.Asset.ImageAsset

interface AssetDetailUseCase:
    ResultCall<ImageAsset, ImageAsset>
