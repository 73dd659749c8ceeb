/*
 * Names three download states: running, finished, and a default for neither.
 */
package yx.parrot.im.setting.myself.aboutme;

public enum DownloadState{
    DOWNLOADING, COMPLETE, DEFAULT
}
