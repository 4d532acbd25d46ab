/* Stand-in for XListView (me.maxwin.view): a small working replacement written for this project. */
package me.maxwin.view;

/** Told when the list is pulled up at its end or its footer is clicked. */
public interface IXListViewLoadMore {
    void onLoadMore();
}
