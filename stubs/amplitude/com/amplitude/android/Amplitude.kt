// A stand-in for Amplitude's Android SDK (com.amplitude:analytics-android), which the package
// registries here do not serve: only what the app calls, written from its callers (see the README's
// stub section).
package com.amplitude.android

import com.amplitude.core.Configuration

/** The client the app holds; it tracks and uploads as the core one does. */
class Amplitude(configuration: Configuration) : com.amplitude.core.Amplitude(configuration)
