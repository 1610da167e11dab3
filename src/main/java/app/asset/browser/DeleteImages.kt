/*
 * Intent that bindAssetList maps to deleting the currently selected assets.
 */
package app.asset.browser

data object DeleteImages : AssetListIntent
