/*
 * An asset action for the next page; the bindings send it for load-more requests.
 */
package app.assetaction

data object NextPage : AssetAction
