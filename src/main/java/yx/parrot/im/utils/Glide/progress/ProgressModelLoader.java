package yx.parrot.im.utils.Glide.progress;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.load.c.k;
import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;

import java.io.InputStream;

public class ProgressModelLoader implements com.bumptech.glide.load.c.b.d_2<String> {

	private final k<String, String> cache;
	private final Handler handler;
	private ProgressDataFetcher fetcher;

	public ProgressModelLoader(Handler handler) {
		this(null,handler);
	}

	/**
	 * Factory uses this constructor, so its loaders have a null handler and send no progress
	 * messages.
	 */
	public ProgressModelLoader(k<String, String> cache) {
		this(cache, (Handler) null);
	}

	public ProgressModelLoader(k<String, String> cache,Handler handler) {
		this.cache = cache;
		this.handler = handler;
	}

	@Override
	public com.bumptech.glide.load.a.c_2<InputStream> a(String model, int width, int height) {
		String result = null;
		if (cache != null) {
			result = cache.a(model, width, height);
		}
		if (result == null) {
			if (cache != null) {
				cache.a(model, width, height, model);
			}
		} else {
			// A non-null cached result replaces the model string for this fetch.
			model = result;
		}
		// Only the latest fetcher is kept, so cancel() reaches only the most recent request.
		fetcher = new ProgressDataFetcher(model,handler);
		return fetcher;
	}

	public void cancel() {
		if (fetcher != null) {
			fetcher.c();
		}
	}

	public static class Factory implements m<String, InputStream> {
		/**
		 * Created once per factory and shared by every loader it creates.
		 */
		private final k<String, String> cache = new k<>(500);
		@Override
		public l<String, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 factories) {
			return new ProgressModelLoader(cache);
		}
		@Override
		public void a() {

		}
	}
}
