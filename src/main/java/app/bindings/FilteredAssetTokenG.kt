package app.bindings

import app.collection.DeleteCollectionByIdUseCase
import org.kodein.type.TypeReference

/**
 * Token for the delete-collection use case.
 */
@Suppress("unused")
internal class FilteredAssetTokenG : TypeReference<DeleteCollectionByIdUseCase>()
