/*
 * Plain bean for one evaluation entry: avatar URL, name, time, text and score, each with a getter
 * and setter and no checks.
 */
package com.wellador.myxutls.bean;

/**
 * 技师收到的一条评价
 */
public class MatecEvaluateInfo {

    private String headImgUrl;
    private String name;
    /**
     * The time stays a raw string; nothing here parses it or checks its format.
     */
    private String evaluateTime;
    private String content;
    /**
     * A double, so fractional scores are kept; it reads 0.0 when never set.
     */
    private double scores;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getScores() {
        return scores;
    }

    public void setScores(double scores) {
        this.scores = scores;
    }
}
