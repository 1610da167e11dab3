/*
 * Contract for fetching models by privacy, status and refresh flag.
 */
package app.models

import app.net.call.ResultCall

interface FetchModelsUseCase : ResultCall<FetchModelInput, Unit>
