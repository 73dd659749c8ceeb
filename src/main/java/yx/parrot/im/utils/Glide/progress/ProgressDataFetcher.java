package yx.parrot.im.utils.Glide.progress;

import android.os.Handler;

import com.bumptech.glide.k;

import java.io.InputStream;

public class ProgressDataFetcher implements com.bumptech.glide.load.a.c_2 {

	private final String url;
	private ProgressHttpFetcher fetcher;

	@Override
	public Object a(k priority) throws Exception {
		return fetchStream(priority);
	}

	/**
	 * One ProgressHttpFetcher per data fetcher. setHandler runs here, before any loadStream, so
	 * the progress client is the one used.
	 */
	public ProgressDataFetcher(String url,Handler handler) {
		this.url = url;
		this.fetcher = new ProgressHttpFetcher(new com.bumptech.glide.load.c.d_2(url));
		fetcher.setHandler(handler);
	}

	/**
	 * The priority argument is not used.
	 */
	public InputStream fetchStream(k priority) throws Exception {
		return fetcher.loadStream();
	}

	@Override
	public void a() {
		fetcher.close();
	}

	@Override
	public String b() {
		return url;
	}

	@Override
	public void c() {
		fetcher.cancel();
	}
}
