package app.bindings

import app.network.api.BaseUrl
import org.kodein.type.TypeReference

/**
 * Token for the base URL.
 */
@Suppress("unused")
internal class TextProviderLabelToken : TypeReference<BaseUrl>()
