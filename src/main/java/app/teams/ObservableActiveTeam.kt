/*
 * Names SelectedTeam as the observable active team for this package.
 */
package app.teams

typealias ObservableActiveTeam = SelectedTeam
