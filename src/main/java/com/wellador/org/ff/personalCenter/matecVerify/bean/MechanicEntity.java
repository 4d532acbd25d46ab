/*
 * Request body for a technician's verification submission: three strings stored as the caller
 * gives them.
 */
package com.wellador.org.ff.personalCenter.matecVerify.bean;

/**
 * Request of audit/submitMatec: skill codes, main brand codes (comma-joined) and tools text.
 */
public class MechanicEntity {

    private String skills;
    /**
     * Several brand codes in one comma-joined string. The caller does the joining, since the
     * setter stores the value unchanged.
     */
    private String mainBrands;
    /**
     * Free text describing the technician's tools.
     */
    private String tools;

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getMainBrands() {
        return mainBrands;
    }

    public void setMainBrands(String mainBrands) {
        this.mainBrands = mainBrands;
    }

    public String getTools() {
        return tools;
    }

    public void setTools(String tools) {
        this.tools = tools;
    }
}
