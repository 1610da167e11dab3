/*
 * Gives app.models.ModelRefreshUseCase a second name, GetModelById, in this package.
 */
package usecase

typealias GetModelById = app.models.ModelRefreshUseCase
