package app.home.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import app.collection3.Collection as Collection2
import app.loadstate.LoadState
import app.ui.text.TextComponents
import collection3.CollectionId
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import kotlinx.datetime.Instant
import theme.AppTheme

/*
    Composable lambdas of the asset collections screen. Each one is created once and shared.
 */
object AssetCollectionsComposables {
    val collectionsIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_collections),
            contentDescription = null,
            tint = AppTheme.colors.iconTint,
        )
    }

    val dropDownIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_drop_down),
            contentDescription = null,
            tint = AppTheme.colors.iconTint,
        )
    }

    val renameMenuItem: @Composable () -> Unit = {
        Row {
            AppSpacer.horizontal(SpacerSize.Small)
            TextComponents.body1("Rename")
        }
    }

    val deleteMenuItem: @Composable () -> Unit = {
        Row {
            AppSpacer.horizontal(SpacerSize.Small)
            TextComponents.body1("Delete")
        }
    }

    /**
     * This preview passes an empty list to AssetCollections and draws it on the theme background
     * colour.
     */
    val emptyCollectionsPreview: @Composable () -> Unit = {
        Column(modifier = Modifier.background(AppTheme.colors.background)) {
            // Only no-op lambdas are passed, so the preview has no behaviour of its own attached.
            AssetCollections(emptyList(), LoadState.Idle, {}, {})
            AppSpacer.vertical(SpacerSize.Small)
        }
    }

    /**
     * This uses the same column, background and spacer as the empty preview, but passes three
     * sample collections instead of an empty list.
     */
    val sampleCollectionsPreview: @Composable () -> Unit = {
        Column(modifier = Modifier.background(AppTheme.colors.background)) {
            // The three samples use the counts 5, 10 and 128, so small and large values appear
            // side by side. The third sample also differs from the first two in its fifth
            // argument (0 instead of 1).
            AssetCollections(
                listOf(
                    Collection2(CollectionId("art deco"), "art deco", 5, 0, 1, Instant.DISTANT_PAST, Instant.DISTANT_PAST),
                    Collection2(CollectionId("futurism"), "futurism", 10, 0, 1, Instant.DISTANT_PAST, Instant.DISTANT_PAST),
                    Collection2(CollectionId("contrasted"), "contrasted", 128, 0, 0, Instant.DISTANT_PAST, Instant.DISTANT_PAST)
                ),
                LoadState.Idle,
                {},
                {},
            )
            AppSpacer.vertical(SpacerSize.Small)
        }
    }
}
