/*
 * True only for UPLOADED; UPLOADING and FAILED both give false.
 */
package asset

val UploadState.isUploaded get() = when (this) { UploadState.UPLOADED -> true else -> false }
