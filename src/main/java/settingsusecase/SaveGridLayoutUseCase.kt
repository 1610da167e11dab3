/*
 * Contract for saving a grid layout and reporting success or failure.
 */
package settingsusecase

import app.net.call.ResultCall
import imagegrid.LayoutMode

interface SaveGridLayoutUseCase : ResultCall<LayoutMode, Unit>
