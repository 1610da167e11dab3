/*
 * One text segment; only when both tag and annotation are set is it shown and handled as a link.
 */
package app.button

data class LinkTextData(val text: String, val tag: String? = null, val annotation: String? = null)
