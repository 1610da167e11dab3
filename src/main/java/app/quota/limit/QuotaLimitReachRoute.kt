/*
 * Shows a full-screen notice that the user has hit a plan limit or a rate limit, with the wording
 * and buttons chosen by the limit kind. The public route wraps the private renderer in a scaffold
 * and top bar, and it sends both the system back gesture and the top-bar up icon to navigateUp.
 * The renderer works out the title and description, then draws an icon badge, the text and the
 * action buttons. A preview lambda shows the plan-limit case with no server message.
 */
package app.quota.limit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.button.AppButtons
import app.button.AppIconButtons
import app.navigation.route.LimitReachedRoute
import app.ui.text.TextComponents
import app.ui.topbar.AppTopAppBar
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusLarge
import network.exception.PlanLimitActionName
import ui.labels.Prompts
import ui.theme.AppTheme

/**
 * The caller supplies all sizing and padding through modifier, so scaffold insets are applied
 * before the content is laid out here.
 */
@Composable
private fun render(
    modifier: Modifier,
    kind: LimitReachedRoute.LimitKind,
    actionName: PlanLimitActionName?,
    message: String?,
) {
    // The handler is read during composition because onClick lambdas are not composable and cannot
    // read a CompositionLocal themselves.
    val uriHandler = LocalUriHandler.current
    val title = when (kind) {
        // When actionName is null the title falls back to PlanLimitActionName.Plan, while the
        // rate-limit title ignores actionName.
        LimitReachedRoute.LimitKind.PlanLimit -> Prompts.serverError.limit.planLimit.title(actionName ?: PlanLimitActionName.Plan)
        LimitReachedRoute.LimitKind.RateLimit -> Prompts.serverError.limit.rateLimit.rateLimitTitle
    }

    // Any non-null message from the caller replaces the kind-based default text.
    val description = message ?: when (kind) {
        LimitReachedRoute.LimitKind.PlanLimit -> Prompts.serverError.limit.planLimit.limitReached
        LimitReachedRoute.LimitKind.RateLimit -> Prompts.serverError.limit.rateLimit.rateLimitDescription
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The radial gradient runs from background to primary at 60% alpha, and the padding around
        // the 120dp icon sets the size of the badge.
        Box(
            Modifier
                .background(
                    Brush.radialGradient(listOf(AppTheme.colors.background, AppTheme.colors.primary)),
                    alpha = .6f,
                )
                .padding(SpacerSize.spaceXXLargePlusLarge()),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_plan_limit_reach),
                contentDescription = "plan_limit_reach_icon",
                modifier = Modifier.size(120.dp),
                tint = AppTheme.colors.background
            )
        }

        // The title is capped at two lines with an ellipsis, but the description below has no cap,
        // so a long message makes the column taller.
        TextComponents.title2(
            text = title,
            modifier = Modifier.padding(horizontal = SpacerSize.Large.dp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        AppSpacer.ColumnSpacer(SpacerSize.XXLarge)

        TextComponents.paragraph2(
            text = description,
            textAlign = TextAlign.Center,
        )
        AppSpacer.ColumnSpacer(SpacerSize.XXLarge)

        // Only plan limits offer the website button, and rate limits show just the contact button.
        if (kind == LimitReachedRoute.LimitKind.PlanLimit) {
            AppButtons.Primary(
                text = Prompts.serverError.limit.planLimit.visitWebsite,
                onClick = {
                    uriHandler.openUri("https://app.studio.example")
                },
                modifier = Modifier.fillMaxWidth()
            )
            // This spacer separates the two buttons and exists only when the primary button does.
            AppSpacer.ColumnSpacer()
        }

        // The contact button appears for both kinds and opens a mail link through the same URI
        // handler.
        AppButtons.Tertiary(
            text = "Contact us",
            onClick = {
                uriHandler.openUri("mailto:contact@studio.example")
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Full-screen route variant with its own scaffold and top bar.
 */
@Composable
fun limitReachedRoute(
    kind: LimitReachedRoute.LimitKind,
    actionName: PlanLimitActionName?,
    message: String?,
    navigateUp: () -> Unit,
) {
    // System back is routed to the same callback as the up icon, so both ways of leaving the
    // screen behave alike.
    BackHandler { navigateUp() }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopAppBar(
                title = {},
                navigationIcon = {
                    AppIconButtons.tertiary(icon = painterResource(R.drawable.ic_navigate_up), onClick = { navigateUp() })
                }
            )
        },
    ) { paddingValues ->
        render(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = SpacerSize.Large.dp),
            kind = kind,
            actionName = actionName,
            message = message,
        )
    }
}

/**
 * The preview passes a null message, so the default plan-limit description appears under a title
 * built for InferenceImages.
 */
private val limitReachedPreview = @Composable {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.primary)
    ) {
        limitReachedRoute(
            kind = LimitReachedRoute.LimitKind.PlanLimit,
            actionName = PlanLimitActionName.InferenceImages,
            message = null,
            navigateUp = {},
        )
    }
}
