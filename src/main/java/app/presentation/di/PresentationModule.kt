package app.presentation.di

import app.assets.viewmodel.AssetsViewModel
import app.dataset.viewmodel.DatasetViewModel
import app.home2.HomeViewModel
import app.presenter.ControllerPresenter
import app.presenter2.ControllerPresenter as HomeFlowViewModel
import collection3.CollectionId
import controller.HomeViewModel as ModelGridViewModel
import controller2.CategoryViewModel
import generation.presenter.GenerationPresenter
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProviderOf
import org.kodein.di.instance
import ui.viewmodel.JaldeTecViewModel

/**
 * Presentation layer view models.
 * Each one is built by its constructor from the controller resolved in the container.
 */
val viewModels by DI.Module {

    // Providers build a new instance on every retrieval, so no view model is shared between
    // callers.
    bindProviderOf(::HomeFlowViewModel)

    bindProviderOf(::ModelGridViewModel)

    bindProviderOf(::CategoryViewModel)

    bindProviderOf(::DatasetViewModel)

    bindProviderOf(::GenerationPresenter)

    bindProviderOf(::JaldeTecViewModel)

    // One presenter per collection: the collection id is handed on to the flow controller factory
    bindFactory { collectionId: CollectionId ->
        ControllerPresenter(
            instance(arg = collectionId)
        )
    }

    // Kept apart from the factory above by its argument type: a ControllerPresenter retrieved with
    // no argument comes from here, one retrieved with a CollectionId comes from the factory.
    bindProviderOf(::ControllerPresenter)

    bindProviderOf(::AssetsViewModel)

    bindProviderOf(::HomeViewModel)
}
