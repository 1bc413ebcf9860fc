package com.sylatia.redplaid.providers;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent searches provider
 *
 * This is subclassed to give the provider a package-specific authority.
 *
 */
public class RecentSearchesProvider extends SearchRecentSuggestionsProvider {
    public RecentSearchesProvider() {
        // The authority names this provider and must match the one the search suggestions client
        // uses.
        String authority = "com.sylatia.redplaid.RecentSearchesProvider";
        // Query mode stores only the typed query text, with no second suggestion line.
        int mode = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;

        setupSuggestions(authority, mode);
    }
}
