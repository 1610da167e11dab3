package lorvenex

import bf.g
import ge.a
import gi.g_2
import pf.o0_2
import re.b
import kotlin.time.DurationUnit
import kotlin.time.measureTimedValue

fun loggerInterceptor(logger: g_2): ClientConfigurer = createInterceptor {
    val requestLog = StringBuilder()
    requestLog.appendLine()
    val request = it
    // Strips the UNKNOWN_TEAM_ID placeholder from the logged URL, whether it is the first or a
    // later query parameter.
    val url = request.h().f() + " " + request.i().c()
        .replace("&teamId=UNKNOWN_TEAM_ID", "")
        .replace("?teamId=UNKNOWN_TEAM_ID", "")
    requestLog.append("HttpRequest $url")
    requestLog.appendLine()
    requestLog.append("Headers:")
    requestLog.appendLine()
    request.a().p().g { name, value ->
        val shownValue = if (name.equals("Authorization", ignoreCase = true)) "***" else value
        requestLog.append(" -> $name: $shownValue")
        requestLog.appendLine()
    }
    var body = request.d()
    // A body equal to se.d_2.a is treated as absent and not logged.
    if (body == se.d_2.a) {
        body = null
    }
    if (body != null) {
        requestLog.append("BODY: $body")
        requestLog.appendLine()
    }

    // Only the call inside this block is timed.
    val (content, duration) = measureTimedValue {
        a(request).a()
    }
    val responseLog = StringBuilder().apply {
        appendLine()
        append(content.f())
        appendLine()
        append("Headers:")
        appendLine()
        content.f().a().g { name, value ->
            append(" -> $name: $value")
            appendLine()
        }
        // Without an Accept header, the response body is skipped too.
        val acceptHeader = request.a().f("Accept")
        // Image bodies are not logged
        if (acceptHeader != null && !acceptHeader.contains("image")) {
            val responseString = content.f().b()
            append("Body: $responseString")
            appendLine()
        }
        append("Duration: ${duration.toString(DurationUnit.SECONDS, 2)}")
        appendLine()
    }
    // The request entry is written only after the response arrives, so the two entries appear
    // together.
    logger.a(g_2.c_2.DEBUG, null, o0_2.g())?.let {
        val formatted = requestLog.toString()?.let { rl ->
            logger.b(rl, it)
        }
        logger.c().forEach { sink ->
            sink.a(it, formatted)
        }
    }
    logger.a(g_2.c_2.DEBUG, null, o0_2.g())?.let {
        val formatted = responseLog.toString()?.let { rl ->
            logger.b(rl, it)
        }
        logger.c().forEach { sink ->
            sink.a(it, formatted)
        }
    }
    return@createInterceptor content
}
