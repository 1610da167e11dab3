/*
 * Deletes image assets remotely by id. If that succeeds, it removes them from each collection they
 * list, running one coroutine per collection on its own main scope and waiting for all of them
 * before sending a confirmation. A remote failure sends an error notification and is returned as a
 * failed Result.
 */
package app.asset.usecase

import app.asset.RemoteDataSource
import app.collection.RemoveAssetsFromCollection
import app.notification.NotificationType
import app.state.Notifier
import asset.Asset
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ui.labels.Prompts

class DeleteAssetsByIdsImpl(
  private val assetManager: RemoteDataSource,
  private val notificationManager: Notifier,
  private val removeAssetsFromCollection: RemoveAssetsFromCollection
) : PullAssetsUseCase, CoroutineScope {

  /**
   * Removal jobs run in this scope, not the caller's, so call waits for them explicitly with
   * joinAll.
   */
  private val scope = MainScope()

  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  override suspend fun call(assets: List<Asset.ImageAsset>) =
    runCatching {

      val dbRemoval = assetManager.deleteAssetsByIds(assets.map { it.id })

      if(dbRemoval.isSuccess) {

        // one removal job per collection the deleted assets belonged to
        assets
          .flatMap { asset -> asset.collectionIds.associateWith { asset }.toList() }
          .groupBy({ it.first }, { it.second })
          .map { (k, v) ->
            launch {
              // Example: asset A in collections c1 and c2 and asset B in c1 give two jobs, c1 with
              // [A, B] and c2 with [A].
              removeAssetsFromCollection(RemoveAssetsFromCollection.RemoveAssetsInput(k, v))
            }
          }
          .joinAll()

        val notificationMessage = Prompts.messages.deletedImagesFormatter(assets.size)

        notificationManager.notify(
          message = notificationMessage,
          type = NotificationType.CONFIRM
        )

      }

      dbRemoval.exceptionOrNull()?.let {
        val s = "We were not able to delete your images."

        notificationManager.notify(
          s, NotificationType.ERROR
        )

        // Thrown inside runCatching, so the caller gets a failed Result rather than an exception.
        throw IllegalStateException(s)
      }

      Unit

  }
}
