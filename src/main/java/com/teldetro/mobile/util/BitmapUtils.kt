/*
 * Stateless helpers for bitmaps: decoding image files with sampling and EXIF rotation, downscaling
 * and re-encoding as JPEG, copying content URIs into the cache directory, and drawing numbered map
 * marker icons. compressImage chains several of them. It reads the image bounds and picks a sample
 * factor, then createBitMapFromPath decodes and rotates through readPictureDegree and
 * rotateBitmap, and saveImageAsJPEG writes a new file. Marker icons are built in one of two ways:
 * through IconGenerator with a SquareTextView over a layered oval or rectangle background, or
 * painted directly on a Canvas. No state is kept between calls.
 */
package com.teldetro.mobile.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.teldetro.mobile.widget.SquareTextView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import com.google.maps.android.R
import com.google.maps.android.ui.IconGenerator

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.io.use

object BitmapUtils {

    /**
     * Renders a drawable resource into an ARGB_8888 bitmap at its intrinsic size and wraps it as a
     * map BitmapDescriptor.
     */
    @JvmStatic
    fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        val drawable: Drawable? = ContextCompat.getDrawable(context, vectorResId)
        // A Drawable paints only inside its bounds, so these must be set before draw; left at the
        // default empty rect, nothing would appear.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap =
            Bitmap.createBitmap(drawable?.intrinsicWidth ?: 0, drawable?.intrinsicHeight ?: 0, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * get 固定大小的位图
     *
     * @param path       文件路径
     * @param sampleSize inSampleSize
     * @return 位图
     */
    @JvmStatic
    fun createBitMapFromPath(path: String?, sampleSize: Int): Bitmap? {
        // A missing file leaves the stream null; nothing is decoded then, and this method returns
        // null.
        val fileInputStream: FileInputStream? = try {
            FileInputStream(File(path))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        // The EXIF angle is read from the same path; a null path yields 0, so no rotation is
        // applied.
        val degree = readPictureDegree(path)
        val options = BitmapFactory.Options()
        // This is a full pixel decode, not a bounds-only probe; inSampleSize 2 halves each side,
        // so a 4000x3000 file decodes to about 2000x1500.
        options.inJustDecodeBounds = false

        options.inSampleSize = sampleSize
        val presentBitmap = fileInputStream?.use { BitmapFactory.decodeStream(it, null, options) }
        return if (presentBitmap != null) rotateBitmap(degree, presentBitmap) else null
    }

    /**
     * Builds a numbered icon: the text sits in a padded SquareTextView over an oval background.
     * The style and view id come from the maps utility library's R imported above, not from the
     * app's resources.
     */
    @JvmStatic
    fun getGoogleOvalNumberBitmap(context: Context, text: String?): Bitmap? {
        val density = context.resources.displayMetrics.density
        val iconGenerator = IconGenerator(context)
        val squareTextView = makeSquareTextView(context, density)
        iconGenerator.setContentView(squareTextView)
        iconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance)
        iconGenerator.setBackground(makeClusterBackground(density))
        return iconGenerator.makeIcon(text)
    }


    private fun makeClusterBackground(density: Float): LayerDrawable {
        val outline = ShapeDrawable(OvalShape())
        val background = ShapeDrawable(OvalShape())
        background.paint.color = 0x80ffffff.toInt() // Transparent white
        outline.paint.color = 0xFF2574CC.toInt()
        val backgroundDrawable = LayerDrawable(arrayOf(background, outline))
        // Layer 1 is drawn over layer 0, inset by this many pixels on every side, so the
        // translucent layer shows as a ring that wide; density 2.75 gives (5.5).toInt() = 5 px.
        val strokeWidth = (density * 2).toInt()
        backgroundDrawable.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        return backgroundDrawable
    }

    /**
     * Uses the same layering as makeClusterBackground, but with rectangles and a denser
     * translucent white.
     */
    private fun makeRectBackground(density: Float): LayerDrawable {
        val outline = ShapeDrawable(RectShape())
        val background = ShapeDrawable(RectShape())
        background.paint.color = 0xBBFFFFFF.toInt() // Transparent white.
        outline.paint.color = 0xFFA12A62.toInt()   // Opaque red.
        val backgroundDrawable = LayerDrawable(arrayOf(background, outline))
        val strokeWidth = (density * 2).toInt()
        backgroundDrawable.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        return backgroundDrawable
    }


    private fun makeSquareTextView(context: Context, density: Float): SquareTextView {
        val squareTextView = SquareTextView(context)
        squareTextView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // IconGenerator looks up its text view by this id, so the text passed to makeIcon lands in
        // this view.
        squareTextView.id = R.id.amu_text
        // Converts 4 dp of padding to pixels; for example, density 3 gives 12 px.
        val padding = (4 * density).toInt()
        squareTextView.setPadding(padding, padding, padding, padding)
        return squareTextView
    }

    /**
     * Returns DISPLAY_NAME from the first row, or null when there is no cursor, no row, or no such
     * column; use closes the cursor.
     */
    private fun queryFileName(uri: Uri, contentResolver: ContentResolver): String? {
        val returnCursor = contentResolver.query(
            uri, null, null, null, null
        )
        return returnCursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && nameIndex != -1) {
                it.getString(nameIndex)

            } else {
                null
            }
        }
    }

    /**
     * Copies the content behind uri into the cache directory under its display name and returns
     * that file. Returns null when no name is found, the name is unusable, or the copy throws
     * IOException.
     */
    fun uriToFile(uri: Uri, context: Context): File? {
        val cr = context.contentResolver
        val fileName = queryFileName(uri, cr!!)
        fileName ?: return null

        // name keeps only the last path segment, so a display name such as a/b/photo.jpg becomes
        // photo.jpg and the copy stays directly in cacheDir.
        val baseName = File(fileName).name
        if (baseName.isEmpty() || baseName == "." || baseName == "..") return null

        // Another URI with the same display name reuses this path; FileOutputStream truncates, so
        // the earlier copy is replaced.
        val file = File(context.cacheDir, baseName)

        try {
            val inputStream = cr.openInputStream(uri)
            // If the resolver gives no stream, the copy is skipped and the File is still returned.
            inputStream?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }


    /**
     * 按比例缩放图片
     *
     * @param image  原图
     * @param pixelW 目标宽度
     * @param pixelH 目标高度
     * @return 新的bitmap
     */
    @JvmStatic
    fun ratio(image: Bitmap, pixelW: Float, pixelH: Float): Bitmap {
        // Re-encodes image as JPEG in memory, then decodes it back subsampled so the longer side
        // lands near pixelW or pixelH; the result uses RGB_565.
        var bitmap: Bitmap? = null
        val byteArrayOutputStream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        // Size is counted in whole KiB by integer division, so the quality-50 pass starts above
        // 1024 KiB: 1,049,600 bytes gives 1025 and triggers it, while 1,048,576 gives 1024 and
        // does not.
        if (byteArrayOutputStream.toByteArray().size / 1024 > 1024) { //可以自己调整以下数值
            byteArrayOutputStream.reset()
            image.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)//这里压缩50%，把压缩后的数据存放到byteArrayOutputStream中
        }

        val bitmapOptions = BitmapFactory.Options()
        // The first pass fills only outWidth and outHeight of the encoded bytes and allocates no
        // pixels.
        bitmapOptions.inJustDecodeBounds = true
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeStream(ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, bitmapOptions)
        bitmapOptions.inJustDecodeBounds = false

        val w = bitmapOptions.outWidth
        val h = bitmapOptions.outHeight
        var size = 1

        // Landscape compares width with pixelW, portrait compares height with pixelH, and a square
        // image matches neither branch and keeps size 1. For example, 4000x3000 with pixelW 800
        // gives (4000/800).toInt() = 5.
        if (w > h && w > pixelW)
            size = (w / pixelW).toInt()
        else if (w < h && h > pixelH)
            size = (h / pixelH).toInt()

        // A negative target makes the quotient negative; clamping to 1 means no subsampling.
        if (size <= 0)
            size = 1
        bitmapOptions.inSampleSize = size//这里重新设置inSampleSize
        // A fresh stream over the same bytes is needed, because the bounds pass consumed the first
        // one.
        val compressedInput = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        bitmap = BitmapFactory.decodeStream(compressedInput, null, bitmapOptions)

        return bitmap!!
    }

    /**
     * 旋转图片
     *
     * @param angle  角度
     * @param bitmap 原图
     * @return 新图
     */
    private fun rotateBitmap(angle: Int, bitmap: Bitmap): Bitmap {
        // createBitmap with a matrix sizes the output to the rotated bounds, so 90 degrees on
        // 400x300 yields 300x400.
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        try {
            val resizedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // For angle 0, createBitmap may hand back the source itself; the source is recycled
            // only when a new bitmap was made, otherwise the returned one would be freed.
            if (bitmap != resizedBitmap) {
                bitmap.recycle()
            }
            return resizedBitmap
        } catch (e: OutOfMemoryError) {
            return bitmap
        }

    }


    /**
     * Downsamples the image at filePath, applies EXIF rotation and saves it as a quality-90 JPEG
     * under Constant.MESSAGE_IMAGES_PATH; returns the new path, or null when saving fails.
     */
    fun compressImage(filePath: String): String? {

        var savedPath: String? = null

        val options =  BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        var scale = 1
        // Both limits are strict, and either side can trigger them: 4000x3000 gives 4, 1200x800
        // gives 2, and 1000x1000 stays at 1.
        if (options.outWidth > 3000 || options.outHeight > 3000) {
            scale = 4
        }
        else if (options.outWidth > 1000 || options.outHeight > 1000) {
            scale = 2
        }

        val bitmap = createBitMapFromPath(filePath, scale)

        // The name is the current time in milliseconds, so two calls within one millisecond share
        // a path; saveImageAsJPEG refuses an existing file, so the second call returns null.
        val outPath =  Constant.MESSAGE_IMAGES_PATH  + "/" + System.currentTimeMillis() +  ".jpg"

        if (saveImageAsJPEG(bitmap, outPath, 90)) {
            savedPath = outPath
        }


        return savedPath
    }

    /**
     * Rectangular counterpart of getGoogleOvalNumberBitmap, differing only in its background from
     * makeRectBackground.
     */
    fun getGoogleRectNumberBitmap(context: Context, text: String?): Bitmap? {
        val density = context.resources.displayMetrics.density
        val iconGenerator = IconGenerator(context)
        val squareTextView = makeSquareTextView(context, density)
        iconGenerator.setContentView(squareTextView)
        iconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance)
        iconGenerator.setBackground(makeRectBackground(density))
        return iconGenerator.makeIcon(text)
    }

    fun getNumberBitmap(diam: Int, text: String?): Bitmap {
        // The border defaults to a tenth of the diameter by integer division; for example, 48
        // gives 4.
        return getNumberBitmap(diam, diam / 10, text)
    }

    /**
     * 绘制标注图标数字bitmap<br></br>
     * 　　1. 默认有红色圆形背景<br></br>
     * 　　2. 白色文字<br></br>
     *
     * @param diam      外切圆直径
     * @param decoWidth 背景边框宽度
     * @param text      显示文字
     * @return bitmap
     */
    fun getNumberBitmap(diam: Int, decoWidth: Int, text: String?): Bitmap {
        // Draws a white disc, then a red disc inset by decoWidth, which leaves a white ring
        // decoWidth wide around the red centre.
        val bitmap = Bitmap.createBitmap(diam, diam, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val paint = Paint(Paint.DEV_KERN_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        // 画圆形背景
        paint.color = Color.WHITE
        canvas.drawOval(rectF, paint)
        paint.color = Color.RED
        canvas.drawOval(RectF(decoWidth.toFloat(),
            decoWidth.toFloat(), rectF.width() - decoWidth, rectF.height() - decoWidth),
            paint)
        // 画文字
        paint.color = Color.WHITE
        paint.strokeWidth = 3f
        paint.textSize = diam * 0.6f
        paint.textAlign = Paint.Align.CENTER
        val fontMetrics = paint.fontMetricsInt
        // Centres the text vertically using the font metrics, where top is negative and bottom
        // positive. With diam 100, top -63 and bottom 17: (100 + 0 - 17 + 63) / 2 = 73.
        val baseline = (rectF.bottom + rectF.top - fontMetrics.bottom.toFloat() - fontMetrics.top.toFloat()) / 2
        // A null text is drawn as an empty string, so only the disc appears.
        canvas.drawText(text ?: "", rectF.centerX(), baseline, paint)
        return bitmap
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param path 图片绝对路径
     * @return 图片的旋转角度
     */
    fun readPictureDegree(path: String?): Int {
        // Maps the EXIF orientation to a clockwise angle, counting only the three pure rotations.
        // Flips, a missing tag, a null path or an IOException all give 0.
        var degree = 0
        try {
            val exifInterface: ExifInterface? = if (path != null) {
                ExifInterface(path)
            } else {
                null
            }

            val orientation = exifInterface?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }


    /**
     * 保存图片为JPEG
     * @param path
     * @param quality
     */
    fun saveImageAsJPEG(bitmap: Bitmap?, path: String?, quality: Int): Boolean {
        // Writes only when nothing exists at path, so an existing file is left untouched and false
        // is returned; missing parent directories are created first.
        val file = File(path)
        val fileParent = file.parentFile
        var result = false
        if (!file.exists()) {
            fileParent.mkdirs()
            try {
                FileOutputStream(file).use {
                    // result becomes true only when compress reports success; a null bitmap leaves
                    // it false.
                    if (bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, it) == true) {
                        it.flush()
                        result = true
                    }

                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return result
    }
}
