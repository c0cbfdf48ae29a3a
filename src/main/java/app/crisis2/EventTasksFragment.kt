/*
 * Hosts one event's screen: a coloured toolbar, an expandable title, and a ViewPager with three
 * tabs for tasks, incidents and messages. Setup runs once the host EventActivity is available,
 * because the title, the starting tab and the info action all come from that activity. The tab
 * labels are matched to the pages by index, so the page list and the label array must stay in the
 * same order and length. Tapping the title expands it through a helper that is created once and
 * then reused.
 */
package app.crisis2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.databinding.EventTaskFragmentBinding
import app.drawable.ActionBarFragment
import app.drawable.ProgressFragment
import app.messages.EventMessagesFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.events.task.EventActivity
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import app.ui.text.ExpandableTextHelper

class EventTasksFragment : ActionBarFragment() {
    private var titleHelper: ExpandableTextHelper? = null
    private lateinit var activity: EventActivity
    private lateinit var binding: EventTaskFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EventTaskFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_info, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hosts other than EventActivity fail this cast. The field must be set before setupViews,
        // which reads the event and tabIndex from it.
        activity = getActivity() as EventActivity
        setupViews()
    }

    private fun setupViews() {
        binding.includedAppBar.toolbar.elevation = 0f
        val toolbar = binding.includedAppBar.toolbar
        setupToolbar(toolbar) { "" }
        val backgroundColor = ContextCompat.getColor(appContext, R.color.task_banner_bg)
        EBActionBarUtils.setActionBarColors(activity, toolbar, Color.WHITE, backgroundColor)
        ScreenUtil.setSystemBarColorInt(activity, backgroundColor)

        binding.titleText.text = activity.event.title
        binding.titleText.setOnClickListener { showTitle(activity.event.title) }

        // The order here fixes each tab's position, and the labels and activity.tabIndex rely on
        // that order.
        val list = arrayListOf(
                EventTaskFragment(),
                EventIncidentsFragment(),
                EventMessagesFragment()
        )
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, list)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Labels are indexed by tab position, so adding a page without adding a label here would
        // make stringArray[i] go out of range.
        val stringArray = arrayOf(getString(R.string.my_tasks), getString(R.string.incidents), getString(R.string.trackers))

        // Runs after setupWithViewPager, which creates one tab per adapter page; the custom text
        // view then replaces each tab's default label.
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.customView = createTabView(stringArray[i])
        }

        // Opens the pager on the tab the activity asks for, for example 1 for incidents.
        binding.viewPager.currentItem = activity.tabIndex
    }

    private fun createTabView(text: String): View {
        return TextView(appContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextColor(Color.WHITE)
            textSize = 18f
            this.text = text
        }
    }

    /**
     * Returns the preconstructed fragment instances by position rather than building new ones, so
     * the page count is simply the size of the list.
     */
    inner class TabPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<ProgressFragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): ProgressFragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    fun showTitle(text: String) {
        // The helper is built on first use and kept, so repeated taps reuse the same instance on
        // titleText.
        if (titleHelper == null) {
            titleHelper = ExpandableTextHelper(binding.titleText)
        }
        titleHelper?.showText(text)
    }

    /**
     * Only the info item is handled here, where it opens the event detail and consumes the click.
     * Every other item is passed to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.iv_info) {
            activity.openEventDetail()
            true
        } else
            super.onOptionsItemSelected(item)
    }
}
