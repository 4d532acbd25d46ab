package com.wellador.org.ff.common.activity.bean;

/**
 * One row of the multi-choice list: its label and whether it is ticked.
 */
public class ChekcBoxItemInfo {

    private String itemName;
    private boolean selected;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
