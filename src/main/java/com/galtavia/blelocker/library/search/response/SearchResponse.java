/*
 * Receives scan lifecycle events and each device found during a scan.
 */
package com.galtavia.blelocker.library.search.response;

import com.galtavia.blelocker.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
