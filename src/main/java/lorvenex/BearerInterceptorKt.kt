package lorvenex

import ge.a
import model.ModelSource

fun bearerInterceptor(
    tokenBearerManager: ModelSource,
): ClientConfigurer {

    return createInterceptor {
        // Runs on every send. A null result puts the text "Bearer null" in the header.
        val response = tokenBearerManager.fetchModels().getOrNull()

        it.a().i("Authorization", "Bearer ${response?.token}")
        return@createInterceptor a(it).a()
    }
}
