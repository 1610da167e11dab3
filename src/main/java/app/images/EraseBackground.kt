/*
 * Background removal as a ResultCall from one Asset to an edited Asset.
 */
package app.images

import app.net.call.ResultCall
import asset.Asset

interface EraseBackground : ResultCall<Asset, Asset>
