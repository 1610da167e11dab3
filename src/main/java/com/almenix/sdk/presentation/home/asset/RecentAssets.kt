/*
 * Three aliases let the asset list's model, controller and action be imported under these names.
 */
package com.almenix.sdk.presentation.home.asset

typealias HomeListState = app.assets.presentation.AssetListModel

typealias RecentAssetController = app.assets.presentation.AssetListController

typealias RecentAssetIntent = app.assets.presentation.AssetListAction
