/*
 * Gives AnalyticsUseCase the second name LogAnalyticsUseCase, so both names refer to one type.
 */
package analytics

typealias LogAnalyticsUseCase = AnalyticsUseCase
