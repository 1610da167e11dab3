/*
 * Contract for resolving an asset's dimensions, with null meaning unknown.
 */
package app.asset.usecase

import app.net.call.ResultCall
import asset.Asset
import asset.metadata.Dimensions

interface ImageAspectRatioUseCase : ResultCall<Asset, Dimensions?>
