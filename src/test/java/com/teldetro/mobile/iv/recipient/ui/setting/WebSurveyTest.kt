package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment
import com.teldetro.mobile.iv.recipient.util.SurveyStatusStore
import org.robolectric.shadows.ShadowDialog
import android.webkit.WebView
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import android.content.DialogInterface
import android.widget.ListView
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.model.SurveyOption
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Surveys: an alert's native survey, answered from the Feed's alert, reaches the stand-in; a survey push
 * opens WebViewUI, which fetches the survey from the stand-in and opens its submission form in the organisation's
 * web app, signed in as Alice.
 */
@RunWith(RobolectricTestRunner::class)
class WebSurveyTest {
    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    @Test
    fun nativeSurveyAnswerReachesTheStandIn() {
        val (main, list) = SignedInStandIn.launchFeed()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // "Water main break", with its survey
        val detail = SignedInStandIn.opened(main, MessageDetailActivity::class.java)
        val options = detail.findViewById<ListView>(R.id.lv_survey_options)!!
        SignedInStandIn.await { options.childCount == 2 }
        assertEquals(listOf("I am safe", "I need help"), (0 until 2).map { options.adapter.getItem(it).let { o -> (o as SurveyOption).text } })

        options.performItemClick(options.getChildAt(1), 1, 1)
        SignedInStandIn.dialogSaying("I need help").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInStandIn.await { SignedInStandIn.storedAlert(server, "m-2").has("surveyResults") }
        val answer = SignedInStandIn.storedAlert(server, "m-2").getAsJsonArray("surveyResults").single().asJsonObject
        assertEquals("sv-1" to "o-2", answer["surveyId"].asString to answer["selectedOption"].asJsonObject["id"].asString)
        SignedInStandIn.idle(2)
        assertEquals(listOf("I need help"), (0 until options.adapter.count).map { (options.adapter.getItem(it) as SurveyOption).text })
    }

    @Test
    fun surveyPushOpensItsSubmissionForm() {
        // The intent EventTrackerPush's notification opens.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewUI::class.java)
            .putExtra("type", "EVENT_TRACKER_PUSH").putExtra("accountId", "5001")
            .putExtra("resourceId", "tr-1").putExtra("is_push", true)
        val activity = Robolectric.buildActivity(WebViewUI::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        SignedInStandIn.await { web.lastLoadedUrl != null }

        val base = AppConfig.getLocation(ServerEnvironments.Region.US)!!
        assertEquals(base + "1001/7001/crisisManagement", web.lastLoadedUrl)
        // Not yet answered (no submissions): the form to create one.
        assertEquals("/1001/cm/surveys/tr-1/submissions/create", web.lastAdditionalHttpHeaders["from"])
        val alice = AccountRepository.getInstance().getAccountById("5001")!!
        assertEquals("token " + alice.accessToken!!.value, web.lastAdditionalHttpHeaders["Authorization"])
    }

    /** The Profile tab's feedback survey: "later" keeps it pending; taking it opens WebViewUI and marks it done. */
    @Test
    fun profileSurveyIsPendingUntilTaken() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No managed restrictions, as a device answers with an empty bundle.
        shadowOf(activity.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        activity.setContentView(FrameLayout(activity).apply { id = R.id.realtabcontent })
        val profile = ProfileFragment.createTab(activity).runnable!!()
        shadowOf(Looper.getMainLooper()).idle()
        val survey = profile.view!!.findViewById<View>(R.id.body_layout)!!

        // "Later" (the dialog's title) keeps the survey pending and opens nothing.
        survey.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.title_text)!!.performClick()
        assertEquals("status_pending", SurveyStatusStore.getSurveyStatus())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Taking it opens the feedback survey in WebViewUI and marks it done.
        survey.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.root_layout)!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewUI::class.java.name, opened.component!!.className)
        assertEquals("EVENT_SURVEY", opened.getStringExtra("type"))
        assertEquals("status_done", SurveyStatusStore.getSurveyStatus())
    }
}
