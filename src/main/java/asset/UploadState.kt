/*
 * Status of an upload: in progress, finished or failed.
 */
package asset

enum class UploadState { UPLOADING, UPLOADED, FAILED }
