/*
 * Serializable record of one model class; no field has a default, so decoding fails if any is
 * missing.
 */
package app.data.category

import app.domain.enums.ClassStatus
import kotlinx.serialization.Serializable

@Serializable
data class ModelClassEntity(
    val category: String,
    val conceptPrompt: String,
    val modelId: String,
    val name: String,
    val prompt: String,
    val slug: String,
    val status: ClassStatus,
    val thumbnails: List<String>
)
