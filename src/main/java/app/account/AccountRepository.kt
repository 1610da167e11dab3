/*
 * Declares two suspending account operations, each returning an InferenceContainer, on top of the
 * ResponseSource contract for that same type.
 */
package app.account

import app.api.ResponseSource
import inference.InferenceContainer
import inference.InferenceParametersContainerEntity

interface AccountRepository : ResponseSource<InferenceContainer> {
    suspend fun requestToken(email: String, password: String): InferenceContainer

    suspend fun updateSettings(token: String, settings: InferenceParametersContainerEntity): InferenceContainer
}
