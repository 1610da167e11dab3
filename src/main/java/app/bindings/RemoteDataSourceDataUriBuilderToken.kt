/*
 * Kodein type token whose captured type argument is DataUriBuilder.
 */
package app.bindings

import app.media.DataUriBuilder
import org.kodein.type.TypeReference

class RemoteDataSourceDataUriBuilderToken : TypeReference<DataUriBuilder>()
