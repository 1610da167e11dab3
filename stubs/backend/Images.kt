// The stub's image work, JDK only (javax.imageio, java.awt.image): decoding the data URIs the app
// sends, pixelate and upscale computed on the pixels, plain generated images for inferences and
// catalogue thumbnails, a plain stand-in for background removal (the border-connected area of the
// border's colour turns transparent), thumbnails, and a small colour signature for search by image.
package stubs

import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlin.math.ceil
import kotlin.math.max
import kotlin.random.Random

object Images {
    class Decoded(val image: BufferedImage, val mime: String, val bytes: ByteArray)

    /** "data:image/png;base64,..." (standard or URL-safe base64) to its image; 400 otherwise. */
    fun fromDataUri(uri: String): Decoded {
        val match = Regex("^data:([^;,]*)(;base64)?,(.*)$", RegexOption.DOT_MATCHES_ALL).find(uri)
            ?: bad("The image must be a base64 data URI")
        val bytes = try {
            Base64.getMimeDecoder().decode(match.groupValues[3].replace('-', '+').replace('_', '/'))
        } catch (e: IllegalArgumentException) {
            bad("The image is not valid base64")
        }
        return decode(bytes)
    }

    fun decode(bytes: ByteArray): Decoded {
        ImageIO.createImageInputStream(ByteArrayInputStream(bytes)).use { input ->
            val reader = ImageIO.getImageReaders(input).asSequence().firstOrNull() ?: bad("The image could not be read")
            try {
                reader.input = input
                val image = reader.read(0)
                return Decoded(image, reader.originatingProvider.mimeTypes.firstOrNull() ?: "image/png", bytes)
            } catch (e: Exception) {
                bad("The image could not be read")
            } finally {
                reader.dispose()
            }
        }
    }

    fun png(image: BufferedImage): ByteArray = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    fun argb(image: BufferedImage): BufferedImage = scaled(image, image.width, image.height, smooth = false)

    fun scaled(image: BufferedImage, width: Int, height: Int, smooth: Boolean = true): BufferedImage {
        val out = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = out.createGraphics()
        if (smooth) g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC)
        g.drawImage(image, 0, 0, width, height, null)
        g.dispose()
        return out
    }

    fun thumbnail(image: BufferedImage): BufferedImage {
        val scale = 256.0 / max(image.width, image.height)
        return if (scale >= 1) image else scaled(image, max(1, (image.width * scale).toInt()), max(1, (image.height * scale).toInt()))
    }

    fun upscale(image: BufferedImage, factor: Int): BufferedImage = scaled(image, image.width * factor, image.height * factor)

    /**
     * Cells of the image's longer side divided by [grid], each painted with its average colour
     * (with [removeNoise], the median of its 3x3 neighbourhood; with a [palette], the nearest of its
     * colours), at the image's own size.
     */
    fun pixelate(image: BufferedImage, grid: Int, palette: List<List<Int>>, removeNoise: Boolean, removeBackground: Boolean): BufferedImage {
        val src = if (removeBackground) eraseBackground(image) else argb(image)
        val cell = max(1, ceil(max(src.width, src.height) / grid.toDouble()).toInt())
        val cols = ceil(src.width / cell.toDouble()).toInt()
        val rows = ceil(src.height / cell.toDouble()).toInt()
        var cells = Array(rows) { r ->
            IntArray(cols) { c ->
                val sum = LongArray(4)
                var n = 0
                for (y in r * cell until minOf(src.height, (r + 1) * cell)) for (x in c * cell until minOf(src.width, (c + 1) * cell)) {
                    val p = src.getRGB(x, y)
                    for (i in 0..3) sum[i] += (p ushr (24 - 8 * i)) and 0xff
                    n++
                }
                (0..3).fold(0) { acc, i -> acc or ((sum[i] / n).toInt() shl (24 - 8 * i)) }
            }
        }
        if (removeNoise) {
            cells = Array(rows) { r ->
                IntArray(cols) { c ->
                    val around = (r - 1..r + 1).flatMap { y -> (c - 1..c + 1).mapNotNull { x -> cells.getOrNull(y)?.getOrNull(x) } }
                    around.sortedBy { luminance(it) }[around.size / 2]
                }
            }
        }
        if (palette.isNotEmpty()) {
            for (row in cells) for (c in row.indices) {
                val p = row[c]
                val near = palette.minBy { (r, g, b) -> sq(r - (p shr 16 and 0xff)) + sq(g - (p shr 8 and 0xff)) + sq(b - (p and 0xff)) }
                row[c] = (p and 0xff000000.toInt()) or (near[0] shl 16) or (near[1] shl 8) or near[2]
            }
        }
        val out = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until src.height) for (x in 0 until src.width) out.setRGB(x, y, cells[y / cell][x / cell])
        return out
    }

    /** Stand-in: the area joined to the border whose colour is near the border's average turns transparent. */
    fun eraseBackground(image: BufferedImage): BufferedImage {
        val out = argb(image)
        val w = out.width
        val h = out.height
        val border = (0 until w).flatMap { listOf(it to 0, it to h - 1) } + (0 until h).flatMap { listOf(0 to it, w - 1 to it) }
        val bg = IntArray(3) { i -> border.sumOf { (x, y) -> out.getRGB(x, y) shr (16 - 8 * i) and 0xff } / border.size }
        fun isBackground(p: Int) = sq((p shr 16 and 0xff) - bg[0]) + sq((p shr 8 and 0xff) - bg[1]) + sq((p and 0xff) - bg[2]) < 48 * 48
        val seen = BooleanArray(w * h)
        val stack = ArrayDeque<Int>()
        fun visit(x: Int, y: Int) {
            if (x in 0 until w && y in 0 until h && !seen[y * w + x] && isBackground(out.getRGB(x, y))) {
                seen[y * w + x] = true
                stack.addLast(y * w + x)
            }
        }
        border.forEach { (x, y) -> visit(x, y) }
        while (stack.isNotEmpty()) {
            val i = stack.removeLast()
            val x = i % w
            val y = i / w
            out.setRGB(x, y, 0)
            visit(x + 1, y); visit(x - 1, y); visit(x, y + 1); visit(x, y - 1)
        }
        return out
    }

    /** A plain image: a vertical gradient between two colours drawn from [seed]. */
    fun plain(width: Int, height: Int, seed: Long): BufferedImage {
        val random = Random(seed)
        val from = IntArray(3) { random.nextInt(256) }
        val to = IntArray(3) { random.nextInt(256) }
        val out = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until height) {
            val t = if (height > 1) y / (height - 1.0) else 0.0
            val rgb = (0..2).fold(0) { acc, i -> acc or ((from[i] + (to[i] - from[i]) * t).toInt() shl (16 - 8 * i)) }
            for (x in 0 until width) out.setRGB(x, y, rgb)
        }
        return out
    }

    /** Average colours of a 4x4 grid over the image, for search by image. */
    fun signature(image: BufferedImage): IntArray {
        val small = scaled(image, 4, 4)
        return IntArray(48) { i -> small.getRGB(i / 3 % 4, i / 12) shr (16 - 8 * (i % 3)) and 0xff }
    }

    fun distance(a: IntArray, b: IntArray): Int = a.indices.sumOf { sq(a[it] - b[it]) }

    private fun luminance(p: Int) = 299 * (p shr 16 and 0xff) + 587 * (p shr 8 and 0xff) + 114 * (p and 0xff)

    private fun sq(v: Int) = v * v
}
