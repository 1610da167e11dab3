package app.img2img

/**
 * [Img2ImgState] under the name the screen's content takes it by.
 */
typealias Img2ImgModel = Img2ImgState
