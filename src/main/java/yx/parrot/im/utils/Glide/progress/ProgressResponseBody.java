package yx.parrot.im.utils.Glide.progress;

import c.ac;
import c.u;

import d.g;
import d.k;
import d.r;

import java.io.IOException;

class ProgressResponseBody extends ac {

	private final ac body;
	private final ProgressListener listener;
	private d.e bufferedSource;

	public ProgressResponseBody(ac body, ProgressListener listener) {
		this.body = body;
		this.listener = listener;
	}

	@Override
	public u a() {
		return body.a();
	}

	@Override
	public long b() {
		return body.b();
	}

	@Override
	public d.e d() {
		// The source is wrapped once and reused, so repeated calls share one byte counter.
		if (bufferedSource == null) {
			bufferedSource = k.a(wrapSource(body.d()));
		}
		return bufferedSource;
	}

	/**
	 * 回调监听
	 * @param source
	 * @return
	 */
	private r wrapSource(r source) {
		return new g(source) {
			long totalBytesRead = 0L;
			@Override
			public long a(d.c_2 sink, long byteCount) throws IOException {
				long bytesRead = super.a(sink, byteCount);

				// An end-of-stream read (-1) adds nothing, and it is the only call that passes
				// done as true.
				totalBytesRead += bytesRead != -1 ? bytesRead : 0;
				listener.onProgress(totalBytesRead, body.b(), bytesRead == -1);

				return bytesRead;
			}
		};
	}
}
