package app.telemetry

import gi.d_2
import gi.f_2
import gi.g_2
import gi.h_2
import kotlin.reflect.KClass

/**
 * Built once on first read of getTags; the default lazy mode is synchronized, so concurrent first
 * readers share one instance.
 */
private val tagsLazy: Lazy<h_2> = lazy(DefaultTagsProvider)

val getTags: h_2
    get() = tagsLazy.value

fun moduleTag(module: String): g_2 = getTags.a(g_2.d_2("module", module))

fun createTagDelegate(of: KClass<*>): TagDelegate = TagDelegate(of)

/**
 * Wraps this [d_2] so that every tag it is asked for is first rewritten
 * under the `app` package before being handed on.
 */
fun d_2.withoutPackages(): d_2 =
    d_2 { this@withoutPackages.rewriteTag(it) }

private fun d_2.rewriteTag(tag: g_2.d_2): f_2 =
    this.a(g_2.d_2("app", tag.a()))

private object DefaultTagsProvider : () -> h_2 {
    override fun invoke(): h_2 =
        h_2(hi.d_2.c().withoutPackages())
}
