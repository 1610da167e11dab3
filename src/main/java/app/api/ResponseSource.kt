/*
 * Pairs a Ktor HttpClient with a string payload through two read-only properties.
 */
package app.api

import io.ktor.client.HttpClient

interface ResponseSource<T> {
  val source: HttpClient
  val payload: String
}
