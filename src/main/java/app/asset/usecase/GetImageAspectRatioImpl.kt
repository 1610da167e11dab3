/*
 * Works out an asset's dimensions from the cheapest source it has. Media assets are decoded from
 * bytes already held. Image assets use their inference source or the dimensions stored in their
 * inference parameters. Only when neither applies, and for thumbnails, is the image downloaded
 * through the Ktor client and decoded by mediaReader. Any exception thrown along the way becomes a
 * failed Result.
 */
package app.asset.usecase

import app.media.ImageDecoder
import asset.Asset
import asset.metadata.Dimensions
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readBytes
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.takeFrom
import usecase.inference.GetInferenceByIdUseCase

class GetImageAspectRatioImpl(
    private val getInferenceById: GetInferenceByIdUseCase,
    private val mediaReader: ImageDecoder,
    private val httpClient: HttpClient
) : ImageAspectRatioUseCase {

    // Downloads the whole image and reads its size from the bytes
    private suspend fun getRatioFromUrl(url: String): Dimensions? {
        val builder = HttpRequestBuilder().apply {
            this.url.takeFrom(Url(url))
            this.method = HttpMethod.Get
        }

        // The statement pairs the builder with the client and is sent by execute, and readBytes
        // then holds the whole body in memory.
        val request = HttpStatement(builder, httpClient)

        val data = request.execute().readBytes()

        return mediaReader.readSize(data)
    }

    override suspend fun call(input: Asset): Result<Dimensions?> {
        return runCatching {
            when(input) {
                is Asset.MediaAsset -> {
                    mediaReader.readSize(input.data)
                }
                is Asset.ImageAsset -> {
                    // A non-null inferenceSource is returned as is, without any lookup or
                    // download.
                    input.inferenceSource.takeIf {
                        it != null
                    } ?: run {
                        val inferenceId = input.metadata.inferenceId
                        val modelId = input.metadata.modelId
                        // With both ids present, a failed lookup yields null dimensions instead of
                        // falling back to the download.
                        if (inferenceId != null && modelId != null) {
                            getInferenceById(
                                GetInferenceByIdUseCase.Input(
                                    modelId = modelId,
                                    inferenceId = inferenceId
                                )
                            )
                                .getOrNull()?.parameters?.dimensions
                        }
                        else {
                            getRatioFromUrl(input.url.base)
                        }
                    }
                }
                is Asset.Thumbnail -> {
                    getRatioFromUrl(input.url.base)
                }
            }
        }
    }
}
