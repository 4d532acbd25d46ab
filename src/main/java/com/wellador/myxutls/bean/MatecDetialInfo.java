/*
 * Pairs a MatecInfo with a MatecEvaluateInfo in one bean, with plain getters and setters and no
 * checks, so either may be null.
 */
package com.wellador.myxutls.bean;

public class MatecDetialInfo {

    private MatecInfo matecInfo;
    private MatecEvaluateInfo evaluate;

    public MatecInfo getMatecInfo() {
        return matecInfo;
    }

    public void setMatecInfo(MatecInfo matecInfo) {
        this.matecInfo = matecInfo;
    }

    public MatecEvaluateInfo getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(MatecEvaluateInfo evaluate) {
        this.evaluate = evaluate;
    }
}
