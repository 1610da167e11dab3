/*
 * Declares a result call that takes a list of image assets and returns nothing.
 */
package app.asset.usecase

import app.net.call.ResultCall
import asset.Asset.ImageAsset

interface PullAssetsUseCase : ResultCall<List<ImageAsset>, Unit>
