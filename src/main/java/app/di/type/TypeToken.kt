package app.di.type

import org.kodein.type.TypeToken
import org.kodein.type.erased
import kotlin.reflect.KClass

/**
 * The container's type token for a class, as factory bindings key their argument.
 */
fun <T : Any> typeToken(type: KClass<T>): TypeToken<T> = erased(type)
