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
import bi.a0_2
import bi.o_2
import domain.manager.models.CategoryManager
import domain.manager.models.ModelClassManager
import domain.manager.models.ModelClassRepository
import domain.manager.models.ModelTrainer
import domain.manager.models.ModelsStorage
import ii.d_2
import ii.r_2
import melmevio.MelmeVioSelectionController
import trainingimages.TrainingImagesApi
import yh.c_2

/**
 * A plain Function1 on the builder, so this object can be passed wherever a builder block is
 * expected. It holds no state, so every invoke call repeats the same registrations in the same
 * order.
 */
internal object ServiceBindings : Function1<c_2.b_2, Unit> {
    /**
     * Every entry keys on the type returned by a token's a() together with a class literal, both
     * handed to d_2. Token names often differ from the class they pair with, so go by the class
     * literal to see what an entry serves.
     */
    override fun invoke(builder: c_2.b_2) {
        // The API, use-case and controller entries all use the short form: builder.a(), the key,
        // then a binding object.
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ConfigSourceKeyTypeToken().a()), ModelsListApi::class.java), ClientProviderBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ConfigSourceTypeToken().a()), ModelsAPI::class.java), ConfigSourceBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(AuthConfigTypeToken().a()), CategoriesApi::class.java), AuthConfigBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(AuthTokenProviderTypeToken().a()), ClassesApi::class.java), AuthTokenProviderBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(AppSettingsTypeToken().a()), TrainingImagesApi::class.java), TrainingImagesBinding),
        )
        // The five storage and manager entries use the longer form, which also passes builder.c(),
        // builder.i(), null and true. Copy an existing entry of this group when adding one, so
        // those extra arguments stay the same.
        builder.f(
            null,
            null,
            a0_2(builder.c(), builder.a(), builder.i(), d_2(r_2.f(ClientToken().a()), ModelTrainer::class.java), null, true, ModelTrainerBinding),
        )
        builder.f(
            null,
            null,
            a0_2(builder.c(), builder.a(), builder.i(), d_2(r_2.f(EngineToken().a()), ModelClassRepository::class.java), null, true, ServiceBinding),
        )
        builder.f(
            null,
            null,
            a0_2(builder.c(), builder.a(), builder.i(), d_2(r_2.f(ModelRepositoryTypeToken().a()), ModelClassManager::class.java), null, true, CacheBinding),
        )
        builder.f(
            null,
            null,
            a0_2(builder.c(), builder.a(), builder.i(), d_2(r_2.f(CategoryRepositoryRefTypeToken().a()), CategoryManager::class.java), null, true, RepositoryBinding),
        )
        builder.f(
            null,
            null,
            a0_2(builder.c(), builder.a(), builder.i(), d_2(r_2.f(ModelObservableTypeToken().a()), ModelsStorage::class.java), null, true, NoopStoreBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(FetchModelsUseCaseTypeToken().a()), FetchModelsUseCase::class.java), ExporterBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(GetModelByIdTypeToken().a()), ModelRefreshUseCase::class.java), ObserverBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(CreateModelUseCaseTypeToken().a()), CreateModelUseCase::class.java), WrapperBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(DeleteModelUseCaseTypeToken().a()), DeleteModelUseCase::class.java), PairBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ExecutorToken().a()), UploadTrainingImagesUseCase::class.java), MapperBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(RendererToken().a()), UpdateModelNameUseCase::class.java), ProcessorBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(DispatcherToken().a()), UpdateModelClassUseCase::class.java), UpdateModelClassBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ChannelToken().a()), FetchClassCategoriesUseCase::class.java), FetchClassCategoriesBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(HandlerToken().a()), ClassCategoriesProvider::class.java), ObserveClassCategoriesBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(FetchModelClassesTypeToken().a()), FetchModelClassesUseCase::class.java), FetchModelClassesBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ObserveModelClassesTypeToken().a()), ModelClassesProvider::class.java), ObserveModelClassesBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ClassCategoryRepositoryTypeToken().a()), ModelClassSyncUseCase::class.java), ClassCategoryRepositoryBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ContextHolderTypeToken().a()), TrainModelUseCase::class.java), TrainModelBinding),
        )
        // From here on each binding wraps a factory object. The wrapper expression is evaluated
        // once per invoke call, not once per entry lookup.
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ModelGridTypeToken().a()), ModelGridController::class.java), ModelsStatusFlowBinding(ModelsStatusFlowFactory)),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ContextHolderTypeToken2().a()), TrainingFlowController::class.java), ContextHolderBinding),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(RouterToken().a()), TrainingDatasetController::class.java), TrainingDatasetBinding(ModelTrainingFacadeFactory)),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(SchedulerToken().a()), MelmeVioSelectionController::class.java), FlowMappingProvider(ClassCategoriesUseCaseFactory)),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ListenerToken().a()), FenriLixSelectionController::class.java), CombinerBinding(ModelClassesUseCaseFactory)),
        )
        builder.f(
            null,
            null,
            o_2(builder.a(), d_2(r_2.f(ModelLookupTypeToken().a()), TrainingResultController::class.java), ProviderWrapperBinding(ModelLookupFactory)),
        )
    }
}
