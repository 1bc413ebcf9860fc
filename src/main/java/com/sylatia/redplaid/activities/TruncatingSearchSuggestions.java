package com.sylatia.redplaid.activities;

import android.content.Context;
import android.provider.SearchRecentSuggestions;

/**
 * This makes sure that once a new query is saved, we delete the oldest queries.
 */
class TruncatingSearchSuggestions extends SearchRecentSuggestions {

    /**
     * Supplies the content resolver used for truncation.
     */
    final SearchActivity activity;

    TruncatingSearchSuggestions(SearchActivity activity, Context context, String authority,
                                           int modes) {
        super(context, authority, modes);
        this.activity = activity;
    }

    /**
     * Truncating after the insert leaves at most five queries. Truncating first would leave six.
     */
    @Override
    public void saveRecentQuery(String query, String line2) {
        super.saveRecentQuery(query, line2);
        // Keep the last 5 queries
        truncateHistory(activity.getContentResolver(), 5);
    }

}
