/*
 * Contract for saving a thumbnail size and reporting success or failure.
 */
package settingsusecase

import app.net.call.ResultCall
import imagegrid.ThumbnailSize

interface SaveThumbnailSizeUseCase : ResultCall<ThumbnailSize, Unit>
