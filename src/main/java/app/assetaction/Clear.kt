/*
 * A singleton asset action with no data, so every Clear compares equal.
 */
package app.assetaction

data object Clear: AssetAction
