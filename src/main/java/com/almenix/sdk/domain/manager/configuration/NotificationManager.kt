/*
 * Makes app.state.Notifier available from this package as NotificationManager.
 */
package com.almenix.sdk.domain.manager.configuration

typealias NotificationManager = app.state.Notifier
