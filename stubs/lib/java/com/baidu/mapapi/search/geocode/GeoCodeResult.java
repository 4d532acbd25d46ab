/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a plain stand-in written for this project; answers are built from the question, not from a place database. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The answer to an address lookup (not asked for by this app). */
public class GeoCodeResult extends SearchResult {
}
