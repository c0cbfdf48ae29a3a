/*
 * Entry screen that decides where the app goes next. onCreate fixes the day theme and the API
 * environment. It turns on check-in mode from the launch extras and posts the routing check.
 * startRoutingCheck loads the accounts on an IO thread, copies the US and EU account ids, tokens
 * and device ids into the EBAppData globals, and then picks MainActivity or WelcomeActivity on the
 * main thread. The activity finishes as soon as it stops, and its subscription is disposed in
 * onDestroy.
 */
package com.teldetro.mobile.iv.recipient.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.account.AccountRepository
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

class SplashActivity : AppCompatActivity() {
    private var settings: AppPreferences = AppPreferences.getInstance()
    private val disposables = CompositeDisposable()
    /**
     * Decided once in onCreate from the launch extras.
     */
    private var isGarteRoCheckIn = false
    /**
     * Forwarded to MainActivity, and set to "safe_corridor_checkin" only in check-in mode.
     */
    private var checkInSource: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is fixed off before super.onCreate.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        // The stored environment is applied before any account or network work starts.
        ApiConfig.setEnvironment(settings.getEnvironment())

        if (intent.extras != null) {
            val bundle = intent.extras
            // Check-in mode turns on for an "action" extra equal to "garteRoCheckIn" or a
            // "from" extra equal to "safe_corridor_notification".
            for (key in bundle!!.keySet()) {
                val value = intent.extras!![key]
                if (key == "action" && value == "garteRoCheckIn") {
                    isGarteRoCheckIn = true
                }
            }
            if (intent.extras!!["from"] == "safe_corridor_notification") {
                isGarteRoCheckIn = true
            }
        }
        if (isGarteRoCheckIn) {
            checkInSource = "safe_corridor_checkin"
        } else {
            checkInSource = ""
        }
        // Posting defers routing until onCreate has returned.
        Handler().post { startRoutingCheck() }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onStop() {
        super.onStop()
        // The splash closes once another screen covers it, so Back never returns to it.
        finish()
    }

    // Loads the anonymous account settings in the background, then routes by whether any account exists
    private fun startRoutingCheck() {
        val disposable =
            Observable.just(1).map {
                val accountList = AccountRepository.getInstance().getAccountsLoadedList()
                // Only US and EU accounts fill globals. With several accounts in one region, the
                // last one in the list wins.
                if (!accountList.isNullOrEmpty()) {
                    val deviceDao =
                        EmaDatabase.buildDatabase(EBLibUtils.application!!).deviceDao()
                    for (account in accountList) {
                        if (Account.Region.US == account.region) {
                            // ANO_ Config
                            EBAppData.ANO_ACCOUNT_ID = account.id
                            // Example: an access token valued "abc" is stored as "token abc".
                            EBAppData.ANO_TOKEN = "token " + (account.accessToken?.value ?: "")
                            val device = deviceDao.findByAccountId(account._id)
                            // Without a device row the previous global device id is left
                            // unchanged.
                            if (device != null) {
                                EBAppData.ANO_DEVICE_ID = device.id
                            }
                        } else if (Account.Region.EU == account.region) {
                            EBAppData.EU_ANO_ACCOUNT_ID = account.id
                            EBAppData.EU_ANO_TOKEN = "token " + (account.accessToken?.value ?: "")
                            val device = deviceDao.findByAccountId(account._id)
                            if (device != null) {
                                EBAppData.EU_ANO_DEVICE_ID = device.id
                            }
                        }
                    }
                }
                // This result decides the route; the global writes above are side effects.
                AccountRepository.getInstance().hasAnyAccount()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ hasAccount: Boolean ->
                    if (hasAccount) {
                        openMainFromCorridor()
                    } else {
                        // With no account, the app opens MainActivity only for an anonymous login
                        // that has already entered local; every other case opens Welcome.
                        if (settings.isAnonymousLogin) {
                            if (settings.isHasEnterLocal) {
                                openMainActivity()
                            } else {
                                openWelcomeActivity()
                            }
                        } else {
                            openWelcomeActivity()
                        }
                    }
                }, { error: Throwable ->
                    error.printStackTrace()
                    // Any failure while loading falls back to the Welcome screen.
                    openWelcomeActivity()
                })
        // Kept in disposables so that onDestroy cancels routing that has not finished yet.
        disposable.addTo(disposables)
    }

    fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Differs from openMainFromCorridor only in the "from" value, 2 here and 8 there.
        intent.putExtra("from", 2)
        intent.putExtra("from_safe_corridor_checkin", checkInSource)
        startActivity(intent)
    }

    fun openMainFromCorridor() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("from", 8)
        intent.putExtra("from_safe_corridor_checkin", checkInSource)
        startActivity(intent)
    }

    fun openWelcomeActivity() {
        // Welcome receives no extras, so check-in mode is dropped on this route.
        val intent = Intent(this, WelcomeActivity::class.java)
        startActivity(intent)
    }

    companion object
}
