/*
 * Screen that lists the user's linked sign-in identities. onCreate wires the toolbar and list,
 * creates the presenter and asks it to load identities while the progress view shows. The
 * presenter reports back through showUserIdentities or showError. showUserIdentities builds one
 * row per facebook or email identity, adds an empty row for each of those two kinds that is
 * missing, then swaps the progress view for the list. A result with request code
 * RESULT_UPDATE_VIEW triggers the same reload.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.LinkedAccountsAdapter;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.IdentityItemModel;
import ch.cyviren.cyviren.mvp.presenter.LinkedAccountsPresenter;
import ch.cyviren.cyviren.mvp.view.LinkedAccountsView;
import ch.cyviren.cyviren.rest.entities.Identity;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class LinkedAccounts extends BaseActivity implements LinkedAccountsView {
    private static final String TAG = LinkedAccounts.class.getSimpleName();

    /**
     * Launches this screen with no extras, since nothing here reads any from the intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LinkedAccounts.class);
        context.startActivity(intent);
    }

    Toolbar toolbar;

    RecyclerView rvIdentities;

    View progress;

    LinkedAccountsPresenter presenter;

    LinkedAccountsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        AnalyticsManager.sendScreenView("linked_accounts");
        setContentView(R.layout.activity_linked_accounts);
        // Fills toolbar, rvIdentities and progress from the layout, so it must follow
        // setContentView and come before every use of those fields below.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar's bar after the setSupportActionBar call
        // above.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white_24dp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setTitle(R.string.title_manage_identities);

        rvIdentities.setHasFixedSize(true);
        // Use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvIdentities.setLayoutManager(mLayoutManager);

        // Loading starts before the list is shown, and the list stays hidden behind the progress
        // view until showUserIdentities runs.
        presenter = new LinkedAccountsPresenter(this, this);
        presenter.loadIdentities();
        rvIdentities.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onStart() {
        Log.d(TAG, "OnStart");
        super.onStart();
        // The presenter's start and stop calls are paired with this activity's visible lifetime.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        presenter.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        switch (requestCode) {
            case C.RESULT_UPDATE_VIEW: {
                if (intent != null) {
                    // A missing update_view extra counts as true, so any non-null result intent
                    // for this request reloads the list unless it sets the flag to false.
                    if (intent.getBooleanExtra("update_view", true) && presenter != null) {
                        presenter.loadIdentities();
                        progress.setVisibility(View.VISIBLE);
                        rvIdentities.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void showUserIdentities(List<Identity> identities) {
        // Records which kinds were seen, so a placeholder row can be added for each kind absent
        // from the list.
        Boolean email=false;
        Boolean facebook=false;
        List<IdentityItemModel> models=new ArrayList<>();
        for (Identity item:identities){
            IdentityItemModel model= new IdentityItemModel();
            // Type 0 marks a facebook row and type 1 an email row. Any other type is dropped,
            // while duplicates of a kind each get their own row.
            switch(item.getType()) {
                case "facebook":
                    facebook=true;
                    model.setType(0);
                    model.setIdentity(item);
                    models.add(model);

                    break;
                case "email":
                    email=true;
                    model.setType(1);
                    model.setIdentity(item);
                    models.add(model);

                    break;
                default:
                    /* Not supported identity type */
                    break;
            }
        }

        // Placeholder rows carry a type but no identity. For example, identities [email] give
        // models [email row with identity, empty type 0 row], and an empty list gives [empty type
        // 1 row, empty type 0 row].
        if(!email) {
            IdentityItemModel model= new IdentityItemModel();
            model.setType(1);
            models.add(model);

        }

        if(!facebook) {
            IdentityItemModel model= new IdentityItemModel();
            model.setType(0);
            models.add(model);

        }


        // A new adapter replaces any previous one on every reload rather than updating it in
        // place.
        mAdapter = new LinkedAccountsAdapter(this, models);
        rvIdentities.setAdapter(mAdapter);

        rvIdentities.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes) {
        displaySnackBar(event.getErrorString(this));
    }
}
