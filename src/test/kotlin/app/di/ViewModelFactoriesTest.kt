/*
 * Checks that two ViewModel factories reach different Kodein bindings for the same class.
 * ArgumentViewModelFactory, given a CollectionId, uses the factory binding, while
 * DiViewModelFactory uses the no-argument provider.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.type.typeToken
import app.di.viewmodel.ArgumentViewModelFactory
import app.di.viewmodel.DiViewModelFactory
import collection3.CollectionId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.direct

class ViewModelFactoriesTest {

    /**
     * collectionId shows which binding built the instance: the argument from the factory, or null
     * from the provider.
     */
    class Presenter(val collectionId: CollectionId?) : ViewModel()

    // Bound as PresentationModule binds ControllerPresenter: with and without a collection id.
    private val di = DI {
        bindFactory { collectionId: CollectionId -> Presenter(collectionId) }
        bindProvider { Presenter(null) }
    }

    @Test
    fun theArgumentFactoryReachesTheFactoryBindingAndThePlainOneTheProvider() {
        // Each provider gets its own ViewModelStore, so the second lookup builds a new Presenter
        // instead of returning the first one.
        val withId = ViewModelProvider(
            ViewModelStore(),
            ArgumentViewModelFactory(di.direct, typeToken(CollectionId::class), CollectionId("c1"), null),
        )[Presenter::class.java]
        val plain = ViewModelProvider(ViewModelStore(), DiViewModelFactory(di, null))[Presenter::class.java]
        assertEquals(CollectionId("c1"), withId.collectionId)
        assertEquals(null, plain.collectionId)
    }
}
