/*
 * Privacy setting whose two constants serialize as the lowercase strings "private" and "public",
 * not as their Kotlin names.
 */
package app.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.domain.model.common.Privacy")
enum class Privacy {
    @SerialName("private")
    Private,

    @SerialName("public")
    Public
}
