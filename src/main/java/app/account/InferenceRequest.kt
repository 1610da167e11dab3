/*
 * Marks response sources whose result type is left as Any.
 */
package app.account

import app.api.ResponseSource

interface InferenceRequest : ResponseSource<Any>
