package com.selvabex.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 首页数据
 */
@Entity
public class MainIndex {
    @Id
    private Long id;
    private String content;

    @Generated
    public MainIndex(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    @Generated
    public MainIndex() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
