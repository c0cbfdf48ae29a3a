/*
 * Syncs each signed-in account's directory contacts from the chat API into ChatRepository, page by
 * page. doWork calls startSyncIfUnlocked for each token, which sets a per-account flag in the
 * shared requestLocks map and calls runRequest. Each page saves active contacts and deletes
 * inactive ones, then recurses to the next page, and the flag clears only after the last page or
 * an error. The current page and the sync times live in EBAppSettings, so a stopped sync resumes
 * from its page, and every finish schedules a four-hourly periodic run.
 */
package com.teldetro.mobile.incidentchatmodule.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.network.AppConfig
import app.chat2.ContactsLoadData
import app.chat2.ChatContactSyncScheduler
import app.chat2.getCurrentTimeLabel
import app.chat2.getNetworkSinceKey
import app.chat2.getSinceKey
import app.chat2.isSyncRecent
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import logging.Logger
import java.util.concurrent.TimeUnit

class ChatContactWorker(context: Context, private val params: WorkerParameters) : Worker(context, params) {
    private var database: ChatRepository = ChatRepository.getInstance(EBLibUtils.application!!)
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * A single-thread scheduler, so all response callbacks of this worker run one at a time and in
     * order.
     */
    private val scheduler: Scheduler = Schedulers.single()

    private fun startSyncIfUnlocked(accountId: String, page: Int) {
        // Requests changes from one hour before the last completed sync, never below zero: a
        // stored 5,000,000 gives 1,400,000, and a stored 1,000,000 gives 0.
        val since = Math.max(0L, EBAppSettings.getValue(getSinceKey(accountId), 0L) - 3600000)
        val timeAtStart = System.currentTimeMillis()
        val needFullRefresh = params.inputData.getBoolean("FORCE_DIRECTORY_SYNC", false)
        val lockKey = getNetworkSinceKey(accountId)
        // The check and the set happen under one lock on the shared map, so two workers cannot
        // both start the same account.
        synchronized(requestLocks) {
            // Per-account flag, true while a sync for that account is running
            if (!requestLocks.containsKey(lockKey)) requestLocks[lockKey] = false
            if (isSyncRecent(lockKey, accountId) && !needFullRefresh) return
            if (requestLocks[lockKey] != false) {
                Logger.info("${getCurrentTimeLabel()}: ALREADY locked: runRequest($accountId, $page, $since, $timeAtStart)")
                return
            }
            requestLocks[lockKey] = true
            Logger.info("${getCurrentTimeLabel()}: LOCKED: runRequest($accountId, $page, $since, $timeAtStart)")
        }
        runRequest(accountId, page, since, timeAtStart)
    }

    /**
     * Removes an account's stored contacts and resets its since time to 0 and its saved page to 1,
     * so the next requests fetch everything.
     */
    private fun wipeAccount(accountId: String) {
        val key = getSinceKey(accountId)
        Logger.info("${getCurrentTimeLabel()}: wiping $key")
        database.deleteContactsForAccount(accountId)
        EBAppSettings.saveValue(key, 0L)
        EBAppSettings.saveValue("PAGE_NUM_FOR_ACCOUNTID_$accountId", 1)
    }

