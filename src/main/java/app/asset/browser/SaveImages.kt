/*
 * Intent that bindAssetList maps to saving the currently selected assets.
 */
package app.asset.browser

data object SaveImages : AssetListIntent
