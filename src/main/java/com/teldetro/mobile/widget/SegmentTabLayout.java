/*
 * A horizontal row of equal-width tabs built in code, each a label with a hidden red dot.
 * setTabData adds every given fragment to the container, hidden, in one transaction and then
 * rebuilds the tabs. updateTabs marks the current tab selected and shows only fragment number
 * currentTab. A tap on a tab switches through setCurrentTab and then calls the listener, passing
 * whether that tab was already current; setCurrentTab and selectTab switch without calling it.
 */
package com.teldetro.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segment tabs. With setTabData each tab owns a fragment shown in a container; selecting
 * a tab shows its fragment and hides the others, and tells the listener (also when the selected
 * tab is tapped again). A tab can carry an unread dot.
 */
public class SegmentTabLayout extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(int position, boolean reselected);
    }

    /**
     * addTab fills tabs, dots and titles together, so index i means the same tab in all three
     * lists.
     */
    private final List<View> tabs = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * This stays null until setTabData runs. Until then, updateTabs only marks tabs selected and
     * changes no fragments.
     */
    private FragmentManager fragmentManager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Creates one tab per title, each showing its fragment in {@code containerViewId}. */
    public void setTabData(String[] tabTitles, FragmentManager manager, int containerViewId, List<? extends Fragment> tabFragments) {
        fragmentManager = manager;
        fragments.clear();
        // The fragments are copied into this layout's own list, so later adds or removes on the
        // caller's list do not reach it.
        fragments.addAll(tabFragments);
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            // A fragment already added, for example by an earlier setTabData, is not added again,
            // but every fragment is hidden; updateTabs then shows the current one.
            if (!fragment.isAdded()) transaction.add(containerViewId, fragment);
            transaction.hide(fragment);
        }
        // commitAllowingStateLoss does not throw when called after the host saved its state. A
        // change made then can be lost if the state is restored.
        transaction.commitAllowingStateLoss();
        removeAllViews();
        tabs.clear();
        dots.clear();
        titles.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            addTab(i, tabTitles[i]);
        }
        // Keeps the current tab in range for the new titles. With 3 titles and currentTab 5 it
        // becomes 2; with no titles it becomes 0.
        currentTab = Math.min(currentTab, Math.max(0, tabTitles.length - 1));
        updateTabs();
    }

    private void addTab(final int index, String title) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout tab = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (8 * density);
        text.setPadding(pad, pad, pad, pad);
        tab.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View dot = new View(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        dot.setBackground(circle);
        dot.setVisibility(GONE);
        int size = (int) (6 * density);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        dotParams.setMargins(0, pad, pad, 0);
        tab.addView(dot, dotParams);
        tab.setOnClickListener(v -> {
            // This is read before setCurrentTab changes currentTab, so tapping the tab that is
            // already current reports reselected as true.
            boolean reselected = index == currentTab;
            setCurrentTab(index);
            if (listener != null) listener.onTabSelect(index, reselected);
        });
        // A width of 0 with weight 1 gives every tab an equal share of the row's width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabs.add(tab);
        dots.add(dot);
        titles.add(title);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows tab {@code index} without telling the listener. */
    public void setCurrentTab(int index) {
        // Negative indexes and indexes past the last tab are ignored. While there are no tabs, any
        // non-negative index is stored.
        if (index < 0 || (!tabs.isEmpty() && index >= tabs.size())) return;
        currentTab = index;
        updateTabs();
    }

    /** Shows tab {@code index}; only a tap on the tab tells the listener. */
    public void selectTab(int index, boolean animate) {
        setCurrentTab(index);
    }

    public View getTabView(int index) {
        // Throws IndexOutOfBoundsException for an index outside the tabs.
        return tabs.get(index);
    }

    public void setDotVisible(int index, boolean visible) {
        // An index outside the dots is ignored.
        if (index >= 0 && index < dots.size()) dots.get(index).setVisibility(visible ? VISIBLE : GONE);
    }

    /** Describes tab {@code position} as selected for accessibility, the others as not. */
    public void setTabContentDescription(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // For example, with position 1 the second tab reads as its title followed by ",
            // selected". A position outside the range leaves every tab without the suffix.
            tabs.get(i).setContentDescription(titles.get(i) + (i == position ? ", selected" : ""));
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == currentTab);
        }
        // Fragments are switched only when the current index has a fragment. A tab past the end of
        // the fragment list only changes which tab looks selected.
        if (fragmentManager != null && !fragments.isEmpty() && currentTab < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) transaction.show(fragments.get(i));
                else transaction.hide(fragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
