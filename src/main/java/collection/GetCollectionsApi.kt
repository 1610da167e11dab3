/*
 * Declares fetching one page of collections, given an optional pagination token.
 */
package collection

import app.api.ResponseSource
import app.data.collection.GetCollectionsResponse

interface GetCollectionsApi : ResponseSource<GetCollectionsResponse> {

    suspend fun getCollections(nextPaginationToken: String?): GetCollectionsResponse
}
