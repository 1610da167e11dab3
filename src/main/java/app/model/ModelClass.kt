/*
 * Plain data record for a model class, linking to its model by a string id.
 */
package app.model

import app.domain.enums.ClassStatus

data class ModelClass(
    val category: String,
    val conceptPrompt: String,
    val modelId: String,
    val name: String,
    val prompt: String,
    val slug: String,
    val status: ClassStatus,
    val thumbnails: List<String>
)
