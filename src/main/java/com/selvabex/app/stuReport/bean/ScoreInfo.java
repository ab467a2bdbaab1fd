/*
 * Groups one subject's name with its list of exam scores.
 */
package com.selvabex.app.stuReport.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门科目的成绩: cousename (科目名) 与各次考试的成绩
 */
public class ScoreInfo {
    private String cousename;
    /**
     * Starts empty, so a reply without scores still gives an empty list.
     */
    private List<ScoreBean> scores = new ArrayList<>();

    public String getCousename() {
        return cousename;
    }

    public List<ScoreBean> getScores() {
        return scores;
    }
}
