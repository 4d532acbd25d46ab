/* Stand-in for EasyRecyclerViewSidebar (com.camnter.easyrecyclerviewsidebar): a small working replacement written for this project. */
package com.camnter.easyrecyclerviewsidebar.sections;

/** A sidebar entry that stands for an image row; drawn as its letter here. */
public class EasyImageSection extends EasySection {
    public EasyImageSection(String letter) {
        super(letter);
    }
}
