package logging

import ji.a_2
import ji.b_2

/**
 * Creates a logger with the given name.
 */
public fun loggerFor(name: String): a_2 = b_2.j(name)
