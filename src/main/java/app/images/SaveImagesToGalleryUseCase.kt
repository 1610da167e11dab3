/*
 * Saving a list of Assets to the gallery, yielding Unit on success.
 */
package app.images

import app.net.call.ResultCall
import asset.Asset

interface SaveImagesToGalleryUseCase : ResultCall<List<Asset>, Unit>
