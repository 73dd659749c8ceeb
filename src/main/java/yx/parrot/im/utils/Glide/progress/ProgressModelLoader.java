/*
 * Turns string URLs into ProgressDataFetcher instances for Glide and can pass a Handler along for
 * progress messages. A ModelCache keyed by model, width and height maps each request to the URL to
 * fetch. On a miss the model itself is stored, so a later lookup returns the same string. The
 * loader keeps the last fetcher it created so that cancel can reach it. The Factory shares one
 * 500-entry cache across every loader it builds and gives them no handler.
 */
package yx.parrot.im.utils.Glide.progress;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ProgressModelLoader implements StreamModelLoader<String> {

	private final ModelCache<String, String> cache;
	private final Handler handler;
	private ProgressDataFetcher fetcher;

	public ProgressModelLoader(Handler handler) {
		this(null,handler);
	}

	public ProgressModelLoader(ModelCache<String, String> cache) {
		this(cache, (Handler) null);
	}

	public ProgressModelLoader(ModelCache<String, String> cache,Handler handler) {
		this.cache = cache;
		this.handler = handler;
	}

	@Override
	public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
		// No address, no fetch: the load fails and its placeholder shows, as with Glide's own string loader.
		if (TextUtils.isEmpty(model)) {
			return null;
		}
		String result = null;
		if (cache != null) {
			result = cache.get(model, width, height);
		}
		if (result == null) {
			if (cache != null) {
				cache.put(model, width, height, model);
			}
		} else {
			model = result;
		}
		// Each request gets a new fetcher, which replaces the one that cancel would stop.
		fetcher = new ProgressDataFetcher(model,handler);
		return fetcher;
	}

	public void cancel() {
		if (fetcher != null) {
			fetcher.cancel();
		}
	}

	public static class Factory implements ModelLoaderFactory<String, InputStream> {
		private final ModelCache<String, String> cache = new ModelCache<>(500);
		@Override
		public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
			return new ProgressModelLoader(cache);
		}
		@Override
		public void teardown() {

		}
	}
}
