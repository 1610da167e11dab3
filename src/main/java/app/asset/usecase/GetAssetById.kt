/*
 * Gives FetchAssetById the second name GetAssetById, so both names refer to one type.
 */
package app.asset.usecase

typealias GetAssetById = FetchAssetById
