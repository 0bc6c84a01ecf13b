package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.view.smoothscroll.ViewPagerAdapter;

/**
 * Friends section of the drawer: hosts the friend suggestions (FriendDiscoverFragment) and the
 * user's friend list (FriendListFragment) in two tabs.
 */
public class FriendsFragment extends BaseFragment {

    static final String TAG = FriendsFragment.class.getSimpleName();

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    private FriendDiscoverFragment friendDiscoverFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        toolbar.setTitle(R.string.friends);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity.result.openDrawer();
            }
        });

        setupViewPager();
        return view;
    }

    /**
     * Discover comes first, so the section opens on the suggestions and pending requests.
     */
    private void setupViewPager() {
        friendDiscoverFragment = new FriendDiscoverFragment();
        FriendListFragment friendListFragment = new FriendListFragment();

        // The tabs are nested in this fragment through the child manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(friendDiscoverFragment, getString(R.string.friends_tab_discover));
        adapter.addFragment(friendListFragment, getString(R.string.friends_tab_list));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The discover tab the pager shows: after a state restore the pager keeps the restored
     * fragment, not the one created in setupViewPager.
     */
    private FriendDiscoverFragment findDiscoverFragment() {
        if (isAdded() && getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof FriendDiscoverFragment) {
                    return (FriendDiscoverFragment) fragment;
                }
            }
        }
        return friendDiscoverFragment;
    }

    /**
     * DrawerActivity forwards every result here. The suggestion rows start FriendProfile (request
     * 571) and the connect cards FacebookInfo or MatchEmail (request 564) from the activity, so
     * the results are passed on to the tab that started them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult " + requestCode + " / " + resultCode);
        FriendDiscoverFragment discover = findDiscoverFragment();
        if (discover == null) {
            return;
        }
        switch (requestCode) {
            case C.RESULT_UPDATE_FRIEND_SUGG:
                // FriendProfile tells which user was followed or unfollowed.
                if (data != null && data.getStringExtra("user_id") != null) {
                    discover.updateSuggestion(data.getStringExtra("user_id"),
                            data.getBooleanExtra("is_followed", false));
                }
                break;
            case C.RESULT_UPDATE_VIEW:
                // A linked account brings new suggestions. A cancelled screen, or MatchEmail left
                // with "update_view" false, does not reload.
                boolean updateView = data == null || data.getBooleanExtra("update_view", true);
                if (resultCode != Activity.RESULT_CANCELED && updateView
                        && discover.presenter != null) {
                    discover.updateAfterLinkedAccount();
                }
                break;
        }
    }
}
