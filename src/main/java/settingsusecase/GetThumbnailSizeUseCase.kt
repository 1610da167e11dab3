/*
 * Contract for reading the saved thumbnail size as a Result.
 */
package settingsusecase

import app.net.call.SuspendResultCall
import imagegrid.ThumbnailSize

interface GetThumbnailSizeUseCase : SuspendResultCall<ThumbnailSize>
