/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a plain stand-in written for this project; answers are built from the question, not from a place database. */
package com.baidu.mapapi.search.core;

/** The base of every answer: whether it was found. */
public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
