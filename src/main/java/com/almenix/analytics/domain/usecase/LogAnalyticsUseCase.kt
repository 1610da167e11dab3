/*
 * Lets analytics.AnalyticsUseCase be imported from here as LogAnalyticsUseCase.
 */
package com.almenix.analytics.domain.usecase

typealias LogAnalyticsUseCase = analytics.AnalyticsUseCase
