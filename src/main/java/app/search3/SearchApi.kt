/*
 * Declares a suspending search that posts a request with page parameters and returns the response,
 * extending ResponseSource.
 */
package app.search3

import app.api.ResponseSource
import app.search5.PageParam
import app.search5.PostSearchRequest
import app.search5.PostSearchResponse

public interface SearchApi :
  ResponseSource<PostSearchResponse> {
  public suspend fun search(body: PostSearchRequest, parameters: Map<PageParam, String>):
      PostSearchResponse
}
