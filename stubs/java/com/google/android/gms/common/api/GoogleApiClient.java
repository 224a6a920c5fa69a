package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' client (not available here): it is built and never connects.
 */
public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
