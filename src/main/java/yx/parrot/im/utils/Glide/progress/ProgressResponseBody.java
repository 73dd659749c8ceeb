/*
 * Wraps an OkHttp response body so that every read from its source reports the running byte count
 * to a ProgressListener, while content type and length come unchanged from the wrapped body.
 * source builds the wrapped buffered source once and returns it on later calls, so a single
 * counter covers the whole body.
 */
package yx.parrot.im.utils.Glide.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

class ProgressResponseBody extends ResponseBody {

	private final ResponseBody body;
	private final ProgressListener listener;
	private BufferedSource bufferedSource;

	public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
		this.body = body;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public long contentLength() {
		return body.contentLength();
	}

	@Override
	public BufferedSource source() {
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(wrapSource(body.source()));
		}
		return bufferedSource;
	}

	/**
	 * 回调监听
	 * @param source
	 * @return
	 */
	private Source wrapSource(Source source) {
		return new ForwardingSource(source) {
			long totalBytesRead = 0L;
			@Override
			public long read(Buffer sink, long byteCount) throws IOException {
				long bytesRead = super.read(sink, byteCount);

				// End of stream returns -1 and adds nothing; reads of 8192, 4000 and then -1
				// report 8192, 12192 and 12192, with done true only on the last.
				totalBytesRead += bytesRead != -1 ? bytesRead : 0;
				listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);

				return bytesRead;
			}
		};
	}
}
