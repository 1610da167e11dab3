/*
 * Declares a call that takes search criteria and returns a Result of image assets.
 */
package app.search4

import app.net.call.ResultCall
import app.search.SearchCriteria
import asset.Asset

interface LaunchSearchUseCase: ResultCall<SearchCriteria, List<Asset.ImageAsset>>
