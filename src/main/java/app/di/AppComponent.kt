package app.di

import adapters.AdapterContract
import adapters.CategoryListAdapter
import android.app.Application
import app.alerts2.FeedFragment
import app.contact.viewmodel.IncidentViewModel
import app.crisis.CrisisEventAdapter
import app.login.sso.OrganizationLoginViewModel
import app.model.OrgSettingsRepository2
import app.notify.ChatNotification
import app.replies.MessageDetailViewModel
import app.replies.RepliesAdapter
import app.util.DashboardAdapter
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.ui.events.taskDetail.TaskDetailActivity
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity
import com.teldetro.mobile.iv.recipient.ui.local.feedcard.FeedCardView
import com.teldetro.mobile.iv.recipient.ui.login.SSOLoginConfigActivity
import com.teldetro.mobile.iv.recipient.ui.login.SignupActivity
import com.teldetro.mobile.iv.recipient.ui.message.MessageViewHolder
import com.teldetro.mobile.iv.recipient.ui.message.MessagesFragment
import com.teldetro.mobile.iv.recipient.ui.profile.KeywordAdapter
import com.teldetro.mobile.iv.recipient.view.loopview.LoopViewPager
import feeds.FeedAdapter
import search.SearchInfoOrgAdapter

/**
 * Member injection for instances created elsewhere. Each method fills the fields of the object
 * passed in and creates nothing.
 */
interface AppComponent {
    fun injectMessage(message: MessagesFragment)

    fun injectMessageDetail(message: MessageViewHolder)

    fun injectImagesViewer(imagesViewerActivity: ImagesViewerActivity)

    fun injectApplication(eBApplication: EBApplication)

    fun injectSignup(signupActivity: SignupActivity)

    fun injectSsoLoginConfig(applicationIntroActivity: SSOLoginConfigActivity)

    fun injectLoopViewPager(loopViewPager: LoopViewPager)

    fun injectFeedCard(feedCardView: FeedCardView)

    fun injectFeedAdapter(feedAdapter: FeedAdapter)

    fun injectRepliesAdapter(repliesAdapter: RepliesAdapter)

    fun injectFeedFragment(feedFragment: FeedFragment)

    fun injectMessageDetailViewModel(messageDetailViewModel: MessageDetailViewModel)

    fun injectChatNotification(chatNotification: ChatNotification)

    fun injectProfile(keywordAdapter: KeywordAdapter)

    /**
     * Fully qualified because a KeywordAdapter of the same simple name is already imported for
     * injectProfile.
     */
    fun injectProfileSearch(keywordAdapter: com.teldetro.mobile.iv.recipient.ui.profile.search.KeywordAdapter)

    fun injectDashboardViewHolder(dashboardViewHolder: DashboardAdapter.DashboardViewHolder)

    fun injectTaskDetail(taskDetailActivity: TaskDetailActivity)

    fun injectOrganizationLoginViewModel(organizationLoginViewModel: OrganizationLoginViewModel)

    fun injectEventViewHolder(eventViewHolder: CrisisEventAdapter.EventViewHolder)

    fun injectIncidentViewModel(viewModel: IncidentViewModel)

    fun injectCategoryListAdapter(adapter: CategoryListAdapter)

    fun injectAdapterContract(adapter: AdapterContract)

    fun injectSearchInfoOrgAdapter(adapter: SearchInfoOrgAdapter)

    fun injectOrgSettingsRepository(settingsRepository: OrgSettingsRepository2)


    /**
     * Builder methods return the builder for chaining. Call setApplication before build.
     */
    interface Builder {
        fun build(): AppComponent

        fun setApplication(application: Application?): Builder
    }
}
