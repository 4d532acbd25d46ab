/* Stand-in for XListView (me.maxwin.view): a small working replacement written for this project. */
package me.maxwin.view;

/** Told when the list is pulled down past its header. */
public interface IXListViewRefreshListener {
    void onRefresh();
}
