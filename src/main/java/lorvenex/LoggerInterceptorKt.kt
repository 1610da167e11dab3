package lorvenex

import io.ktor.client.call.save
import io.ktor.client.statement.bodyAsText
import io.ktor.client.utils.EmptyContent
import org.kodein.log.Logger
import kotlin.time.DurationUnit
import kotlin.time.measureTimedValue

fun loggerInterceptor(logger: Logger): ClientConfigurer = createInterceptor {
    val requestLog = StringBuilder()
    requestLog.appendLine()
    val request = it
    // Strips the UNKNOWN_TEAM_ID placeholder from the logged URL, whether it is the first or a
    // later query parameter.
    val url = request.method.value + " " + request.url.buildString()
        .replace("&teamId=UNKNOWN_TEAM_ID", "")
        .replace("?teamId=UNKNOWN_TEAM_ID", "")
    requestLog.append("HttpRequest $url")
    requestLog.appendLine()
    requestLog.append("Headers:")
    requestLog.appendLine()
    request.headers.build().forEach { name, value ->
        val shownValue = if (name.equals("Authorization", ignoreCase = true)) "***" else value
        requestLog.append(" -> $name: $shownValue")
        requestLog.appendLine()
    }
    var body: Any? = request.body
    // A body equal to EmptyContent is treated as absent and not logged.
    if (body == EmptyContent) {
        body = null
    }
    if (body != null) {
        requestLog.append("BODY: $body")
        requestLog.appendLine()
    }

    // Only the call inside this block is timed. The call is saved so that its body can be read
    // here for the log and again by the caller.
    val (content, duration) = measureTimedValue {
        execute(request).save()
    }
    val responseLog = StringBuilder().apply {
        appendLine()
        append(content.response)
        appendLine()
        append("Headers:")
        appendLine()
        content.response.headers.forEach { name, value ->
            append(" -> $name: $value")
            appendLine()
        }
        // Without an Accept header, the response body is skipped too.
        val acceptHeader = request.headers["Accept"]
        // Image bodies are not logged
        if (acceptHeader != null && !acceptHeader.contains("image")) {
            val responseString = content.response.bodyAsText()
            append("Body: $responseString")
            appendLine()
        }
        append("Duration: ${duration.toString(DurationUnit.SECONDS, 2)}")
        appendLine()
    }
    // The request entry is written only after the response arrives, so the two entries appear
    // together.
    logger.debug { requestLog.toString() }
    logger.debug { responseLog.toString() }
    return@createInterceptor content
}
