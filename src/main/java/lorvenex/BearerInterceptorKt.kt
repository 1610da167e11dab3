package lorvenex

import model.ModelSource

fun bearerInterceptor(
    tokenBearerManager: ModelSource,
): ClientConfigurer {

    return createInterceptor {
        // Runs on every send. A failed token lookup is thrown to the caller.
        val response = tokenBearerManager.getBearerTokens().getOrThrow()

        it.headers.set("Authorization", "Bearer ${response.accessToken}")
        return@createInterceptor execute(it)
    }
}
