/*
 * Shows one page of a PDF at a time as a bitmap, with left and right arrows to move between pages.
 * The two factory methods put either a URI or a filename into the arguments, and onCreateView
 * passes those arguments to PdfViewModel. When the view model's uriSubject or filenameSubject
 * emits, the source is stored in a field, the arrows are shown or hidden, and the page is drawn.
 * The view model holds the current page position and the fromUri flag, which decides whether
 * renderPage and pageCount read pdfUri or pdfFilename. Both subscriptions share one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.PdfPageViewerBinding
import app.drawable.ToastUtils
import app.ixvavik.PdfViewModel
import app.res.StringResources
import com.teldetro.mobile.util.PdfUtils
import com.teldetro.mobile.util.ScreenUtil
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlin.math.max
import kotlin.math.min

class PdfPageFragment : Fragment() {
  private lateinit var binding: PdfPageViewerBinding
  private lateinit var viewModel: PdfViewModel
  private var pdfUri: Uri = Uri.EMPTY
  private var pdfFilename: String = ""
  private val disposables = CompositeDisposable()

  companion object {
    // Stores the URI as a string under PDF_URI; the whole Bundle is later passed to the view
    // model's loadFromBundle.
    fun createWithUri(pdfUri: Uri): PdfPageFragment {
      val fragment = PdfPageFragment()

      fragment.arguments = Bundle().apply {
        putString("PDF_URI", pdfUri.toString())
      }
      return fragment
    }

    // A null filename is stored in the Bundle as null under PDF_FILENAME.
    fun createWithFilename(filename: String?): PdfPageFragment {
      val fragment = PdfPageFragment()

      fragment.arguments = Bundle().apply {
        putString("PDF_FILENAME", filename)
      }
      return fragment
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = PdfPageViewerBinding.inflate(layoutInflater, container, false)
    viewModel = ViewModelProvider(this).get(PdfViewModel::class.java)
    viewModel.loadFromBundle(arguments)
    // A page is drawn only when DocumentFile reports that the URI exists. Before drawing, a
    // persistable read grant is taken so access survives process restarts. An empty URI fails the
    // existence check without a toast; any other missing URI shows pdf_not_available.
    viewModel.uriSubject.subscribe({
      pdfUri = it
      val pdfFile = DocumentFile.fromSingleUri(requireContext(), pdfUri)
      if (pdfFile != null && pdfFile.exists()) {
        context?.contentResolver?.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        refreshNavigationVisibility()
        renderPage()
      } else {
        if (!TextUtils.isEmpty(it.toString())) {
          Toast.makeText(context, StringResources.pdf_not_available, Toast.LENGTH_SHORT).show()
        }
      }
    }, UriErrorLogger)
      .addTo(disposables)

    viewModel.filenameSubject.subscribe({
      pdfFilename = it
      // The filename is treated as a plain file-system path, and an empty name fails the check
      // without a toast.
      val pdfFile = DocumentFile.fromFile(File(pdfFilename))
      if (pdfFile.exists()) {
        refreshNavigationVisibility()
        renderPage()
      } else {
        if (!TextUtils.isEmpty(it)) {
          Toast.makeText(context, StringResources.pdf_not_available, Toast.LENGTH_SHORT).show()
        }
      }
    }, FilenameErrorLogger)
      .addTo(disposables)

    binding.leftArrow.setOnClickListener { onPreviousClick(it) }
    binding.rightArrow.setOnClickListener { onNextClick(it) }

    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  /**
   * Each side of the bitmap is the larger of the view's current size and the screen size times
   * scaleDown. For example, a 1080x1920 screen with a view not yet laid out (0x0) and the default
   * 1.5 gives a 1620x2880 bitmap, which is drawn for the page at viewModel.position.
   */
  private fun renderPage(scaleDown: Float = 1.5f) {
    val intrinsicWidth = binding.pdfPage.width.toFloat()
    val width = max(intrinsicWidth, ScreenUtil.getScreenWidth(context) * scaleDown)

    val intrinsicHeight = binding.pdfPage.height.toFloat()
    val height = max(intrinsicHeight, ScreenUtil.getScreenHeight(context) * scaleDown)
    val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)

    if (viewModel.fromUri) {
      PdfUtils.Instance.renderPdf(pdfUri, bitmap, viewModel.position)
    } else {
      PdfUtils.Instance.renderPdf(pdfFilename, bitmap, viewModel.position)
    }

    // The fallback chain relies on exact float matches, so each retry steps down one level. A
    // failure at 0.5, or at any scaleDown outside the three listed values, shows the toast and
    // does not recurse.
    try {
      binding.pdfPage.setImageBitmap(bitmap)
    } catch (exception: RuntimeException) {
      // Drawing failed, re-render at a lower scale until the smallest one is reached
      when (scaleDown) {
        1.5f -> renderPage(1f)
        1f -> renderPage(0.75f)
        0.75f -> renderPage(0.5f)
        else -> ToastUtils.showResourceToast(context, StringResources.cannot_render_pdf_page)
      }
    }
  }

  /**
   * With zero or one page there is nowhere to move, so both arrows are hidden.
   */
  private fun refreshNavigationVisibility() {
    val pageCount = pageCount()
    if (pageCount < 2) {
      binding.leftArrow.visibility = View.GONE
      binding.rightArrow.visibility = View.GONE
    } else {
      binding.leftArrow.visibility = View.VISIBLE
      binding.rightArrow.visibility = View.VISIBLE
    }
  }

  private fun onPreviousClick(arrow: View) {
    // Clamped at 0, so tapping left on the first page redraws the same page.
    viewModel.position = max(0, viewModel.position - 1)
    renderPage()
  }

  private fun onNextClick(arrow: View) {
    val pageCount = pageCount()
    // Clamped to the last index: with 3 pages and position 2, min(2, 3) keeps position 2.
    viewModel.position = min(pageCount - 1, viewModel.position + 1)
    renderPage()
  }

  /**
   * Reads whichever source field fromUri selects, so it depends on a subject having emitted first.
   */
  private fun pageCount(): Int {
    return if (viewModel.fromUri) {
      PdfUtils.Instance.pageCount(pdfUri)
    } else {
      PdfUtils.Instance.pageCount(pdfFilename)
    }
  }

  /**
   * Both error handlers only print the stack trace; under RxJava, an error also ends that
   * subscription, and no further emissions reach the fragment.
   */
  private object UriErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
      e.printStackTrace()
    }
  }

  private object FilenameErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
      e.printStackTrace()
    }
  }
}
