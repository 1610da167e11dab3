/*
 * Contract for a call that turns a Uri into an ImageAsset through ResultCall.
 */
package app.asset.usecase

import android.net.Uri
import app.net.call.ResultCall
import asset.Asset.ImageAsset

interface AssetByUriUseCase:
    ResultCall<Uri, ImageAsset>
