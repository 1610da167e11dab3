package app.navigation.assetlist

import analytics.di.AnalyticsDependencies
import android.app.Application
import app.account.AccountRepository
import app.account.InferenceAPIImpl
import app.account2.AccountSession
import app.account2.AuthenticationManagerImpl
import app.account2.UserDataSource
import app.account2.UserRepositoryImpl
import app.bindings.assetModule
import app.bindings.assetsModule
import app.bindings.collectionsModule
import app.bindings.modelsModule
import app.bindings.platformModule
import app.bindings.teamsModule
import app.di2.CoreDependencies
import app.inference.InferenceManagerImpl
import app.inference.JobRepository
import app.inference.InferenceHistory
import app.inference.InferenceHistoryImpl
import app.media.Base64DataUriBuilder
import app.media.DataUriBuilder
import app.network.api.BaseUrl
import app.presenter.ControllerPresenter
import app.state.NotificationBus
import app.state.Notifier
import app.store.JsonStateSource
import app.store.StateSource
import businessmanager.BusinessExceptionReporterImpl
import businessmanager.BusinessManager
import collection3.CollectionId
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.ModelSource
import model.NetworkDependencies
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindProviderOf
import org.kodein.di.bindSingleton
import org.kodein.di.delegate
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.android.x.androidXModule
import settingsusecase.GetGridLayoutUseCase
import settingsusecase.GetGridLayoutUseCaseImpl
import settingsusecase.GetThumbnailSizeUseCase
import settingsusecase.GetThumbnailSizeUseCaseImpl
import settingsusecase.SaveGridLayoutUseCase
import settingsusecase.SaveGridLayoutUseCaseImpl
import settingsusecase.SaveThumbnailSizeUseCase
import settingsusecase.SaveThumbnailSizeUseCaseImpl
import stubs.StubBackend
import usecase.inference.GetInferenceByIdUseCase
import usecase.inference.GetInferenceByIdUseCaseImpl

/**
 * The application under test: its container holds the app's modules the asset list graph rests on
 * (assets, collections, models, teams, platform, network), and, bound as the modules not yet in the
 * build bind them, the configuration, session, inference lookup and presenter bindings.
 */
class AssetListTestApp : Application(), DIAware {
    override val di: DI by DI.lazy {
        import(androidXModule(this@AssetListTestApp))
        import(CoreDependencies)
        import(platformModule)
        import(NetworkDependencies)
        import(AnalyticsDependencies)
        import(teamsModule)
        import(modelsModule)
        import(collectionsModule)
        import(assetModule)
        import(assetsModule)
        bindSingleton { BaseUrl("api.peldera.test") }
        // configurationModule (app/bindings/AppModules.kt)
        bindSingleton<DataUriBuilder> { Base64DataUriBuilder() }
        bindSingleton<BusinessManager> { BusinessExceptionReporterImpl() }
        bindSingleton<StateSource> { JsonStateSource(instance()) }
        bindSingleton<UserDataSource> { UserRepositoryImpl(instance(arg = "com.almenix.sdk.user"), instance()) }
        bindSingleton<Notifier> { NotificationBus() }
        bindProvider<GetGridLayoutUseCase> { GetGridLayoutUseCaseImpl(instance()) }
        bindProvider<SaveGridLayoutUseCase> { SaveGridLayoutUseCaseImpl(instance(), instance()) }
        bindProvider<GetThumbnailSizeUseCase> { GetThumbnailSizeUseCaseImpl(instance()) }
        bindProvider<SaveThumbnailSizeUseCase> { SaveThumbnailSizeUseCaseImpl(instance(), instance()) }
        // userModule (app/bindings/AppModules2.kt)
        bindSingleton<AccountSession> { AuthenticationManagerImpl(instance(), instance(), instance()) }
        delegate<ModelSource>().to<AccountSession>()
        // generationModule (app/bindings/GenerationModules.kt)
        bindProvider<AccountRepository> { InferenceAPIImpl(instance(), instance<BaseUrl>().url) }
        bindSingleton<JobRepository> { InferenceManagerImpl(instance(), instance(), instance()) }
        bindSingleton<InferenceHistory> { InferenceHistoryImpl() }
        bindProvider<GetInferenceByIdUseCase> { GetInferenceByIdUseCaseImpl(instance(), instance()) }
        // viewModels (app/presentation/di/PresentationModule.kt)
        bindFactory { collectionId: CollectionId -> ControllerPresenter(instance(arg = collectionId)) }
        bindProviderOf(::ControllerPresenter)
    }
}

/** Signs [email] in through the app's session, with the code the stub's sign-in sent. */
fun DI.signIn(email: String) = runBlocking {
    StubBackend.start()
    val session = direct.instance<AccountSession>()
    session.authenticate(email).getOrThrow()
    session.login(email, StubBackend.signInCode(email)).getOrThrow()
}

private const val API = "https://api.peldera.test/v1"

/** The stub's backend as the signed-in user reaches it, with the app's client. */
class StubCalls(di: DI) {
    private val http = di.direct.instance<HttpClient>()

    private fun call(block: suspend HttpClient.() -> String) = runBlocking { Json.parseToJsonElement(http.block()).jsonObject }

    /** Generates [count] images with [prompt] on a public model, 4 per inference, and returns their ids. */
    fun generate(count: Int, prompt: String = "a lighthouse"): List<String> = (0 until count step 4).flatMap { start ->
        val inference = call {
            post("$API/models/model_public_landscapes/inferences") {
                contentType(ContentType.Application.Json)
                setBody("""{"parameters":{"prompt":"$prompt","numSamples":${minOf(4, count - start)},"width":64,"height":64}}""")
            }.bodyAsText()
        }.getValue("inference").jsonObject.getValue("id").jsonPrimitive.content
        var images = emptyList<String>()
        while (images.isEmpty()) {
            images = call { get("$API/models/model_public_landscapes/inferences/$inference").bodyAsText() }
                .getValue("inference").jsonObject["images"]?.jsonArray.orEmpty()
                .map { it.jsonObject.getValue("id").jsonPrimitive.content }
        }
        images
    }

    fun asset(id: String) = call { get("$API/assets/$id").bodyAsText() }["asset"]?.jsonObject

    fun tags(id: String) = asset(id)?.getValue("tags")?.jsonArray?.map { it.jsonPrimitive.content }

    fun collectionIds(id: String) = asset(id)?.getValue("collectionIds")?.jsonArray?.map { it.jsonPrimitive.content }

    fun createCollection(name: String): String = call {
        post("$API/collections") { contentType(ContentType.Application.Json); setBody("""{"name":"$name"}""") }.bodyAsText()
    }.getValue("collection").jsonObject.getValue("id").jsonPrimitive.content
}
