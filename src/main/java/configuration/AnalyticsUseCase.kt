package configuration

/**
 * A reporting service set up once, when the application starts.
 */
interface AnalyticsUseCase {
    fun configure()
}
