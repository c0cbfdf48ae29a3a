/*
 * Lists the injection entry points of the app-wide component, one inject method per receiving
 * type. The receivers range from the application and activities down to adapters, view holders, a
 * custom view and view models. Callers pass an object that already exists, such as one Android
 * created, rather than receiving dependencies through a constructor. The nested Builder takes the
 * Application and produces the component.
 */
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
import orgsearch.SearchInfoOrgAdapter

interface AppComponent {
    fun inject(messagesFragment: MessagesFragment)

    fun inject(messageViewHolder: MessageViewHolder)

    fun inject(imagesViewerActivity: ImagesViewerActivity)

    fun inject(eBApplication: EBApplication)

    fun inject(signupActivity: SignupActivity)

    fun inject(ssoLoginConfigActivity: SSOLoginConfigActivity)

    fun inject(loopViewPager: LoopViewPager)

    fun inject(feedCardView: FeedCardView)

    fun inject(feedAdapter: FeedAdapter)

    fun inject(repliesAdapter: RepliesAdapter)

    fun inject(feedFragment: FeedFragment)

    fun inject(messageDetailViewModel: MessageDetailViewModel)

    fun inject(chatNotification: ChatNotification)

    /**
     * Overloads are chosen by the argument's static type, so each receiving class needs its own
     * method. A subclass passed in resolves to its parent's entry.
     */
    fun inject(keywordAdapter: KeywordAdapter)

    /**
     * Fully qualified because a KeywordAdapter of the same simple name is already imported.
     */
    fun inject(keywordAdapter: com.teldetro.mobile.iv.recipient.ui.profile.search.KeywordAdapter)

    /**
     * Takes a nested view holder type, so each bound row can reach its dependencies when it is
     * created.
     */
    fun inject(dashboardViewHolder: DashboardAdapter.DashboardViewHolder)

    fun inject(taskDetailActivity: TaskDetailActivity)

    fun inject(organizationLoginViewModel: OrganizationLoginViewModel)

    fun inject(eventViewHolder: CrisisEventAdapter.EventViewHolder)

    fun inject(viewModel: IncidentViewModel)

    fun inject(adapter: CategoryListAdapter)

    /**
     * Declared on the contract type, so any adapter typed as AdapterContract at the call site
     * resolves to this overload.
     */
    fun inject(adapter: AdapterContract)

    fun inject(adapter: SearchInfoOrgAdapter)

    /**
     * Lets a repository object receive its dependencies the same way as UI classes do.
     */
    fun inject(settingsRepository: OrgSettingsRepository2)


    /**
     * Builder methods return the builder for chaining. Call application before build.
     */
    interface Builder {
        fun build(): AppComponent

        // The parameter is nullable, so passing null compiles; callers must still supply the
        // Application before build.
        fun application(application: Application?): Builder
    }
}
