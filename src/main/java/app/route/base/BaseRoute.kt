/*
 * Declares an open route base class that adds no members of its own.
 */
package app.route.base

import n4.d_2

open class BaseRoute : d_2()
