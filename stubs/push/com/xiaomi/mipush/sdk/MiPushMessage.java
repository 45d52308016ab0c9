// Stand-in for Xiaomi's MiPushMessage: a pushed message as the receiver reads it, filled by whoever delivers it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds only four fields, while the SDK's MiPushMessage also carries message id, alias, topic and
 * more.
 */
public class MiPushMessage implements Serializable {
    private String title;
    private String description;
    private String content;
    private Map<String, String> extra;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
