/*
 * Adapts a string URL to Glide's stream fetcher contract. It builds one ProgressHttpFetcher in the
 * constructor, wired to the given handler for progress messages, and passes loading, cleanup and
 * cancellation straight to it.
 */
package yx.parrot.im.utils.Glide.progress;

import android.os.Handler;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public class ProgressDataFetcher implements DataFetcher<InputStream> {

	private final String url;
	private ProgressHttpFetcher fetcher;

	@Override
	public InputStream loadData(Priority priority) throws Exception {
		return fetchStream(priority);
	}

	public ProgressDataFetcher(String url,Handler handler) {
		this.url = url;
		this.fetcher = new ProgressHttpFetcher(new GlideUrl(url));
		fetcher.setHandler(handler);
	}

	public InputStream fetchStream(Priority priority) throws Exception {
		return fetcher.loadStream();
	}

	@Override
	public void cleanup() {
		fetcher.close();
	}

	@Override
	public String getId() {
		// The raw URL string is the id Glide uses for this load.
		return url;
	}

	@Override
	public void cancel() {
		fetcher.cancel();
	}
}
