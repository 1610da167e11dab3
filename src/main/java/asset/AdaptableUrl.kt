/*
 * Wraps a base URL string that adapt() extends with size and quality parameters.
 */
package asset

inline class AdaptableUrl(val base: String)
