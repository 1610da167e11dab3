package app.api

import fe.HttpClient

/**
 * Supplies an HttpClient and a String payload together from one implementer.
 */
interface ResponseSource<T> {
  fun getSource(): HttpClient
  fun getPayload(): String
}
