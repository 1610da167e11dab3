package app.navigation.search

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import app.bindings.assetModule
import app.bindings.assetsModule
import app.bindings.collectionsModule
import app.bindings.searchModule
import app.home2.HomeViewModel
import generation.generationDi
import org.junit.rules.ExternalResource
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The application the search and editor screens run in: the app's modules their graphs take
 * controllers from, over the configuration and user bindings of the generation tests.
 */
class SearchTestApp : Application(), DIAware {
    override val di: DI by DI.lazy {
        extend(generationDi())
        import(assetModule)
        import(assetsModule)
        import(collectionsModule)
        import(searchModule)
        // as the app's viewModels binds it
        bindProvider { HomeViewModel(instance()) }
    }
}

/** The compose rule starts a ComponentActivity, which the app's manifest does not declare. */
object ComposeActivity : ExternalResource() {
    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}
