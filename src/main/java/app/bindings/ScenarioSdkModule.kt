package app.bindings

import analytics.di.AnalyticsModule
import app.di2.CoreModuleProvider
import model.networkDependencies2
import org.kodein.di.DI

object ScenarioSdkModule {
    /**
     * Initialised once, on first access to ScenarioSdkModule, so every caller shares this module
     * instance. The string is the module's label.
     */
    val module: DI.Module = DI.Module("scenarioSdkModule") {
        // imports every feature module
        importAll(
            CoreModuleProvider.coreModule,
            networkDependencies2,
            AnalyticsModule.analyticsModule,
            platformDependencies2,
            AppModules.configurationModule2,
            AssetModule.assetModule2,
            AssetsApi.assetsModule,
            GenerationModules.generationModule2,
            modelsModule2,
            AppModules2.userModule2,
            teamsModule2,
            AppModules.homeModule2,
            SearchModule.searchModule2,
            collectionsModule2
        )
    }
}
