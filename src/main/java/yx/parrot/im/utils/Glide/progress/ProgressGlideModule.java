package yx.parrot.im.utils.Glide.progress;

import android.content.Context;

import com.bumptech.glide.i;
import com.bumptech.glide.j;

import java.io.InputStream;

public class ProgressGlideModule implements com.bumptech.glide.d.a_2 {

	@Override
	public void a(Context context, j builder) {

	}

	@Override
	public void a(Context context, i registry) {
		// Every String model is paired with InputStream data through ProgressModelLoader.Factory.
		registry.a(String.class, InputStream.class, new ProgressModelLoader.Factory());

	}
}
