/*
 * A Picasso transformation that center-crops the image to a square and paints it into a new bitmap
 * through a circular shader.
 */
package com.cydaza.hermes.presentation.extension

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

// Crops the image to a circle
class RoundedTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)
        // When the source reports no config, the result falls back to ARGB_8888.
        val config = source.config ?: Bitmap.Config.ARGB_8888
        // For a 300x200 image, size is 200, so the crop starts at x 50, y 0.
        val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // Source is recycled only when a new bitmap came back; otherwise squared is source, which
        // is recycled below.
        if (squared != source) {
            source.recycle()
        }

        val result = Bitmap.createBitmap(size, size, config)
        val paint = Paint()
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val radius = size / 2f
        Canvas(result).drawCircle(radius, radius, radius, paint)

        squared.recycle()
        return result
    }

    /**
     * Every instance shares this cache key.
     */
    override fun key(): String = "rounded"
}
