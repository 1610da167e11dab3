/*
 * Builds a Kodein module in which bindProvider creates a new object at every lookup and
 * bindSingleton creates one object per container. The two endpoints and six use cases are
 * therefore rebuilt each time they are injected, and each instance() is resolved by type from
 * whichever module binds it.
 */
package app.bindings

import app.collection.AddAssetsToCollection
import app.collection.AddAssetsToCollectionImpl
import app.collection.CreateCollectionUseCase
import app.collection.CreateCollectionUseCaseImpl
import app.collection.DeleteCollectionByIdUseCase
import app.collection.DeleteCollectionByIdUseCaseImpl
import app.collection.GetAllCollectionsUseCase
import app.collection.GetAllCollectionsUseCaseImpl
import app.collection.RemoveAssetsFromCollection
import app.collection.RemoveAssetsFromCollectionImpl
import app.collection.UpdateCollectionUseCase
import app.collection.UpdateCollectionUseCaseImpl
import app.network.api.BaseUrl
import collection.CollectionAPIImpl
import collection.CollectionsApi
import collection.CollectionsApiImpl
import collection.GetCollectionsApi
import collection2.CollectionManagerImpl
import collection2.CollectionStore
import collection2.InMemoryCollectionStore
import collection2.TeamsRepository
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance

/**
 * The user's collections: the endpoints, the manager over them, the shared in-memory store and the
 * collection use cases. The manager and the store are singletons, so every screen sees one list.
 */
val collectionsModule by DI.Module {
    // Both endpoints take their host from the url of the bound BaseUrl; the first is built through
    // its create function rather than its constructor.
    bindProvider<GetCollectionsApi> { CollectionsApiImpl.create(instance(), instance<BaseUrl>().url) }
    bindProvider<CollectionsApi> { CollectionAPIImpl(instance(), instance<BaseUrl>().url) }
    // TeamsRepository is satisfied by CollectionManagerImpl, which needs three injected
    // dependencies.
    bindSingleton<TeamsRepository> { CollectionManagerImpl(instance(), instance(), instance()) }
    bindSingleton<CollectionStore> { InMemoryCollectionStore() }

    // The use cases are providers, so none of them keeps state between injections; shared state
    // must live in the singletons above.
    bindProvider<GetAllCollectionsUseCase> { GetAllCollectionsUseCaseImpl(instance(), instance()) }
    bindProvider<CreateCollectionUseCase> { CreateCollectionUseCaseImpl(instance()) }
    bindProvider<UpdateCollectionUseCase> { UpdateCollectionUseCaseImpl(instance(), instance()) }
    bindProvider<DeleteCollectionByIdUseCase> { DeleteCollectionByIdUseCaseImpl(instance(), instance()) }
    bindProvider<AddAssetsToCollection> { AddAssetsToCollectionImpl(instance(), instance()) }
    bindProvider<RemoveAssetsFromCollection> { RemoveAssetsFromCollectionImpl(instance(), instance()) }
}
