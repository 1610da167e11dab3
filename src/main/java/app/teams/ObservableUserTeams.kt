/*
 * Names ObservableTeams as the observable user teams for this package.
 */
package app.teams

typealias ObservableUserTeams = ObservableTeams
