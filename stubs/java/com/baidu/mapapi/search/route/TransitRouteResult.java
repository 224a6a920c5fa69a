package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's transit route search result.
 */
public class TransitRouteResult extends SearchResult {
    final List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
