/*
 * Builds the filter summary label and the comma-separated request parameters from the chosen type
 * and privacy filters. getFilterText joins type names found through TypesUtil, then appends
 * localized privacy labels. The two request methods join raw values with commas and return null
 * for an empty list.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.TypeInfo;

import java.util.Iterator;
import java.util.List;

public class FilterUtil {

    public static String getFilterText(Context context, List<String> typesFilter, List<String> privacyFilter) {
        String filterText = null;
        String typesText = null;
        Iterator<String> iterator = typesFilter.iterator();

        // an unknown type drops the whole types text
        while (true) {
            // Only a full pass over the types reaches this branch, so filterText gets the joined
            // names only when every type was found.
            if (!iterator.hasNext()) {
                filterText = typesText;
                break;
            }
            // Holds the prefix: empty before the first name, then the names so far followed by ",
            // ".
            String temp = (typesText != null) ? typesText + ", " : "";
            TypeInfo typeInfo = TypesUtil.getType(iterator.next());
            if (typeInfo == null) break;
            typesText = temp + typeInfo.getName();
        }

        for (String privacy : privacyFilter) {
            // A separator is added before any privacy label that follows type names or earlier
            // labels.
            if (filterText == null) filterText = "";
            else filterText += ", ";
            if (privacy.equals("myself"))
                filterText += context.getResources().getString(R.string.private_privacy_item);
            else if (privacy.equals("friends"))
                filterText += context.getResources().getString(R.string.friends_privacy_item);
        }

        // Returns an empty string, not null, when neither list added anything.
        if (filterText == null) filterText = "";
        return filterText;
    }

    public static String getTypesRequest(List<String> typesFilter) {
        String typesRequest = null;

        for (String type : typesFilter) {
            // The first item starts from "" and later items add a comma, so ["bar","cafe"] gives
            // "bar,cafe".
            typesRequest = (typesRequest != null) ? typesRequest + "," : "";
            typesRequest += type;
        }

        return typesRequest;
    }

    public static String getPrivacyRequest(List<String> typesFilter) {
        String privacyRequest = null;

        for (String privacy : typesFilter) {
            privacyRequest = (privacyRequest != null) ? privacyRequest + "," : "";
            privacyRequest += privacy;
        }

        return privacyRequest;
    }
}
