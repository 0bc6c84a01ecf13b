/*
 * Activity that hosts a UserProfileFragment for one user and reports whether a follow or unfollow
 * was sent from it. Both launch helpers put the UserModel under "friend_model", and one of them
 * also waits for a result. onCreate copies that model, the "PROFILE_IS_FRIEND" flag and an
 * optional "activity_id" into the fragment's arguments. Activity results are forwarded to the
 * attached fragments, and back checks the profile fragment so the caller can update its suggestion
 * for that user.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.fragment.UserProfileFragment;
import ch.cyviren.cyviren.mvp.model.UserModel;

import java.util.List;

public class FriendProfile extends BaseActivity {

    private static final String TAG = FriendProfile.class.getSimpleName();

    public static void startActivity(Context context, UserModel user) {

        Intent intent = new Intent(context, FriendProfile.class);
        intent.putExtra("friend_model", user);
        context.startActivity(intent);

    }

    /**
     * The context must be an Activity, or the cast fails; the result is then delivered to that
     * activity.
     */
    public static void startActivityForResult(Context context, UserModel user) {

        Intent intent = new Intent(context, FriendProfile.class);
        intent.putExtra("friend_model", user);
        // request code for updating friend suggestions
        ((Activity)context).startActivityForResult(intent, C.RESULT_UPDATE_FRIEND_SUGG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_profile);
        ButterKnife.bind(this);
        UserModel user = (UserModel) getIntent().getSerializableExtra("friend_model");
        // Neither launch helper sets "PROFILE_IS_FRIEND" or "activity_id", so when started through
        // them isFollowed is false and no activity id is passed on.
        boolean isFollowed = getIntent().getBooleanExtra("PROFILE_IS_FRIEND", false);
        String activityId = getIntent().getStringExtra("activity_id");

        UserProfileFragment userProfileFragment = new UserProfileFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("friend_model", user);
        extras.putBoolean("PROFILE_IS_FRIEND", isFollowed);
        if (activityId != null) {
            extras.putString("activity_id", activityId);
        }
        userProfileFragment.setArguments(extras);


        // The fragment is built on every create but added only when there is no saved state. After
        // a restore, the fragment manager brings back the earlier fragment, so a second one is not
        // stacked.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.friend_profile_container, userProfileFragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult " + requestCode + " / " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to each fragment the manager holds, so the profile fragment also
        // receives requests that were started from the activity.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A sent follow request returns is_followed true; failing that, a sent unfollow returns
        // false. Both carry the user's id, use RESULT_UPDATE_FRIEND_SUGG as the result code and
        // finish. If neither was sent, the default back handling runs and no result is set.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if (fragment instanceof UserProfileFragment) {
                if (((UserProfileFragment) fragment).isFriendReqSent()) {
                    Intent intent = new Intent();
                    intent.putExtra("user_id", ((UserProfileFragment) fragment).getUser().getId());
                    intent.putExtra("is_followed", true);
                    this.setResult(C.RESULT_UPDATE_FRIEND_SUGG, intent);
                    this.finish();
                    return;
                }
                if (((UserProfileFragment) fragment).isUnfollowSent()) {
                    Intent intent = new Intent();
                    intent.putExtra("user_id", ((UserProfileFragment) fragment).getUser().getId());
                    intent.putExtra("is_followed", false);
                    this.setResult(C.RESULT_UPDATE_FRIEND_SUGG, intent);
                    this.finish();
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
