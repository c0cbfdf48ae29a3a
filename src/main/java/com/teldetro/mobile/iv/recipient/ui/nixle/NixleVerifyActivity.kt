/*
 * Hosts the phone-entry, verify-code and status fragments in one container and switches between
 * them as requestState of NixleSubscribeViewModel emits. A global layout listener, registered only
 * between onResume and onPause, compares the visible window frame with the screen height. From
 * that it infers whether the soft keyboard is open and how tall it is, then scrolls the content so
 * the active fragment's input stays visible. Back and close return from the verify screen to phone
 * entry, or otherwise leave the activity.
 */
package com.teldetro.mobile.iv.recipient.ui.nixle

import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.util.ScreenUtil
import app.databinding.NixleVerifyBinding
import app.verification.ConsumableValue
import app.verification.NixleSubscribeStatusFragment
import app.verification.VerifyCodeFragment

/**
 * Hosts the Nixle verification fragments.
 * [NixleVerifyActivity]
 *
 */
class NixleVerifyActivity : BaseActivity() {

    private lateinit var binding: NixleVerifyBinding
    private var keyboardOpen = false
    /**
     * The tagged fragment is looked up first, so after recreation the restored instance is reused
     * and no second copy is made.
     */
    private val phoneFragment: NixlePhoneNumberFragment by lazy {
        supportFragmentManager.findFragmentByTag(NixlePhoneNumberFragment.getTag()) as? NixlePhoneNumberFragment
            ?: NixlePhoneNumberFragment()
    }
    private val verifyFragmentLazy = lazy { VerifyCodeFragment() }
    private val successFragmentLazy = lazy { NixleSubscribeStatusFragment() }
    /**
     * -1 means not yet measured; onGlobalLayout fills lastScreenHeight on its first pass and
     * keyboardHeight on the first height change.
     */
    private var lastScreenHeight = -1
    private var keyboardHeight = -1
    private val screenHeightLazy = lazy { ScreenUtil.getScreenHeight(this) }

    /**
     * Kept in a field so onPause removes the same listener instance that onResume added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }
    lateinit var viewModel: NixleSubscribeViewModel
        private set

    //region viewModel observers
    private fun observeViewModel(viewModel: NixleSubscribeViewModel) {
        viewModel.errorMessage.observe(this, ::showMessage)
        viewModel.requestState.observe(this, ::applyStatus)
        viewModel.loadingState.observe(this, ::applyLoading)
        viewModel.phoneInvalid.observe(this, ::onPhoneInvalidChanged)
    }

    /**
     * Each ConsumableValue handler acts only when take() yields a non-null value.
     */
    private fun applyLoading(value: ConsumableValue<Boolean>?) = value?.take()?.let(::toggleProgress)

    /**
     * REQUESTED and RESENT both lead to the verify screen, STATE_FAILED swaps in the status
     * fragment, and other values are ignored.
     */
    private fun applyStatus(value: ConsumableValue<Int>?) = value?.take()?.let {
        when (it) {
            NixleSubscribeViewModel.STATE_RESENT ->
                showVerifyState()
            NixleSubscribeViewModel.STATE_REQUESTED ->
                showVerifyState()
            NixleSubscribeViewModel.STATE_FAILED ->
                showSuccessState()
            else -> Unit
        }
    }

