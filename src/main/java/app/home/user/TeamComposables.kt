/*
 * Draws the header row for the current team: a leading icon or the app logo, a display name, and a
 * trailing chevron. The row can be tapped to call showTeams only when a team is present. TeamIcon
 * is shared with other screens. It draws a rounded square filled with a colour hashed from the
 * team name and adjusted for the theme, with the team's initials centred on it.
 */
package app.home.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.ui.palette.toComposeColor
import app.util.colorFromHash
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import theme.AppTheme
import scenario.theme.transformColor
import team.UserTeam
import teams.TeamType
import app.ui.text.TextComponents
import app.R

@Composable
fun TeamHeader(
    team: UserTeam?,
    showTeams: () -> Unit,
) {
    // The label is recomputed only when team changes: null gives the welcome greeting, PRIVATE
    // gives a fixed label and SHARED uses the team's own name. A new TeamType value needs a branch
    // here to keep the when exhaustive.
    val name = remember(team) {
        when (team?.type) {
            null -> "Welcome to Example App!"
            TeamType.PRIVATE -> "Private Workspace"
            TeamType.SHARED -> team.name
        }
    }

    // With no team the row is not clickable, which matches the missing chevron below.
    val clickableModifier = if (team != null) {
        Modifier.clickable {
            showTeams()
        }
    } else {
        Modifier
    }

    // clip comes before the clickable modifier so the press indication stays inside the rounded
    // shape.
    Row(
        modifier = Modifier
            .clip(AppTheme.shapes.round)
            .then(clickableModifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only shared teams show their initials icon. Private workspaces and the no-team case both
        // fall back to the logo.
        if (team != null && team.type == TeamType.SHARED) {
            TeamIcon(team = team)
        } else {
            Image(
                painter = painterResource(R.drawable.logo_secondary),
                contentDescription = null,
                modifier = Modifier.size(SpacerSize.XXLarge.dp)
            )
        }
        AppSpacer.RowSpacer(SpacerSize.Small)
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppSpacer.RowSpacer(SpacerSize.XSmall)
            TextComponents.body2Bold(name)
            AppSpacer.RowSpacer(SpacerSize.Small)
            // The chevron shows exactly when the row is clickable, so it signals that tapping
            // opens the team list.
            if (team != null) {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron),
                    contentDescription = null,
                    modifier = Modifier.size(SpacerSize.XXLarge.dp),
                    tint = AppTheme.colors.iconPrimary,
                )
            }
        }
    }
}

@Composable
fun TeamIcon(
    team: UserTeam,
    modifier: Modifier = Modifier,
) {
    // The theme is read outside remember and used as a key, so the colour is recomputed when the
    // system theme switches.
    val isDarkTheme = isSystemInDarkTheme()
    // Background colour derived from the team name, dimmed more in dark theme
    val color = remember(team, isDarkTheme) {
        transformColor(
            team.name.colorFromHash().toComposeColor(),
            aTransform = { if (isDarkTheme) 0.3f else 0.7f }
        )
    }
    // The background uses the round shape and is applied before size. The initials sit centred in
    // an XLarge square, one step smaller than the XXLarge logo used in the header.
    Box(
        modifier
            .background(
                color,
                shape = AppTheme.shapes.round
            )
            .size(SpacerSize.XLarge.dp),
        contentAlignment = Alignment.Center,
    ) {
        TextComponents.body3Bold(team.initials, color = AppTheme.colors.textPrimary)
    }
}
