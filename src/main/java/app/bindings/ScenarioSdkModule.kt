/*
 * Builds one Kodein module named scenarioSdkModule that imports the core, network, analytics,
 * platform and feature modules, so a container built from it can resolve all their bindings.
 */
package app.bindings

import analytics.di.AnalyticsDependencies
import analytics.di.amplitudeModule
import app.di2.CoreDependencies
import model.NetworkDependencies
import org.kodein.di.DI

object ScenarioSdkModule {
    /**
     * The module value is created once, when the object is first accessed.
     */
    val module: DI.Module = DI.Module("scenarioSdkModule") {
        // imports every feature module
        importAll(
            CoreDependencies,
            NetworkDependencies,
            AnalyticsDependencies,
            platformModule,
            // after platformModule, which declares the EventService set it adds to
            amplitudeModule,
            configurationModule,
            assetModule,
            assetsModule,
            generationModule,
            modelsModule,
            userModule,
            teamsModule,
            homeModule,
            searchModule,
            collectionsModule
        )
    }
}
