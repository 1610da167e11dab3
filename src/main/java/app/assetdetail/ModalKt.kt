/*
 * Adds a shortcut telling whether a modal is the Collections variant.
 */
package app.assetdetail

val Modal.isCollections get() = this is Modal.Collections
