/*
 * Shows follow tips in a vertical RecyclerView. onCreateView inflates the layout, binds rvList
 * through ButterKnife and then attaches a FollowUserTipAdapter. The same list is exposed through
 * ObservableScrollView so a host can follow its scrolling.
 */
package ch.cyviren.cyviren.fragment;

import ch.cyviren.cyviren.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.adapter.FollowUserTipAdapter;
import ch.cyviren.cyviren.view.ObservableScrollView;

public class FollowUserTipFragment extends Fragment implements ObservableScrollView {

    private static final String TAG = FollowUserTipFragment.class.getSimpleName();

    @Bind(android.R.id.list)
    RecyclerView rvList;

    FollowUserTipAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_follow_user_tip, container, false);
        // Must run before initAdapter, which reads rvList; before binding that field is null.
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        rvList.hasFixedSize();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FollowUserTipAdapter();
        rvList.setAdapter(mAdapter);
    }

    @Override
    public View getScrollView() {
        // Null until onCreateView has bound the view, and null again after unbind.
        return rvList;
    }
}
