package ch.cyviren.cyviren.utils.rate;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that open this app's store listing.
 */
final class IntentHelper {

    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    private IntentHelper() {}

    /**
     * A market: link, sent to the Play Store app when it is installed. Starting it throws
     * ActivityNotFoundException when no app handles market: links.
     */
    static Intent createIntentForGooglePlayMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, UriHelper.getGooglePlayMarket(context.getPackageName()));
        if (UriHelper.isPackageExists(context, GOOGLE_PLAY_PACKAGE_NAME)) {
            intent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
        }
        return intent;
    }

    /**
     * The web page of the listing, for a browser.
     */
    static Intent createIntentForGooglePlayURL(Context context) {
        return new Intent(Intent.ACTION_VIEW, UriHelper.getGooglePlayURL(context.getPackageName()));
    }
}
