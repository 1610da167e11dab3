/*
 * Kodein type token whose captured type argument is TaggedAssetUseCase.
 */
package app.bindings

import app.asset.usecase.TaggedAssetUseCase
import org.kodein.type.TypeReference

class TaggedAssetUseCaseToken : TypeReference<TaggedAssetUseCase>()
