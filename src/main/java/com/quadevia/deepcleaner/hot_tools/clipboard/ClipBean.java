/*
 * Holds one clipboard entry; content and time are final and set only by the constructor, so a
 * changed clip needs a new instance, while anything else it carries comes from BaseCheckBean.
 */
package com.quadevia.deepcleaner.hot_tools.clipboard;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;

/**
 * One text item of the clipboard and the time its clip was set (0 when unknown).
 */
public class ClipBean extends BaseCheckBean {

    private final String content;
    private final long time;

    public ClipBean(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
