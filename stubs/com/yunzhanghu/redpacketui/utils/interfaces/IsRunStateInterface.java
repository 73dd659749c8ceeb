// Stand-in for the yunzhanghu red-packet UI library (com.yunzhanghu.redpacketui), which no registry serves.
package com.yunzhanghu.redpacketui.utils.interfaces;

/** An activity that reports its run state ("onResume", "onPause", or null before the first resume). */
public interface IsRunStateInterface {
    String getIsRunState();
}
