/*
 * Drives a paged form: a ViewPager2 shows one question per page from the FormSubmitViewModel's
 * items. RxJava subscriptions bind the view model's selection states, image, title, back requests
 * and submit status to the views. The Next button moves through the pages, and on the last page it
 * calls submit(). The status stream then switches between the form and a progress view, opens
 * FormSuccessActivity on success, or shows an error dialog on failure. All subscriptions share one
 * CompositeDisposable, which onDestroy clears.
 */
package com.teldetro.mobile

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.teldetro.mobile.model.FormConstants
import app.form.ui.CustomFormBinding
import forms.FormPagerAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.resources2.DrawableIds
import app.resources2.FormLayoutIds
import app.resources2.StringResources
import app.form2.FormSubmitViewModel
import app.form2.FormSubmitViewModel.SubmitStatus

/**
 * Activity for filling out and submitting a custom form.
 */
class CustomFormActivity : AppCompatActivity() {

    /**
     * Holds every subscription made in onCreate, so that clearing it in onDestroy stops callbacks
     * from writing into the views of a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    private lateinit var viewModel: FormSubmitViewModel
    private lateinit var questionsAdapter: FormPagerAdapter
    private lateinit var binding: CustomFormBinding

    /**
     * Tells the view model which page is shown and refreshes the progress label and button text.
     * For index 2 of 3 items, the label gets 3 and 3, and the button reads submit because 2 equals
     * count - 1.
     */
    private fun showQuestion(index: Int) {
        viewModel.notifySelection(index)
        val count = questionsAdapter.itemCount
        binding.progressLabel.text = getString(StringResources.form_progress_label, index + 1, count)
        binding.nextButton.text = getString(if (index == count - 1) StringResources.submit else StringResources.next)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FormSubmitViewModel::class.java)
        // State from the launching intent's extras is restored before the subscriptions and
        // adapter below read items.
        viewModel.restoreState(intent.extras)
        binding = DataBindingUtil.setContentView(this, FormLayoutIds.activity_custom_form)

        // handle selection states
        disposables.add(viewModel.getSelectionStates().subscribe({
            // Skipped while there are no items, since indexing by the pager position would fail.
            if (viewModel.items.count() > 0) {
                val item = viewModel.items[binding.questionsPager.currentItem]
                // A required item unlocks Next and swiping only when the selection map holds true
                // for its id. A missing entry counts as false, and optional items are always
                // unlocked.
                val isEnabled = if (item.isRequired) it[item.id] ?: false else true
                binding.nextButton.isEnabled = isEnabled
                binding.questionsPager.isUserInputEnabled = isEnabled
            }
        }, RequiredErrorLogger.instance))

        // show images
        disposables.add(viewModel.imageSubject.subscribe({
            try {
                // Expects a string with a prefix before the first comma and Base64 after it. A
                // null value, a missing comma or bad Base64 throws, and the placeholder drawable
                // is shown instead.
                val decoded = Base64.decode(it!!.split(",")[1], android.util.Base64.NO_WRAP)
                val image = BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
                binding.formImage.setImageBitmap(image)
            } catch (x: Exception) {
                binding.formImage.setImageResource(DrawableIds.ic_content)
            }
        }, ImageErrorLogger.instance))

        // show title
        disposables.add(viewModel.titleSubject.subscribe {
            binding.formTitle.text = it
        })

        // go back to the previous question when requested
        disposables.add(viewModel.previousPageRequested.subscribe {
            // Ignored on the first page, where there is no earlier page to go back to.
            if (binding.questionsPager.currentItem > 0)
                binding.questionsPager.currentItem = binding.questionsPager.currentItem - 1
        })

        binding.closeButton.setOnClickListener {
            AlertDialog.Builder(this)
                    .setTitle(getString(StringResources.exit_with_form_title, viewModel.titleSubject.value))
                    .setMessage(StringResources.changes_wont_be_saved)
                    .setPositiveButton(StringResources.yes_exit) { dialog, _ ->
                        finish()
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
        }

        binding.nextButton.setOnClickListener {
            // Advances on every page but the last; on the last page, the same button submits.
            if (binding.questionsPager.currentItem < questionsAdapter.itemCount - 1)
                binding.questionsPager.currentItem = binding.questionsPager.currentItem + 1
            else
                viewModel.submit()
        }

        questionsAdapter = FormPagerAdapter(this)
        questionsAdapter.items = viewModel.items
        binding.questionsPager.adapter = questionsAdapter

        // Every page change, whether by swipe or by button, refreshes the label and button through
        // showQuestion.
        binding.questionsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                showQuestion(binding.questionsPager.currentItem)
            }
        })

        disposables.add(viewModel.status.subscribe { state ->
            when (state) {
                SubmitStatus.FILLING -> {
                    binding.formContent.visibility = View.VISIBLE
                    binding.nextButton.visibility = View.VISIBLE
                    binding.submitProgress.visibility = View.GONE
                    binding.progressLabel.visibility = View.VISIBLE
                }
                SubmitStatus.SUBMITTING -> {
                    binding.formContent.visibility = View.GONE
                    binding.nextButton.visibility = View.GONE
                    binding.submitProgress.visibility = View.VISIBLE
                    binding.progressLabel.visibility = View.GONE
                }
                SubmitStatus.SUBMITTED -> {
                    // Passes the image, title and confirmation message on to the success screen,
                    // then finishes so that Back does not return to the submitted form.
                    startActivity(Intent(this, FormSuccessActivity::class.java).apply {
                        putExtra(FormConstants.FORM_IMAGE, viewModel.imageSubject.value)
                        putExtra(FormConstants.FORM_TITLE, viewModel.titleSubject.value as String)
                        putExtra(FormConstants.CONFIRMATION_MESSAGE, viewModel.confirmationMessage)
                    })
                    finish()
                }
                SubmitStatus.SUBMIT_FAILED -> {
                    // Restores the same layout as FILLING so the user can retry, then explains the
                    // failure in a dialog.
                    binding.formContent.visibility = View.VISIBLE
                    binding.nextButton.visibility = View.VISIBLE
                    binding.submitProgress.visibility = View.GONE
                    binding.progressLabel.visibility = View.VISIBLE

                    AlertDialog.Builder(this)
                            .setMessage(StringResources.submit_failed)
                            .setPositiveButton(android.R.string.ok) { dialog, i ->
                                dialog.dismiss()
                            }
                            .show()
                }
                else -> {
                }
            }
        })

        binding.questionsPager.requestLayout()
        // Sets up the label and button for the first page directly.
        showQuestion(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
