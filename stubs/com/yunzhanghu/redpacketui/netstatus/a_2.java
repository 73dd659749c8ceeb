// Stand-in for the yunzhanghu red-packet UI library (com.yunzhanghu.redpacketui), which no registry serves.
package com.yunzhanghu.redpacketui.netstatus;

/** A network change observer (library name a_2): a(type) on connect, a() on disconnect. */
public abstract class a_2 {

    public void a(b_2.a_2 netType) {
    }

    public void a() {
    }
}
