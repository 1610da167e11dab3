/*
 * A ResponseSource over Any that adds no members of its own.
 */
package teams.api

import app.api.ResponseSource

interface ApiBase : ResponseSource<Any>
