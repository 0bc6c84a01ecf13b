/*
 * This is the first step of creating a place. The user types a name, which is mirrored into a
 * preview card and kept in the static textName that the later steps share. onCreate binds the
 * views, seeds the name from the launching intent's "query_place_name" extra and resets the static
 * category and city draft state used by PlaceCreationCategory and PlaceCreationCity. onStart
 * redraws the preview and fetches place types in the background. Next validates the name and opens
 * PlaceCreationCategory for a result, and a reply with code 2 closes this screen with the same
 * code.
 */
package ch.cyviren.cyviren.ui.creation;

import ch.cyviren.cyviren.utils.C;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.rest.entities.response.TypesResponse;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceCreationName extends AppCompatActivity {

    /**
     * Static draft fields outlive this activity and are shared with the other creation screens;
     * textCategory is only cleared here, in onLeave.
     */
    public static String textCategory;
    /**
     * onLeave treats a non-null city as entered data and asks for confirmation before leaving.
     */
    public static City city;
    /**
     * After putText runs, this holds either the typed name or the placeholder string
     * R.string.place_name, and onNextPressed and onLeave compare against that placeholder to
     * detect an empty entry.
     */
    public static String textName;
    private static final String TAG = PlaceCreationName.class.getSimpleName();

    Toolbar toolbar;
    TextView tvName;
    TextView tvCategory;
    TextView tvCity;
    ImageView ivLogo;

    AppCompatEditText etEntry;
    AppCompatButton btNext;

    /**
     * Stays null until getTypes succeeds with a non-null list, so pressing Next before the
     * response arrives opens the category screen without the list extra.
     */
    List<Type> types;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        AnalyticsManager.sendScreenView("creation_name");

        setContentView(R.layout.activity_place_creation_name);
        // Binding must follow setContentView and precede the uses of toolbar, btNext and etEntry
        // below; it also attaches the text watcher to etEntry.
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.creation_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Utils.setButtonTint(btNext, ContextCompat.getColor(this, R.color.accent));

        // The extra may be absent, giving null. Because the watcher is already attached, setText
        // passes the text through onTextChanged and putText, so an empty or missing name becomes
        // the placeholder.
        textName = getIntent().getStringExtra("query_place_name");
        etEntry.setText(textName);
        // These statics keep values from an earlier run of the flow, so they are reset on each
        // launch.
        PlaceCreationCategory.type = null;
        PlaceCreationName.city = null;
        PlaceCreationCity.isGeolocated = true;

        etEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking isolates the action bits. Next and Done both advance, and returning
                // false lets the editor's default handling run as well.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_NEXT:
                        onNextPressed();
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        onNextPressed();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The response is applied asynchronously. A failure, or a response without a list, leaves
     * types unchanged.
     */
    private void getTypes(){
        RestClient client = new RestClient(this).setIsLanguage();
        client.getApiService().getTypes(new Callback<TypesResponse>() {
            @Override
            public void success(TypesResponse typesResponse, Response response) {
                if (typesResponse != null && typesResponse.getTypes() != null) {
                    types = typesResponse.getTypes();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Called on every onStart. It resets the category and city labels to their placeholders and
     * highlights only the name row, while keeping the name already entered.
     */
    private void initPlaceLayout(){
        ivLogo.setBackgroundResource(R.drawable.ic_logo_template);

        if(textName == null) {
            putText(getString(R.string.place_name));
        } else {
            putText(textName);
        }

        tvCategory.setText(R.string.place_category);
        tvCity.setText(R.string.place_city);

        highlightText(tvName, true);
        highlightText(tvCategory, false);
        highlightText(tvCity, false);
    }

    private void highlightText(TextView tv, boolean on){
        if(on) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.cyviren_orange));
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.cyviren_white));
        }
    }

    /**
     * Invoked by the view binder's watcher on every edit to etEntry.
     */
    void onTextChanged(CharSequence charSequence){
        putText(charSequence.toString());
    }

    void onNextClick(){
        onNextPressed();
    }

    /**
     * An empty string stores and shows the placeholder, so clearing the field clears the draft
     * name.
     */
    private void putText(String text){
        Log.d(TAG, "text:"+text);
        // For example, "Cafe" is shown and stored as is, while "" shows the placeholder and stores
        // the placeholder text. A name typed to equal the placeholder is therefore treated as
        // empty by onNextPressed.
        if(!text.equals("")) {
            tvName.setText(text);
            textName = text;
        } else {
            tvName.setText(R.string.place_name);
            textName = getString(R.string.place_name);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");

        // Runs each time the screen becomes visible, including the return from the category
        // screen, so types is refetched each time.
        initPlaceLayout();
        getTypes();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The toolbar up arrow goes through the same confirmation path as the back key.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    final void onNextPressed(){
        // The placeholder check comes first, so an empty entry shows the missing-name error rather
        // than the invalid-name one. Only the trimmed name is validated, but the untrimmed
        // textName stays stored.
        if(textName.equals(getString(R.string.place_name))){
            showError(R.string.place_name_missing);
        } else {
            if(Utils.placeNameValidation(textName.trim())){
                Intent intent = new Intent(PlaceCreationName.this, PlaceCreationCategory.class);
                if(types != null) {
                    // The cast throws ClassCastException if the list the REST layer returned is
                    // not Serializable.
                    intent.putExtra("place_creation_list", (java.io.Serializable) types);
                }
                // The request code lets onActivityResult recognise the reply, and
                // overridePendingTransition(0, 0) disables the switch animation.
                startActivityForResult(intent, C.REQUEST_FINISH_ACTIVITY);
                overridePendingTransition(0, 0);
            } else {
                showError(R.string.place_name_invalid);
            }

        }
    }

    private void showError(int error){
        // The message appears as the inline error on the entry field.
        etEntry.setError(getString(error));
    }

    @Override
    public void onBackPressed() {
        onLeave();
    }

    private void onLeave(){
        // Something entered: ask for confirmation before leaving; otherwise reset and leave
        if(!textName.equals(getString(R.string.place_name)) || city != null || PlaceCreationCategory.type != null){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialogTheme);
            builder.setTitle(R.string.pop_exit_title);
            builder.setMessage(R.string.pop_exit_message);
            // The positive button, labelled "no", only dismisses the dialog, and the negative one,
            // labelled "yes", leaves. On that path the static draft is not cleared; onCreate
            // resets city and type and overwrites the name on the next launch.
            builder.setPositiveButton(R.string.answer_no, null);
            builder.setNegativeButton(R.string.answer_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        } else {
            // Nothing was entered, so the shared draft is cleared before leaving.
            textCategory = null;
            PlaceCreationName.city = null;
            textName = null;

            finish();
        }
    }

    /**
     * Every exit except the completed flow forwarded from onActivityResult goes through here, and
     * each one logs a creation_cancel event.
     */
    @Override
    public void finish() {
        super.finish();
        AnalyticsManager.sendEvent("creation", "Creation", "creation_cancel");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult req "+requestCode+" res "+resultCode);
        // A result code of 2 from the category step is passed on to this screen's caller.
        // super.finish is used so that this completed flow does not log the cancel event in the
        // overridden finish; any other result leaves this screen open.
        if(requestCode == C.REQUEST_FINISH_ACTIVITY && resultCode == 2){
            setResult(2, new Intent());
            super.finish();
        }
    }
}
