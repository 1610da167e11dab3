package app.bindings

import app.collection.GetAllCollectionsUseCase
import org.kodein.type.TypeReference

/**
 * Token for the get-all-collections use case.
 */
@Suppress("unused")
internal class FilteredAssetTokenF : TypeReference<GetAllCollectionsUseCase>()
