/*
 * Decides whether to open ConfigButtonActivity as a landing page when the app returns after being
 * away. On ON_STOP, onMoveToBackground stores the background time in preferences.
 * showLandingPageIfNeeded then reloads the safety and organization settings and computes
 * shouldShowLandingPage from the enableLandingPage setting, the time spent away, and a first-run
 * flag, before starting the activity. The flags live in the companion object and are shared by all
 * instances. recordMovedToBackground backdates the stored time and sets a preference so the next
 * ON_STOP keeps that value.
 */
package com.teldetro.mobile.iv.recipient.configbutton.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.account.AccountRepository
import app.model.OrgSettingsRepository2
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import safety.SafetySettingsRepository
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ConfigButtonLifecycleListener(
	private val context: Context
) : LifecycleObserver {

	/**
	 * Holds the last enableLandingPage value; it is false until a reload succeeds.
	 */
	private var landingPageEnabled = false
	/**
	 * Holds the reload subscription, which is cleared on each reload so that only the newest one
	 * runs.
	 */
	private val disposables = CompositeDisposable()

	/**
	 * Returns 120000 ms on DEV3, QA1 and QA2, and 900000 ms everywhere else.
	 */
	fun getThresholdMillis(): Long {
		return if (listOf(
				ServerEnvironments.Environment2.DEV3,
				ServerEnvironments.Environment2.QA1,
				ServerEnvironments.Environment2.QA2
			).contains(AppConfig.environment)
		) {
			TimeUnit.MINUTES.toMillis(2)
		} else {
			TimeUnit.MINUTES.toMillis(15)
		}
	}

	fun showLandingPageIfNeeded() {
		// While a passcode is required, no reload happens and nothing is shown.
		if (PasscodeManager.isPasscodeRequired()) return
		reloadSettings {
			// The activity is not started when the context is already a ConfigButtonActivity, when
			// the account has no safety actions, or when SafetyManager blocks the landing page.
			if (shouldShowLandingPage && context !is ConfigButtonActivity && AccountRepository.getInstance().hasSafetyActions() && !SafetyManager.landingPageBlocked) {
				// The flag is cleared before starting, so a second call cannot open the page
				// again.
				shouldShowLandingPage = false
				ConfigButtonActivity.start(context, true)
			}
		}
	}

	private fun reloadSettings(onReloaded: () -> Unit) {
		disposables.clear()
		// Uses the settings entry whose individualAccountId matches sendAlertToId. If there is no
		// match, or the organization setting is null, the !! throws and the error branch runs
		// instead. take(1) keeps only the first result.
		SafetySettingsRepository.instance.observeSettings()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.map { settings -> settings.firstOrNull { it.individualAccountId == AppPreferences.getInstance().sendAlertToId }!! }
			.flatMap { account ->
				Flowable.fromCallable {
					OrgSettingsRepository2.instance.getOrganizationSetting(account.organizationId)!!
				}
			}
			.take(1)
			.subscribe({ orgSettings ->
				landingPageEnabled =
					orgSettings?.organizationSafetySetting?.enableLandingPage ?: false
				Timber.tag("SafetySettings")
					.i("Reloaded settings, landing page enabled? $landingPageEnabled")

				// Example: backgrounded 20 minutes ago in production gives 1200000 ms, which is
				// above 900000, so the page is shown.
				val currTimeMillis = System.currentTimeMillis() - preferences.movedToBackgroundTime
				shouldShowLandingPage = if (landingPageEnabled) {
					// A stored time of 0 never shows the page. On the first run, the threshold is
					// skipped.
					preferences.movedToBackgroundTime != 0L && ((currTimeMillis > getThresholdMillis()) || firstRun)
				} else false

				// Cleared only after a successful reload, so reset() is what makes the next start
				// count as a first run again.
				firstRun = false
				Timber.tag("SafetySettings").i("Reloaded settings after $currTimeMillis milliseconds. Landing page enabled ? $landingPageEnabled.  Threshold = ${getThresholdMillis()}. Will show landing page ? $shouldShowLandingPage")

				// An exception from the callback is only logged; it does not reach the error
				// handler.
				try {
					onReloaded()
				} catch (e: Exception) {
					Timber.tag("SafetySettings").e(e, "Failed to show landing page")
				}
			}, {
				Timber.tag("SafetySettings").e(it, "Failed to reload settings")
				// On failure the callback still runs, using whatever shouldShowLandingPage value
				// it had before.
				onReloaded()
			})
			.addTo(disposables)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	internal fun onMoveToBackground() {
		// When the flag is set, this keeps the backdated time from recordMovedToBackground once
		// instead of overwriting it, then clears the flag.
		if (preferences.getBooleanPreference("is_moved_to_background_time_updated", false).not()) {
			preferences.movedToBackgroundTime = System.currentTimeMillis()
		} else {
			preferences.putBooleanPreference("is_moved_to_background_time_updated", false)
		}
		Timber.tag("SafetySettings").i("Moved to background at ${preferences.movedToBackgroundTime}")
		// Going to the background cancels any pending show until the next reload recomputes the
		// flag.
		shouldShowLandingPage = false
	}

	companion object {

		@JvmField
		var shouldShowLandingPage = false
		private var firstRun = true
		/**
		 * Fetched once, when the companion object is initialized.
		 */
		private var preferences = AppPreferences.getInstance()
		/**
		 * These equal 120000 and 900000 ms, the same values that getThresholdMillis returns.
		 */
		val devThresholdMs = 1000 * 60 * 2
		val prodThresholdMs = 1000 * 60 * 15

		/**
		 * Called when the main screen is destroyed: the next start of the app counts as a first
		 * run again, so its reload skips the away threshold.
		 */
		fun reset() {
			firstRun = true
		}

		/**
		 * Backdates the stored time by a full threshold, so any time spent away exceeds it and the
		 * next reload shows the page if it is enabled. The preference flag keeps the following
		 * ON_STOP from overwriting this time.
		 */
		fun recordMovedToBackground() {
			if (listOf(
					ServerEnvironments.Environment2.DEV3,
					ServerEnvironments.Environment2.QA1,
					ServerEnvironments.Environment2.QA2
				).contains(AppConfig.environment)
			) {
				preferences.movedToBackgroundTime =
					System.currentTimeMillis() - devThresholdMs
			} else {
				preferences.movedToBackgroundTime =
					System.currentTimeMillis() - prodThresholdMs
			}
			preferences.putBooleanPreference(
				"is_moved_to_background_time_updated",
				true
			)
		}
	}
}
