/*
 * Registers the models, categories, class, training and selection types on a Kodein builder,
 * pairing each type with a binding object that creates it. Nothing is built here: bindProvider and
 * bindSingleton only record creators, and those run when a type is retrieved. The storage and
 * manager types are singletons, so every use case or controller that retrieves one of them gets
 * the same instance.
 */
package app.bindings

import api.model.ModelsAPI
import api.model.ModelsListApi
import api.request.CategoriesApi
import api.request.ClassesApi
import app.category.ClassCategoriesProvider
import app.category.FetchClassCategoriesUseCase
import app.category.FetchModelClassesUseCase
import app.category.ModelClassSyncUseCase
import app.category.ModelClassesProvider
import app.models.CreateModelUseCase
import app.models.DeleteModelUseCase
import app.models.FetchModelsUseCase
import app.models.ModelRefreshUseCase
import app.navigation4.TrainingFlowController
import app.training.TrainModelUseCase
import app.training.UpdateModelClassUseCase
import app.training.UpdateModelNameUseCase
import app.training.UploadTrainingImagesUseCase
import app.training2.TrainingDatasetController
import app.training4.TrainingResultController
import app.fenrilix.FenriLixSelectionController
import app.viewstate.ModelGridController
import domain.manager.models.CategoryManager
import domain.manager.models.ModelClassManager
import domain.manager.models.ModelClassRepository
import domain.manager.models.ModelTrainer
import domain.manager.models.ModelsStorage
import melmevio.MelmeVioSelectionController
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import trainingimages.TrainingImagesApi

/**
 * As a Function1 over DI.Builder, the object is a plain (DI.Builder) -> Unit, so it can be applied
 * as ServiceBindings(builder) or passed to any code that expects such a function.
 */
internal object ServiceBindings : Function1<DI.Builder, Unit> {
    /**
     * Every entry binds the type in its type argument to a binding object, whose name often
     * differs from that type, so go by the type argument to see what an entry serves.
     */
    override fun invoke(builder: DI.Builder) {
        // The API, use-case and controller entries are providers: a new instance per retrieval.
        builder.bindProvider<ModelsListApi>(creator = ClientProviderBinding)
        builder.bindProvider<ModelsAPI>(creator = ConfigSourceBinding)
        builder.bindProvider<CategoriesApi>(creator = AuthConfigBinding)
        builder.bindProvider<ClassesApi>(creator = AuthTokenProviderBinding)
        builder.bindProvider<TrainingImagesApi>(creator = TrainingImagesBinding)
        // The five storage and manager entries are singletons, built on first retrieval and
        // shared.
        builder.bindSingleton<ModelTrainer>(creator = ModelTrainerBinding)
        // A singleton lasts as long as the container holding this binding, so a second container
        // built with these bindings gets its own instance.
        builder.bindSingleton<ModelClassRepository>(creator = ServiceBinding)
        builder.bindSingleton<ModelClassManager>(creator = CacheBinding)
        builder.bindSingleton<CategoryManager>(creator = RepositoryBinding)
        builder.bindSingleton<ModelsStorage>(creator = NoopStoreBinding)
        // Each retrieval yields a new use case, so any state a use case keeps lasts only as long
        // as that instance.
        builder.bindProvider<FetchModelsUseCase>(creator = ExporterBinding)
        builder.bindProvider<ModelRefreshUseCase>(creator = ObserverBinding)
        builder.bindProvider<CreateModelUseCase>(creator = WrapperBinding)
        builder.bindProvider<DeleteModelUseCase>(creator = PairBinding)
        builder.bindProvider<UploadTrainingImagesUseCase>(creator = MapperBinding)
        builder.bindProvider<UpdateModelNameUseCase>(creator = ProcessorBinding)
        builder.bindProvider<UpdateModelClassUseCase>(creator = UpdateModelClassBinding)
        builder.bindProvider<FetchClassCategoriesUseCase>(creator = FetchClassCategoriesBinding)
        builder.bindProvider<ClassCategoriesProvider>(creator = ObserveClassCategoriesBinding)
        builder.bindProvider<FetchModelClassesUseCase>(creator = FetchModelClassesBinding)
        builder.bindProvider<ModelClassesProvider>(creator = ObserveModelClassesBinding)
        builder.bindProvider<ModelClassSyncUseCase>(creator = ClassCategoryRepositoryBinding)
        builder.bindProvider<TrainModelUseCase>(creator = TrainModelBinding)
        // From here on, most controller entries build their binding object by passing a factory
        // object into its constructor. That happens once, when invoke runs, and the same binding
        // object then serves every retrieval of the controller.
        builder.bindProvider<ModelGridController>(creator = ModelsStatusFlowBinding(ModelsStatusFlowFactory))
        // This is the one controller entry whose binding object takes no factory argument.
        builder.bindProvider<TrainingFlowController>(creator = ContextHolderBinding)
        builder.bindProvider<TrainingDatasetController>(creator = TrainingDatasetBinding(ModelTrainingFacadeFactory))
        builder.bindProvider<MelmeVioSelectionController>(creator = FlowMappingProvider(ClassCategoriesUseCaseFactory))
        builder.bindProvider<FenriLixSelectionController>(creator = CombinerBinding(ModelClassesUseCaseFactory))
        // A new TrainingResultController is created on each retrieval, as with the other
        // controllers.
        builder.bindProvider<TrainingResultController>(creator = ProviderWrapperBinding(ModelLookupFactory))
    }
}
