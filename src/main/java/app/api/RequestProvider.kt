/*
 * Exposes an ApiRequest through a read-only property that implementers supply.
 */
package app.api

import app.network.api.ApiRequest

interface RequestProvider {
  val requestInfo: ApiRequest
}
