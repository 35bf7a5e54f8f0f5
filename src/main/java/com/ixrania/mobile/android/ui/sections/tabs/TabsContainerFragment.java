/*
 * Shows a tab strip and a pager of post-list fragments, one per menu item passed in the arguments,
 * plus header buttons for the side menu and settings. onCreateView inflates and binds the views.
 * onViewCreated reads the menu element and item list from the arguments, adds the tabs, fills the
 * pager, links the pager to the tab strip, and then wires the buttons. The progress bar is shown
 * when the view is created, on every tab selection and in openNextTab, and is hidden only by
 * pageLoaded. Two static flags, shared by all instances, record whether a container is started and
 * whether a tab was selected since then.
 */
package com.ixrania.mobile.android.ui.sections.tabs;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.core.events.MenuElementSelectedEvent;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.adapters.TabsPagerAdapter;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.model.MenuElement;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

public class TabsContainerFragment extends BaseFragment {

    /**
     * Argument keys. Their values are read back as Serializable: a MenuElement and an ArrayList of
     * MenuItem.
     */
    public static final String MENU_ITEMS_EXTRA = "MENU_ITEMS_EXTRA";
    public static final String MENU_ELEMENT_EXTRA = "MENU_ELEMENT_EXTRA";
    @BindView(R.id.actionbar_menu_button)
    ImageView menuButton;

    @BindView(R.id.actionbar_menu_settings)
    ImageView settingsButton;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.city_title)
    TextView cityTitleTextView;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.actionbar_button_with_title_layout)
    View buttonWithTitleLayout;

    /**
     * Static, so whichever instance last ran onStart, onStop or a tab selection decides the value
     * for every caller. onStart sets tabActivated; onStop clears both flags.
     */
    private static boolean tabActivated;
    private static boolean tabSwitched;

    public static boolean isTabActivated(){
        return tabActivated;
    }
    public static boolean isTabSwitched() {
        return tabSwitched;
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop(){
        super.onStop();
        Logger.debug(TabsContainerFragment.class, "Tab stop ");
        tabActivated = false;
        tabSwitched = false;
    }

    @Override
    public void onStart(){
        super.onStart();
        Logger.debug(TabsContainerFragment.class, "Tab start ");
        tabActivated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity as context and no parent, ignoring the inflater and container
        // it is given. The layout comes from getLayoutId, which subclasses may override.
        View view = View.inflate(getActivity(), getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar.setVisibility(View.VISIBLE);

        // With no arguments there are no tabs and no pager adapter, but the buttons are still
        // wired and the progress bar stays visible.
        if(getArguments() != null){
            MenuElement menuElement = (MenuElement) getArguments().getSerializable(MENU_ELEMENT_EXTRA);
            // Unchecked cast. setViewPager later casts each item's payload to MenuElement, so
            // every item must carry one.
            ArrayList<MenuItem> menuItems = (ArrayList<MenuItem>) getArguments().getSerializable(MENU_ITEMS_EXTRA);


            addTabs(menuElement, menuItems);
            setViewPager(menuElement, menuItems);

            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Set on any selection. The progress bar is shown for the newly selected page
                    // and stays visible until pageLoaded hides it.
                    tabSwitched = true;
                    viewPager.setCurrentItem(tab.getPosition());
                    progressBar.setVisibility(View.VISIBLE);
                    int position = tab.getPosition();
                    Logger.debug(TabsContainerFragment.class, "Tab position: " + position);
                    String currentItem = String.valueOf(tab.getText());
                    Logger.debug(TabsContainerFragment.class, "currentItem: " + currentItem);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        setupButtons();
    }

    private void setupButtons() {
        showMenuButton();

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().toggle();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection event with title "Settings" goes out on the bus before the
                // settings fragment is pushed, so subscribers see the selection first.
                MenuElement menuElement = new MenuElement();
                menuElement.setTitle("Settings");
                bus.post(new MenuElementSelectedEvent(menuElement));
                intentsHelper.pushSettingsFragment(getBaseActivity());
            }
        });

        // INVISIBLE keeps the settings button's space in the layout, while GONE removes the other
        // layout's space entirely.
        if(Target.getTarget().isReplaceSettingsButtonWithArticle()) {
            Logger.debug(getClass(), "<menu> Show menu item instead of settings");
            settingsButton.setVisibility(View.INVISIBLE);
            buttonWithTitleLayout.setVisibility(View.VISIBLE);
        }else {
            Logger.debug(getClass(), "<menu> Show settings");
            settingsButton.setVisibility(View.VISIBLE);
            buttonWithTitleLayout.setVisibility(View.GONE);
        }
    }

    private void addTabs(MenuElement currentElement, List<MenuItem> elements){
        // A null element adds no tabs, leaves the title hidden and skips the gravity and mode
        // settings.
        if(currentElement != null) {
            // The title row is shown only for non-home elements. For the home element it keeps
            // whatever visibility the layout gives it.
            if (!currentElement.isHomeElement()) {
                cityTitleTextView.setVisibility(View.VISIBLE);
                cityTitleTextView.setText(currentElement.getTitle());
            }
            for (MenuItem item : elements) {
                tabLayout.addTab(tabLayout.newTab().setText(item.getTitle(getContext())));
            }

            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    private void setViewPager(MenuElement currentElement, List<MenuItem> elements) {
        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), currentElement, elements);
        // For the home element, with the target's reverse flag set, fragments are added from the
        // last item to the first. For example, items A, B, C become pages C, B, A.
        if(currentElement.isHomeElement() && Target.getTarget().isReverseTabsOnHome()){
            for(int i = elements.size() - 1; i >= 0; i--) {
                MenuElement menuElement = (MenuElement) elements.get(i).getPayload();
                // Each page is a posts-list fragment built from the item's MenuElement, that
                // element's current-issue flag and 0L.
                pagerAdapter.addFragments(IntentsHelper.createPostsListFragment(menuElement, menuElement.isCurrentIssue(), 0L));
            }
        }else{
            for(int i = 0; i < elements.size(); i++) {
                MenuElement menuElement = (MenuElement) elements.get(i).getPayload();
                pagerAdapter.addFragments(IntentsHelper.createPostsListFragment(menuElement, menuElement.isCurrentIssue(), 0L));
            }
        }
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Hides the progress bar, which is the only place this class does so.
     */
    public void pageLoaded(){
        progressBar.setVisibility(View.GONE);
    }

    public void openNextTab(){
        // Example: with 3 tabs and tab 1 selected, tab 2 is selected. With tab 2 selected, nothing
        // changes. With no tabs, the selected position -1 equals 0 - 1, so no tab is touched.
        int tabCount = tabLayout.getTabCount();
        if (tabLayout.getSelectedTabPosition() != (tabCount-1))
        {
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()+1).select();
        }
        // Runs even when no further tab exists, so on the last tab the bar stays visible until
        // pageLoaded.
        progressBar.setVisibility(View.VISIBLE);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_tabs_container;
    }
}
