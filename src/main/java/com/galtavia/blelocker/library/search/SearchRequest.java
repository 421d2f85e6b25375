/*
 * Holds the scan duration in milliseconds and is built only through Builder.
 */
package com.galtavia.blelocker.library.search;

public class SearchRequest {
    // 搜索时长（毫秒），0为不限时，直到stopSearch
    private int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public static class Builder {
        /**
         * Stays 0 unless searchBluetoothLeDevice is called.
         */
        private int duration;

        public Builder searchBluetoothLeDevice(int duration) {
            this.duration = duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
