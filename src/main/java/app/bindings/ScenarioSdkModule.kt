package app.bindings

import analytics.di.AnalyticsModule
import app.di2.CoreModuleProvider
import model.networkDependencies2
import yh.c_2

object ScenarioSdkModule {
    /**
     * Initialised once, on first access to ScenarioSdkModule, so every caller shares this module
     * instance. The string is the module's label.
     */
    val module: c_2.h_2 = c_2.h_2("scenarioSdkModule") {
        // imports every feature module; mask 2 leaves the override flag at its default
        c_2.b_2.a_2.b(
            this,
            arrayOf(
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
            ),
            false,
            2,
            null
        )
    }
}
