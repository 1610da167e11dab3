package app.telemetry

import kotlin.reflect.KClass
import org.kodein.log.LogFrontend
import org.kodein.log.LogReceiver
import org.kodein.log.Logger
import org.kodein.log.LoggerFactory
import org.kodein.log.frontend.defaultLogFrontend

/**
 * Built once on first read of getTags; the default lazy mode is synchronized, so concurrent first
 * readers share one instance.
 */
private val tagsLazy: Lazy<LoggerFactory> = lazy(DefaultTagsProvider)

fun getTags(): LoggerFactory = tagsLazy.value

fun moduleTag(module: String): Logger = getTags().newLogger(Logger.Tag("module", module))

fun createTagDelegate(of: KClass<*>): TagDelegate = TagDelegate(of)

/**
 * Wraps this [LogFrontend] so that every tag it is asked for is first rewritten
 * under the `app` package before being handed on.
 */
fun LogFrontend.withoutPackages(): LogFrontend =
    LogFrontend { this@withoutPackages.rewriteTag(it) }

private fun LogFrontend.rewriteTag(tag: Logger.Tag): LogReceiver =
    this.getReceiverFor(Logger.Tag("app", tag.name))

private object DefaultTagsProvider : () -> LoggerFactory {
    override fun invoke(): LoggerFactory =
        LoggerFactory(defaultLogFrontend.withoutPackages())
}