    private fun showMessage(value: ConsumableValue<String>?) =
        value?.take()?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }

    /**
     * The error text changes which view getInputView returns, so the scroll is recomputed while
     * the keyboard is open.
     */
    private fun onPhoneInvalidChanged(phoneInvalid: Boolean) {
        if (keyboardOpen) {
            scrollToInput(keyboardHeight)
        }
    }
    //endregion

    private fun finishVerification() {
        val parentView = binding.toolbar.toolbar.rootView
        UiUtils.hideKeyboard(this, parentView)
        finish()
    }

    /**
     * The title and up arrow are cleared, and the menu is invalidated so onPrepareOptionsMenu
     * checks the close item again.
     */
    private fun showSuccessState() {
        supportActionBar?.run {
            title = ""
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        invalidateOptionsMenu()
        val transaction = supportFragmentManager.beginTransaction().apply {
            hide(verifyFragment)
            add(R.id.fl_nixle_content, successFragment)
        }
        transaction.commit()
        val parentView = binding.toolbar.toolbar.rootView
        UiUtils.hideKeyboard(this, parentView)
    }

    private fun showVerifyState() {
        val transaction = supportFragmentManager.beginTransaction().apply {
            // Adding an already added fragment throws, so a repeated request only shows it again.
            if (verifyFragment.isAdded) {
                hide(phoneFragment)
                show(verifyFragment)
            } else {
                hide(phoneFragment)
                add(R.id.fl_nixle_content, verifyFragment)
            }
        }
        transaction.commit()
        // The newly shown fragment has a different target view, so the scroll is redone for the
        // known keyboard height.
        if (keyboardOpen) {
            scrollToInput(keyboardHeight)
        }
    }

    //region onClicks
    private fun onRootClick(view: View) {
        if (keyboardOpen) {
            UiUtils.hideKeyboard(this, view)
        }
    }
    //endregion

    private val verifyFragment get() = verifyFragmentLazy.value

    private val successFragment get() = successFragmentLazy.value

    // Detects the soft keyboard from the visible window frame
    private fun onGlobalLayout() {
        val visibleFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        // This is the gap between the visible frame's bottom and the screen bottom, and it grows
        // when the keyboard covers the window.
        val height = screenHeight - visibleFrame.bottom
        // Example: the first pass measures 0 and fixes the baseline, which is never updated again;
        // when the keyboard opens and height becomes 800, keyboardHeight is set once to 800 and
        // keyboardOpen turns true.
        if (lastScreenHeight < 0) {
            lastScreenHeight = height
        } else if (lastScreenHeight != height) {
            if (keyboardHeight < 0) {
                keyboardHeight = height - lastScreenHeight
            }
        }
        keyboardOpen = (height > lastScreenHeight)
        val scrollValue = if (height != lastScreenHeight) keyboardHeight else 0
        scrollToInput(scrollValue)
    }

    private val screenHeight by screenHeightLazy
    private fun scrollToInput(value: Int) {
        // Values of 300 or less, including the 0 passed when heights match, reset the scroll to
        // the top.
        if (value > 300) {
            val targetView = if (verifyFragment.isVisible) {
                verifyFragment.getSubmitButton()
            } else {
                phoneFragment.getInputView()
            }
            val location = intArrayOf(0, 0)
            targetView.getLocationInWindow(location)
            // Example: with a screen of 2000, a view top of 1500 and a view height of 100,
            // hiddenSize is 400; with a keyboard of 800 and scrollY 0, diffY is 400, so the
            // content scrolls by 400.
            val hiddenSize = screenHeight - location[1] - targetView.height
            val diffY = value - (hiddenSize - binding.scrollView.scrollY)

            // A negative diffY means the target already clears the keyboard, so the scroll is
            // clamped to 0.
            binding.scrollView.scrollTo(0, if (diffY > 0) diffY else 0)
            verifyFragment.isVisible
        } else {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.container.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onPause() {
        super.onPause()
        binding.container.viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NixleVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set in onCreate before any fragment is added, because NixlePhoneNumberFragment reads
        // this property in its onCreateView.
        viewModel = ViewModelProviders.of(this).get(NixleSubscribeViewModel::class.java)
        observeViewModel(viewModel)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.link_title)
        }

        // This runs only on first launch, because after recreation the fragment manager restores
        // the tagged phone fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_nixle_content, phoneFragment, NixlePhoneNumberFragment.getTag())
                .commit()
        }
        // consumeTouch returns true, so the scroll view's own touch handling does not run and its
        // position comes from scrollToInput.
        binding.scrollView.setOnTouchListener(::consumeTouch)
        binding.buttons.setOnClickListener(::onRootClick)
        val logoDrawable = getDrawable(R.drawable.img_bg_fill)
        // The logo is sized to the screen width at the drawable's aspect ratio; for example, a
        // width of 1080 with a drawable 1200 wide and 400 tall gives a height of 360.
        val width = ScreenUtil.getScreenWidth(this)
        (width * logoDrawable!!.intrinsicHeight / logoDrawable.intrinsicWidth)
            .let { binding.logo.layoutParams.height = it }
    }

    private fun consumeTouch(v: View, ev: MotionEvent?): Boolean {
        return true
    }

    private fun toggleProgress(value: Boolean) {
        if (value) {
            showProgressDialog(R.string.loading)
        } else {
            dismissDialog()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.item_close)?.run {
            // Close shows only for STATE_SUBSCRIBED or STATE_INVALID_CODE, read from the view
            // model's status.
            isVisible = viewModel.status.value == NixleSubscribeViewModel.STATE_SUBSCRIBED
                    || viewModel.status.value == NixleSubscribeViewModel.STATE_INVALID_CODE
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home reaches the final return true, while unknown items return false.
            android.R.id.home -> onBackPressed()
            R.id.item_close -> {
                onBackPressed()
                return true
            }
            else -> return false
        }
        return true
    }

    private fun showPhoneFragment() {
        supportFragmentManager.beginTransaction().apply {
            hide(verifyFragment)
            show(phoneFragment)
        }.commit()
        if (keyboardOpen) {
            scrollToInput(keyboardHeight)
        }
    }

    override fun onBackPressed() {
        // From the verify screen, back goes to phone entry instead of leaving; otherwise the
        // keyboard is hidden before the default back handling.
        if (verifyFragment.isVisible) {
            showPhoneFragment()
        } else {
            val parentView = binding.toolbar.toolbar.rootView
            UiUtils.hideKeyboard(this, parentView)
            super.onBackPressed()
        }
    }
}
