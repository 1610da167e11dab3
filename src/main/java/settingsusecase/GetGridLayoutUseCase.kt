/*
 * Contract for reading the saved grid layout as a Result.
 */
package settingsusecase

import app.net.call.SuspendResultCall
import imagegrid.LayoutMode

interface GetGridLayoutUseCase : SuspendResultCall<LayoutMode>
