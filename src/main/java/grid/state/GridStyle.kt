package grid.state

/** [imagegrid.ThumbnailSize] under the name the training result grid uses. */
typealias GridStyle = imagegrid.ThumbnailSize
