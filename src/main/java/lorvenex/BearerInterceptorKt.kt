package lorvenex

import model.ModelSource

fun bearerInterceptor(
    tokenBearerManager: ModelSource,
): ClientConfigurer {

    return createInterceptor {
        // Runs on every send. A null result puts the text "Bearer null" in the header.
        val response = tokenBearerManager.getBearerTokens().getOrNull()

        it.headers.set("Authorization", "Bearer ${response?.accessToken}")
        return@createInterceptor execute(it)
    }
}
