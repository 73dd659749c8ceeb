// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), a vendor jar no registry serves.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A message delivered by Xiaomi push, handed on in an intent as a Serializable. */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
