package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google app indexing (not available here): only its API token.
 */
public final class AppIndex {
    public static final Api API = new Api();
}
