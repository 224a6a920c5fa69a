package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API token (Play services are not available here).
 */
public final class Api {
}
