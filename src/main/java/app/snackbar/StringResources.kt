package app.snackbar

import app.R

/** String resources read outside Compose (the application's base URL is the app_name string). */
object StringResources {
    val appName = R.string.app_name
}
