package app.bindings

import app.asset.TagStore
import org.kodein.type.TypeReference

/**
 * Token for the tag store.
 */
@Suppress("unused")
internal class TextProviderTypeToken : TypeReference<TagStore>()
