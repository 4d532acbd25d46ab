/* Stand-in for EasyRecyclerViewSidebar (com.camnter.easyrecyclerviewsidebar): a small working replacement written for this project. */
package com.camnter.easyrecyclerviewsidebar.sections;

/** A sidebar entry shown as its letter. */
public class EasySection {
    public String letter;

    public EasySection(String letter) {
        this.letter = letter;
    }
}
