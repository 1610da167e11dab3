/*
 * Registers with Kodein the API clients, managers, use cases and screen controllers for models,
 * categories, classes and training images. API clients are built from an injected dependency and
 * the URL string read from the BaseUrl binding. Managers and storage are singletons, so their
 * state is shared by everything they are injected into. Use cases and controllers are providers
 * and get a fresh object on every retrieval. BaseUrl must be bound in the same container that
 * imports this module.
 */
package app.bindings

import api.model.ModelAPIImpl
import api.model.ModelsAPI
import api.model.ModelsAPIImpl
import api.model.ModelsListApi
import api.request.CategoriesApi
import api.request.CategoryApiImpl
import api.request.ClassesApi
import api.request.ClassesApiImpl
import app.category.ClassCategoriesProvider
import app.category.ClassCategoriesProviderImpl
import app.category.FetchClassCategoriesUseCase
import app.category.FetchClassCategoriesUseCaseImpl
import app.category.FetchModelClassesUseCase
import app.category.FetchModelClassesUseCaseImpl
import app.category.ModelClassesProvider
import app.category.ModelClassesProviderImpl
import app.models.CreateModelUseCase
import app.models.CreateModelUseCaseImpl
import app.models.DeleteModelUseCase
import app.models.DeleteModelUseCaseImpl
import app.models.FetchModelsUseCase
import app.models.FetchModelsUseCaseImpl
import app.models.GetModelByIdImpl
import app.models.ModelRefreshUseCase
import app.navigation4.TrainingFlowController
import app.training.TrainModelUseCase
import app.training.TrainModelUseCaseImpl
import app.training.UpdateModelClassUseCase
import app.training.UpdateModelClassUseCaseImpl
import app.training.UpdateModelNameUseCase
import app.training.UpdateModelNameUseCaseImpl
import app.training.UploadTrainingImagesUseCase
import app.training.UploadTrainingImagesUseCaseImpl
import app.training2.TrainingDatasetController
import app.training4.TrainingResultController
import app.viewstate.ModelGridController
import app.fenrilix.FenriLixSelectionController
import app.network.api.BaseUrl
import domain.manager.models.CategoryManager
import domain.manager.models.ClassCategoryManagerImpl
import domain.manager.models.ModelClassManager
import domain.manager.models.ModelClassManagerImpl
import domain.manager.models.ModelClassRepository
import domain.manager.models.ModelManagerImpl
import domain.manager.models.ModelsStorage
import domain.manager.models.ModelTrainer
import domain.manager.models.ModelsManagerImpl
import domain.manager.models.ModelsStorageImpl
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindProviderOf
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import trainingimages.TrainingImagesAPI
import trainingimages.TrainingImagesAPIImpl
import melmevio.MelmeVioSelectionController

val modelsModule by DI.Module {
  // With bindProvider, each retrieval builds a new client and reads BaseUrl again, so a changed
  // BaseUrl binding reaches new clients but not ones already held.
  bindProvider<ModelsListApi> {
    // The untyped instance() takes its type from the ModelsAPIImpl constructor parameter, so
    // changing that parameter's type changes which binding is resolved.
    ModelsAPIImpl(instance(), instance<BaseUrl>().url)
  }
  bindProvider<ModelsAPI> { ModelAPIImpl(instance(), instance<BaseUrl>().url) }
  bindProvider<CategoriesApi> { CategoryApiImpl(instance(), instance<BaseUrl>().url) }
  bindProvider<ClassesApi> { ClassesApiImpl(instance(), instance<BaseUrl>().url) }
  bindProvider<TrainingImagesAPI> { TrainingImagesAPIImpl(instance(), instance<BaseUrl>().url) }
  // One manager keeps the pagination of the model lists.
  bindSingleton<ModelTrainer> { ModelsManagerImpl(instance(), instance(), instance()) }
  // A singleton is created on its first retrieval and then reused, so every consumer of
  // ModelsStorage shares one ModelsStorageImpl.
  bindSingleton<ModelsStorage> {
    ModelsStorageImpl()
  }
  // The use case is recreated on each retrieval, but any singleton it receives, such as a manager
  // or storage, is the shared one.
  bindProvider<FetchModelsUseCase> { FetchModelsUseCaseImpl(instance()) }
  bindProvider<ModelRefreshUseCase> {
    // ModelRefreshUseCase is served by GetModelByIdImpl, so consumers asking for the refresh
    // interface get this class.
    GetModelByIdImpl(instance(), instance())
  }
  bindProvider<CreateModelUseCase> {
    CreateModelUseCaseImpl(instance())
  }
  bindProvider<DeleteModelUseCase> {
    DeleteModelUseCaseImpl(instance(), instance())
  }
  bindProvider<UploadTrainingImagesUseCase> {
    UploadTrainingImagesUseCaseImpl(instance())
  }
  bindProvider<UpdateModelNameUseCase> {
    UpdateModelNameUseCaseImpl(instance())
  }
  bindProvider<UpdateModelClassUseCase> { UpdateModelClassUseCaseImpl(instance()) }
  bindProvider<TrainModelUseCase> { TrainModelUseCaseImpl(instance()) }
  bindProvider<FetchClassCategoriesUseCase> { FetchClassCategoriesUseCaseImpl(instance()) }
  bindProvider<ClassCategoriesProvider> { ClassCategoriesProviderImpl(instance()) }
  bindProvider<FetchModelClassesUseCase> { FetchModelClassesUseCaseImpl(instance()) }
  bindProvider<ModelClassesProvider> { ModelClassesProviderImpl(instance()) }
  bindSingleton<ModelClassRepository> {
    // The explicit type argument pins the ModelsAPI binding, which is backed by ModelAPIImpl and
    // is separate from the ModelsListApi binding.
    ModelManagerImpl(instance<ModelsAPI>(), instance(),
         instance(), instance())
  }
  bindSingleton<CategoryManager> {
    ClassCategoryManagerImpl(instance<CategoriesApi>(),
        instance())
  }
  bindSingleton<ModelClassManager> {
    ModelClassManagerImpl(instance<ClassesApi>(), instance())
  }
  // Constructor-based providers: each constructor argument is resolved from the container
  bindProviderOf(::MelmeVioSelectionController)
  // Like the other bindProviderOf lines, this gives callers a new controller on every retrieval,
  // so no state is kept between screens.
  bindProviderOf(::FenriLixSelectionController)
  bindProviderOf(::TrainingDatasetController)
  bindProviderOf(::ModelGridController)
  bindProviderOf(::TrainingResultController)
  // The controller gets the container itself instead of its dependencies, so it can retrieve
  // bindings lazily and the factory needs no changes when its needs grow.
  bindProvider { TrainingFlowController(di) }
}
