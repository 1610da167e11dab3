package img2img

/**
 * The reference image screen's model under the package the route and the picker import it from.
 */
typealias Img2ImgModel = app.img2img.Img2ImgState
