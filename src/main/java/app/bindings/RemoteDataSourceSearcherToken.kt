/*
 * Kodein type token whose captured type argument is Searcher.
 */
package app.bindings

import api.Searcher
import org.kodein.type.TypeReference

class RemoteDataSourceSearcherToken : TypeReference<Searcher>()
