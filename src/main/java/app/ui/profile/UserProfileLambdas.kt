/*
 * Collects fixed composable slots for profile dialogs and menu entries in one object, so each
 * lambda is created once and reused. The text lambdas pair into a title and a message, one pair
 * for account deletion and one for logout. The icon lambdas draw discord, contact, feedback, help,
 * web app and logout glyphs at spacer-scale sizes.
 */
package app.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Help
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.ContactSupport
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import compose.spacer.SpacerSize
import images.ImageResources

internal object UserProfileLambdas {
    /**
     * Kept separate from lambda11 even though the title text matches.
     */
    val lambda1 = @Composable {
        androidx.compose.material3.Text(
            text = "Are you sure?",
        )
    }
    val lambda2 = @Composable {
        // The embedded newline forces the second sentence onto its own line at any width.
        androidx.compose.material3.Text(
            text = "You are about to delete your account\nThis action will delete all your data.",
        )
    }
    val lambda3 = @Composable {
        androidx.compose.material3.Text(
            text = "Account deletion",
        )
    }
    val lambda4 = @Composable {
        androidx.compose.material3.Text(
            text = "You will receive an email with detailed steps to follow. The main purpose of this email is to validate your identity.",
        )
    }
    /**
     * Unlike the other Icon lambdas, this one draws a drawable resource rather than a vector. It
     * still goes through Icon, so it takes the current content tint.
     */
    val lambda5 = @Composable {
        Icon(
          painter = painterResource(id = ImageResources.discordIcon),
          contentDescription = "discord_icon",
          modifier = Modifier.size(SpacerSize.XXLarge.dp)
        )
    }
val lambda6 = @Composable {
        Icon(
            imageVector = Icons.Outlined.ContactSupport,
            contentDescription = "contact_icon",
            modifier = Modifier.size(SpacerSize.XXLarge.dp)
        )
    }
    val lambda7 = @Composable {
        Icon(
            imageVector = Icons.Outlined.Feedback,
            contentDescription = "feedback_icon",
            modifier = Modifier.size(SpacerSize.XXLarge.dp)
        )
    }
val lambda8 = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.Help,
            contentDescription = "help_icon",
            modifier = Modifier.size(SpacerSize.XXLarge.dp)
        )
    }
    /**
     * Uses Image rather than Icon, so the web app artwork keeps its own colors instead of being
     * tinted.
     */
    val lambda9 = @Composable {
        Image(
            painter = painterResource(id = ImageResources.webappIcon),
            contentDescription = "webapp_icon",
            modifier = Modifier.size(SpacerSize.XXLarge.dp)
        )
    }
/**
 * Sized one step smaller than the other menu icons, XLarge instead of XXLarge.
 */
val lambda10 = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.Logout,
            contentDescription = "logout_icon",
            modifier = Modifier.size(SpacerSize.XLarge.dp)
        )
    }
val lambda11 = @Composable {
        androidx.compose.material3.Text(
            text = "Are you sure?",
        )
    }
val lambda12 = @Composable {
        androidx.compose.material3.Text(
            text = "You are about to log out your account from the app. You will be able to log in again at any time.",
        )
    }

}
