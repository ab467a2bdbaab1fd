/*
 * Holds one exam's name and score, both kept as strings.
 */
package com.selvabex.app.stuReport.bean;

/**
 * 一次考试的成绩
 */
public class ScoreBean {
    private String examname;
    private String score;

    public String getExamname() {
        return examname;
    }

    public String getScore() {
        return score;
    }
}
