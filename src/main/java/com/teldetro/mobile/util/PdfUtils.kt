/*
 * Counts the pages of a PDF, or draws its pages into a caller's bitmap, given a content Uri or a
 * file path. Each public entry point opens a read-only ParcelFileDescriptor and hands it to
 * doPageCount or doRenderPdf. Those open a PdfRenderer on it and close both the renderer and the
 * descriptor before returning. renderPage scales each page to fit the bitmap and centres it there.
 */
package com.teldetro.mobile.util

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import org.apache.commons.io.IOUtils

class PdfUtils private constructor() {

    companion object {
        val Instance: PdfUtils by lazy(Creator)
    }

    /*
     * pageCount
     */
    fun pageCount(pdfUri: Uri) : Int {
        // If the resolver returns a null descriptor, the count is 0 rather than an error.
        return getUriToRender(pdfUri)?.let { doPageCount(it) } ?: 0
    }

    fun pageCount(pdfFileName: String) : Int {
        return doPageCount(getFileToRender(pdfFileName))
    }
    
    /**
     * Closes both the renderer and the descriptor, so the descriptor can't be reused. If
     * PdfRenderer throws, the descriptor is still closed.
     */
    private fun doPageCount(pdf: ParcelFileDescriptor) : Int {
        val pdfRenderer = try {
            PdfRenderer(pdf)
        } catch (e: Exception) {
            IOUtils.closeQuietly(pdf)
            throw e
        }

        val pageCount = pdfRenderer.getPageCount()

        pdfRenderer.close()

        IOUtils.closeQuietly(pdf)

        return pageCount
    }

    /*
     * renderPdf(pdfUri, bitmap, pageIndex)
     */
    fun renderPdf(pdfUri: Uri, bitmap: Bitmap, pageIndex: Int = -1) {
        // If the descriptor is null, nothing is drawn and no error is raised.
        getUriToRender(pdfUri)?.let { doRenderPdf(it, bitmap, pageIndex) }
    }

    fun renderPdf(pdfFileName: String, bitmap: Bitmap, pageIndex: Int = -1) {
        doRenderPdf(getFileToRender(pdfFileName), bitmap, pageIndex)
    }

    fun doRenderPdf(fd: ParcelFileDescriptor, bitmap: Bitmap, pageIndex: Int = -1) {
        val pdfRenderer = try {
            PdfRenderer(fd)
        } catch (e: Exception) {
            IOUtils.closeQuietly(fd)
            throw e
        }

        try {
            // A negative pageIndex, which is the default -1, draws every page in order into the
            // same bitmap, with each page drawn over the one before.
            if (pageIndex >= 0) {
                renderPage(pdfRenderer, pageIndex, bitmap)
            } else {
                for (i in 0..(pdfRenderer.getPageCount() - 1))
                    renderPage(pdfRenderer, i, bitmap)
            }
        } finally {
            // Runs even when a page fails to open or render; if the constructor itself fails, only
            // the descriptor is closed, in the catch above.
            pdfRenderer.close()
            IOUtils.closeQuietly(fd)
        }
    }

    /*
     * Implementation Methods
     */
    private fun getUriToRender(uri: Uri) : ParcelFileDescriptor? {
        return EBLibUtils.application!!.contentResolver.openFileDescriptor(uri, "r")
    }

    private fun getFileToRender(pdfFileName: String) : ParcelFileDescriptor {

        return ParcelFileDescriptor.open(File(pdfFileName), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    private fun renderPage(pdfRenderer: PdfRenderer, pageIndex: Int, bitmap: Bitmap) {

        val page = pdfRenderer.openPage(pageIndex)

        // The 1f factor forces float division, so the ratio is not truncated to an integer.
        val pageRatio = 1f * page.width / page.height
        val imageRatio = 1f * bitmap.width / bitmap.height

        val bounds = Rect(0,0,0,0) // manually set the bounds to scale
        // For example, a 600x800 page (ratio 0.75) and a 1000x1000 bitmap (ratio 1.0) take the
        // else branch: right = 750 and bottom = 1000, then the offset shifts the page 125 to the
        // right.
        if (pageRatio > imageRatio) {
            bounds.right = bitmap.width
            bounds.bottom = Math.round(bitmap.width / pageRatio)
        } else {
            bounds.right = Math.round(bitmap.height * pageRatio)
            bounds.bottom = bitmap.height
        }
        bounds.offset((bitmap.width - bounds.width()) / 2, (bitmap.height - bounds.height()) / 2) // center it

        // use closes the page once it is drawn; the renderer can hold only one open page at a
        // time.
        page.use { it.render(bitmap, bounds, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
    }
    
    /*
     * Private objects, static class methods
     */
    private object Creator : () -> PdfUtils {
        override fun invoke(): PdfUtils = PdfUtils()
    }

}