    private fun runRequest(accountId: String, page: Int, since: Long, timeAtStart: Long) {
        Logger.info("${getCurrentTimeLabel()}: runRequest($accountId, $page, $since, $timeAtStart)")
        val timeAtStartMillis = System.currentTimeMillis()
        val tokens = AppConfig.getAuthenticatedUserTokens()
        // Only the token matching accountId is used; if none matches, the loop ends and a
        // NoSuchElementException is thrown.
        for (token in tokens) {
            if (token.accountId == accountId) {
                val sinceKey = getSinceKey(accountId)
                val lockKey = getNetworkSinceKey(accountId)

                // Fetches up to 500 contacts changed since the given time for this page on the IO
                // pool, then handles the result on the single scheduler.
                ChatApiClient(token).api.getContactsForAccount(accountId, since, page, 500)
                        .subscribeOn(Schedulers.io())
                        .observeOn(scheduler)
                        .subscribe({
                var since = since
                        // A server forceSync on an incremental request drops local data and
                        // continues as a full sync.
                        if (since > 0 && it.forceSync) {
                    Logger.info("${getCurrentTimeLabel()}: forceSync for $accountId")
                    wipeAccount(accountId)
                    since = 0
                }
                val oldRecord = database.getChatContact(accountId)
                val oldGroups = oldRecord?.groupNames?.toList()?.joinToString(";")
                for (contact in it.activeList) {
                    val origGroups = contact.groupNames.toList().joinToString(";")
                    contact.orgId = token.orgId
                    // oldRecord is the stored contact under the account id; if this page holds
                    // that id with a different ';'-joined group list, everything is wiped.
                    if (contact.id == oldRecord?.id && origGroups != oldGroups) {
                        Logger.info("${getCurrentTimeLabel()}: wipe for changed groups: $accountId")
                        wipeAccount(accountId)
                        since = 0
                        // On page 1 the wipe simply continues with this page; past page 1 the sync
                        // restarts from page 1, so the earlier pages are fetched again.
                        if (page > 1) {
                            // Saved with its new groups first, so the reload from page 1 does
                            // not wipe again when it reaches this page.
                            database.saveChatContacts(accountId, listOf(contact))
                            runRequest(accountId, 1, since, timeAtStart)
                            return@subscribe
                        }
                    }
                }
                // Saving the page before the writes lets a later doWork resume here if the process
                // stops.
                EBAppSettings.saveValue("PAGE_NUM_FOR_ACCOUNTID_$accountId", page)
                database.saveChatContacts(accountId, it.activeList)
                database.deleteChatContacts(accountId, it.inactiveList)
                        var percentageLoad: Long = 0
                        if (page < it.totalPages) {
                            Logger.info("${getCurrentTimeLabel()}: next page (${page} < ${it.totalPages}): runRequest($accountId, ${page + 1}, $since, $timeAtStart)")
                            // Integer division happens before rounding: page 1 of 3 gives
                            // (2*100)/3 = 66.
                            percentageLoad = Math.round((((page + 1) * 100) / it.totalPages).toDouble())
                            runRequest(accountId, page + 1, since, timeAtStart)
                        } else {
                            Logger.info("${getCurrentTimeLabel()}: last page done, saving sync time: $sinceKey -> $timeAtStart")
                            percentageLoad = 100
                            EBAppSettings.saveValue("PAGE_NUM_FOR_ACCOUNTID_$accountId", 1)
                            // The since key gets the time from before the first page, so changes
                            // made during a multi-page sync are fetched next time.
                            EBAppSettings.saveValue(sinceKey, timeAtStart)
                            EBAppSettings.saveValue(lockKey, timeAtStartMillis)
                            enqueuePeriodicSync()
                            synchronized(requestLocks) {
                                requestLocks[lockKey] = false
                            }
                        }
                        // Posted to the main looper so that syncState is updated on the main
                        // thread.
                        Handler(Looper.getMainLooper()).postDelayed({ ChatContactSyncScheduler.syncState.value = ContactsLoadData(accountId, percentageLoad.toInt()) }, 1)

                    }, {
                        // On failure the attempt time is recorded and the flag is cleared, but the
                        // saved page is kept, so the next run resumes from it.
                        Logger.info("${getCurrentTimeLabel()}: error on $accountId, $since, $page: $it")
                        EBAppSettings.saveValue(lockKey, timeAtStartMillis)
                        enqueuePeriodicSync()
                        synchronized(requestLocks) { requestLocks[lockKey] = false }
                    }).also { disposables += it }

                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun enqueuePeriodicSync(): Operation =
        run { Logger.debug("${getCurrentTimeLabel()}: starting periodic sync worker"); WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork(SYNC_WORKER_KEY, ExistingPeriodicWorkPolicy.KEEP, PeriodicWorkRequest.Builder(
                ChatContactWorker::class.java, 4, TimeUnit.HOURS).build()) }

    override fun doWork(): Result {
        Logger.info("${getCurrentTimeLabel()}: starting worker")
        val tokens = AppConfig.getAuthenticatedUserTokens()
        tokens.forEach {
            val lastPageNumber = EBAppSettings.getValue("PAGE_NUM_FOR_ACCOUNTID_${it.accountId}", 1)
            Logger.info("${getCurrentTimeLabel()}: loadChatContacts(${it.accountId}, lastPageNumber)")
            startSyncIfUnlocked(it.accountId, lastPageNumber)
        }
        return Result.success()
    }

    companion object {
        val requestLocks = HashMap<String, Boolean>()
        private const val SYNC_WORKER_KEY = "directory_contact_call_ongoing_sync"
    }
}
