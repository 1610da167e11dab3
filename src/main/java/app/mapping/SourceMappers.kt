package app.mapping

import app.data.category.ClassCategoryEntity
import app.data.category.ModelClassEntity
import app.model.ClassCategory
import app.model.ModelClass

/**
 * Maps a stored category to its domain item, field by field.
 */
internal fun ClassCategoryEntity.toDomainItem() =
    ClassCategory(
        name = name,
        slug = slug,
        publishedClassesNumber = publishedClassesNumber
    )

/**
 * Copies every field of the stored class unchanged into the domain model.
 */
internal fun ModelClassEntity.toDomainDetails() =
    ModelClass(
        category = category,
        conceptPrompt = conceptPrompt,
        modelId = modelId,
        name = name,
        prompt = prompt,
        slug = slug,
        status = status,
        thumbnails = thumbnails
    )
