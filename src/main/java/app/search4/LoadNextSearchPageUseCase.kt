/*
 * Declares a suspending call with no input that returns a Result of image assets.
 */
package app.search4

import app.net.call.SuspendResultCall
import asset.Asset

interface LoadNextSearchPageUseCase: SuspendResultCall<List<Asset.ImageAsset>>
