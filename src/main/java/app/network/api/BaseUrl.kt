/*
 * Wraps a host string that is checked on construction, so creating one from a non-matching string
 * throws IllegalArgumentException.
 */
package app.network.api

@JvmInline
value class BaseUrl(
    val url: String,
) {
    init {
        require(isValid(url)) { "The base URL [$url] format is wrong." }
    }

    private companion object {
        /**
         * matches needs the whole string to fit, so a scheme, port or path makes it fail.
         */
        fun isValid(string: String): Boolean =
            "([a-zA-Z0-9-_]+\\.)*[a-zA-Z0-9][a-zA-Z0-9-_]+\\.[a-zA-Z]{2,11}?"
                .toRegex()
                .matches(string)
    }
}
