package app.bindings

import app.configuration.usecase.ShowNotificationUseCase
import org.kodein.type.TypeReference

/**
 * Token for the notification use case.
 */
@Suppress("unused")
internal class AssetResolverToken : TypeReference<ShowNotificationUseCase>()
