/*
 * Receives the bytes read so far, the total length and an end-of-stream flag.
 */
package yx.parrot.im.utils.Glide.progress;

/**
 * description： 图片下载进度回调
 */

interface ProgressListener {
	void onProgress(long progress, long total, boolean done);
}
