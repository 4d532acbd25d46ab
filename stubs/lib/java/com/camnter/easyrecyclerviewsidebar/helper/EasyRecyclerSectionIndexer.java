/* Stand-in for EasyRecyclerViewSidebar (com.camnter.easyrecyclerviewsidebar): a small working replacement written for this project. */
package com.camnter.easyrecyclerviewsidebar.helper;

import java.util.List;

/** Maps between an adapter's rows and its sidebar sections. */
public interface EasyRecyclerSectionIndexer<T> {
    List<T> getSections();

    int getPositionForSection(int sectionIndex);

    int getSectionForPosition(int position);
}
