/*
 * Binds the NotificationSettings screen's views and click handlers to an activity instance, and
 * clears them again. bind looks up each required view by id in source through the Finder. It
 * assigns the toolbar, the content view, the progress view and eight notification switches to the
 * target's fields. It then attaches a debouncing click listener to each of eight row containers,
 * and each listener forwards to the matching handler on the target. unbind nulls the same eleven
 * fields, and bind can only succeed after the layout holding all these ids is inflated.
 */
package ch.cyviren.cyviren.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import ch.cyviren.cyviren.R;

/**
 * Generic on T so the same binder serves NotificationSettings and any subclass. It writes the
 * target's package-private fields directly, which works because it sits in the same package.
 */
public class NotificationSettings$$ViewBinder<T extends NotificationSettings> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception quoting the description string when the id is
        // absent. A layout missing any of these ids therefore breaks bind instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView casts to the field's declared type, here Toolbar. A view of another class under
        // this id fails with the same description.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
        // svContent and progress are declared as plain View, so they are assigned without a cast.
        target.svContent = view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = view;
        view = finder.findRequiredView(source, R.id.sc_announcement, "field 'scAnnouncement'");
        target.scAnnouncement = finder.castView(view, R.id.sc_announcement, "field 'scAnnouncement'");
        view = finder.findRequiredView(source, R.id.sc_follower_memorized, "field 'scFollowerMemorized'");
        target.scFollowerMemorized = finder.castView(view, R.id.sc_follower_memorized, "field 'scFollowerMemorized'");
        view = finder.findRequiredView(source, R.id.sc_follow_acceptance, "field 'scFollowAcceptance'");
        target.scFollowAcceptance = finder.castView(view, R.id.sc_follow_acceptance, "field 'scFollowAcceptance'");
        view = finder.findRequiredView(source, R.id.sc_follow_request, "field 'scFollowRequest'");
        target.scFollowRequest = finder.castView(view, R.id.sc_follow_request, "field 'scFollowRequest'");
        view = finder.findRequiredView(source, R.id.sc_contact_joined, "field 'scContactJoined'");
        target.scContactJoined = finder.castView(view, R.id.sc_contact_joined, "field 'scContactJoined'");
        view = finder.findRequiredView(source, R.id.sc_place_recommendation, "field 'scPlaceRecommendation'");
        target.scPlaceRecommendation = finder.castView(view, R.id.sc_place_recommendation, "field 'scPlaceRecommendation'");
        view = finder.findRequiredView(source, R.id.sc_follower_new, "field 'scFollowerNew'");
        target.scFollowerNew = finder.castView(view, R.id.sc_follower_new, "field 'scFollowerNew'");
        view = finder.findRequiredView(source, R.id.sc_event_like, "field 'scEventLike'");
        target.scEventLike = finder.castView(view, R.id.sc_event_like, "field 'scEventLike'");
        // Click listeners go on the rl_ row containers, not on the switches. The handler on the
        // target flips the switch itself, so a tap anywhere on the row toggles it.
        view = finder.findRequiredView(source, R.id.rl_announcement, "method 'onAnnouncementClick'");
        // DebouncingOnClickListener runs doClick for one tap and drops further taps until it
        // re-enables. This keeps a fast double tap from toggling a switch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAnnouncementClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_follower_memorized, "method 'onFollowerMemorizedClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowerMemorizedClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_follow_acceptance, "method 'onFollowAcceptanceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowAcceptanceClick(p0);
            }
        });
        // onFollowReqeustClick is spelled as the target declares it, and both sides must change
        // together or compilation fails.
        view = finder.findRequiredView(source, R.id.rl_follow_request, "method 'onFollowReqeustClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowReqeustClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_contact_joined, "method 'onContactJoinedClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactJoinedClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_place_recommendation, "method 'onPlaceRecommendationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlaceRecommendationClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_follower_new, "method 'onFollowerNewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowerNewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_event_like, "method 'onEventLikeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEventLikeClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners set in bind stay on the row
        // views, and they still hold the target through their closures.
        target.toolbar = null;
        target.svContent = null;
        target.progress = null;
        target.scAnnouncement = null;
        target.scFollowerMemorized = null;
        target.scFollowAcceptance = null;
        target.scFollowRequest = null;
        target.scContactJoined = null;
        target.scPlaceRecommendation = null;
        target.scFollowerNew = null;
        target.scEventLike = null;
    }
}
