/*
 * Video record persisted through LitePal, whose base class supplies save and query methods; dbId
 * is its own string key, separate from the id LitePal manages.
 */
package com.qx.chinesechess.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 视频数据
 */
public class VideoEntityVo extends LitePalSupport {

    private String dbId;
    private String title;

    public String getDbId() {
        return dbId;
    }

    public String getTitle() {
        return title;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
