package lorvenex

import fe.a_2

/**
 * Fun interface, so a lambda can supply one client configuration step.
 */
fun interface ClientConfigurer {
    fun configure(httpClient: a_2)
}
