/*
 * Registers a loader factory so that Glide turns String models into InputStreams through the
 * progress-reporting loader, with builder options left unchanged.
 */
package yx.parrot.im.utils.Glide.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class ProgressGlideModule implements GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {

	}

	@Override
	public void registerComponents(Context context, Glide registry) {
		registry.register(String.class, InputStream.class, new ProgressModelLoader.Factory());

	}
}
