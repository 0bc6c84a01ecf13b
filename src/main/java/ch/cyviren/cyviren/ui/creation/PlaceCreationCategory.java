/*
 * Category step of place creation. On a fresh start it opens TypeSelection for a result and
 * forwards the list extra, then stores the chosen Type in a static field and shows its name. Next
 * passes that type to PlaceCreationCity; result 2 from that chain is passed upward and this screen
 * finishes. Step labels are refreshed on every start from the name and category kept statically in
 * PlaceCreationName.
 */
package ch.cyviren.cyviren.ui.creation;

import ch.cyviren.cyviren.utils.C;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import android.support.annotation.Nullable;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.mvp.view.PlaceCreationCategoryView;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.ui.TypeSelection;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.List;

public class PlaceCreationCategory extends AppCompatActivity implements PlaceCreationCategoryView {

    private static final String TAG = PlaceCreationCategory.class.getSimpleName();

    /**
     * Static, so the choice outlives this instance. It is set here only from the picker's result;
     * onNextClick requires it, and putText checks it before filling the category box.
     */
    public static Type type;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.tv_city)
    TextView tvCity;

    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.bt_next)
    AppCompatButton btNext;
    @Bind(R.id.et_category)
    AppCompatEditText etCategory;

    List<Type> types;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        AnalyticsManager.sendScreenView("creation_category");
        setContentView(R.layout.activity_place_creation_category);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.create_and_change_info_dialog_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utils.setButtonTint(btNext,getResources().getColor(R.color.cyviren_red));
        // The list extra is read here, before the picker opens, so it can be forwarded on the
        // first launch. The picker is opened only on a fresh start, not on recreation.
        types = (List<Type>)getIntent().getSerializableExtra("place_creation_list");
        if (savedInstanceState == null)
            chooseCategory();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Runs on every start, so the labels are rebuilt after returning from the picker. The
        // picker's result is then applied by onActivityResult, which Android calls just before
        // onResume.
        initPlaceLayout();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult req " + requestCode + " res " + resultCode);
        // Code 2 coming back from the city step is passed on to this screen's caller with an empty
        // intent, and the screen finishes, closing the creation chain.
        if (requestCode == C.REQUEST_FINISH_ACTIVITY && resultCode == 2) {
            this.setResult(2, new Intent());
            this.finish();
        }

        // Matches the request code used by chooseCategory. When data is null or has no "type"
        // extra, the previous choice stays.
        if (requestCode == C.RESULT_UPDATE_VIEW
                && resultCode == C.RESULT_UPDATE_CATEGORY) {
            Log.d(TAG, "UPDATE CATEGORY");
            if (data!=null){
                if (data.getSerializableExtra("type") != null){
                    etCategory.setError(null);
                    type = (Type)data.getSerializableExtra("type");
                    putText(type.getName());
                }
            }
        }
    }

    /**
     * Forwards the list only when one was received; without it, the picker shows nothing.
     */
    private void chooseCategory() {
        Intent intentType = new Intent(this, TypeSelection.class);
        if (types!=null){
            intentType.putExtra("place_creation_list",(Serializable)types);
        }
        this.startActivityForResult(intentType, C.RESULT_UPDATE_VIEW);
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    private void initPlaceLayout() {
        etCategory = (AppCompatEditText) findViewById(R.id.et_category);

        ivLogo.setBackgroundResource(R.drawable.add_photo);

        // PlaceCreationName.textCategory keeps the last chosen name across restarts; while it is
        // null, the placeholder is shown.
        if (PlaceCreationName.textCategory == null)
            putText(getString(R.string.text_category));
        else
            putText(PlaceCreationName.textCategory);
        tvName.setText(PlaceCreationName.textName);
        tvCity.setText(R.string.text_city);
        highlightText(tvName, false);
        highlightText(tvCategory, true);
        highlightText(tvCity, false);

        types = (List<Type>)getIntent().getSerializableExtra("place_creation_list");
    }


    private void highlightText(TextView textView, boolean highlight) {
        if (highlight)
            textView.setTextColor(getResources().getColor(R.color.creation_step_current));
        else
            textView.setTextColor(getResources().getColor(R.color.creation_step_other));
    }

    /**
     * A non-empty text goes to the category label and is saved in PlaceCreationName.textCategory.
     * The edit box gets the text only once a type is chosen, so the placeholder never fills it.
     * For example, "Pub" with a chosen type shows "Pub" in both views. An empty text resets the
     * label and leaves the saved value as it was.
     */
    public void putText(String text) {
        if (!text.equals("")) {
            tvCategory.setText(text);
            if (type!= null)
                etCategory.setText(text);

            PlaceCreationName.textCategory = text;
        } else {
            tvCategory.setText(R.string.text_category);
        }
    }

    @Nullable
    @OnClick({R.id.et_category})
    void onCategoryClick() {
        chooseCategory();
    }

    @OnClick(R.id.bt_next)
    void onNextClick() {
        // Uses request code C.REQUEST_FINISH_ACTIVITY so that the later result 2 is caught in
        // onActivityResult. Without a type, the error appears on the category box instead.
        if (type != null) {
            Intent intent = new Intent(this, PlaceCreationCity.class);
            intent.putExtra("type",type);
            startActivityForResult(intent, C.REQUEST_FINISH_ACTIVITY);
            overridePendingTransition(0, 0);
        } else {
            this.showError(getString(R.string.select_city_alert));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Calls the superclass directly, bypassing this class's onBackPressed, and sets no
                // transition animation itself.
                super.onBackPressed();
                overridePendingTransition(0, 0);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String cause) {
        // The error stays on the box until a chosen type arrives in onActivityResult, which clears
        // it.
        etCategory.setError(cause);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
