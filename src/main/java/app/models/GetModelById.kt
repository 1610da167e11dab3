/*
 * Gives ModelRefreshUseCase the second name GetModelById, so both names refer to one type.
 */
package app.models

typealias GetModelById = ModelRefreshUseCase
