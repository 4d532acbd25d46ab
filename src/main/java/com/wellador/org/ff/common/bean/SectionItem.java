/*
 * Contract for list entries; interface fields are static constants, so per-item values come only
 * from the four getters.
 */
package com.wellador.org.ff.common.bean;

public interface SectionItem {
    boolean top = false;
    String header = null;
    String content = null;
    String resUrl = null;
    String OrgType = null;
    String getHeader();
    String getContent();
    String getResUrl();
    String getType();
}
