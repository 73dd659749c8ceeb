/*
 * Shows a single photo, taken from the intent's data URI, as a zoomable preview with an
 * original-size toggle and back and send title buttons. The static helpers launch it for a result
 * with a type and request code, and they skip the launch when the incoming result came from this
 * same activity. Send returns the same URI, an origin marker and the original flag. Back hides the
 * system UI and finishes without setting a result.
 */
package yx.parrot.im.chat.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.lanvevo.android.cache.bitmap.BitmapDecoder;

import java.io.File;

import yx.parrot.im.R;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.UriFactory;
import yx.parrot.im.widget.chrisbanes.photoview.PhotoView;
import yx.parrot.im.widget.chrisbanes.photoview.PhotoViewAttacher;

public class TakePhotoPreviewActivity extends Activity
{
	protected PhotoView photoView;
	protected PhotoViewAttacher photoViewHelper;
	protected ImageOriginalSelector originalSelector; 
	protected int takePhotoType = TYPE_DOTAKEPROTYPEPHOTO;
	public static final String INTENT_TAKE_PHOTO_TYPE = "INTENT_TAKE_PHOTO_TYPE";
	public static final int TYPE_DOCROPPHOTO = 0x100;
	public static final int TYPE_DOTAKEPROTYPEPHOTO = 0x200;
	public static final int TYPE_DOPICKPHOTFROMGALLEYWITHFILTER = 0x300;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo_preview);
		photoView = (PhotoView) findViewById(R.id.ivPhotoPreview);
		photoViewHelper = new PhotoViewAttacher(photoView);
		initPhotoLayer();
		readPhotoType();
		loadPhoto();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initPhotoLayer()
	{
		// Software layering is used only on SDK levels above 10, where setLayerType exists.
		if (ScreenUtils.getSdkInt() > 10)
			photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Any result from an activity started here is passed straight to this screen's caller, and
		// this screen closes.
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		exitPreview(takePhotoType);
	}
	
	private void loadPhoto() 
	{
		Uri uri = getIntent().getData();
		if (uri != null)
		{
			String path = ImageSizeUtils.getPathFromUri(this, uri);
			// The bitmap is decoded with sampling for a 1920x1080 bound and then
			// orientation-corrected. If it comes back null, nothing is shown and originalSelector
			// is never looked up, so send reports the original flag as false.
			Bitmap bitmap = BitmapDecoder.decodeSampled(path, 1920, 1080);
			bitmap = ImageSizeUtils.correctOrientation(bitmap, path);
			if (bitmap != null)
			{
				photoView.setImageBitmap(bitmap);
				photoView.setPhotoMaxScaleByFitCenter(bitmap);
				initOriginalSelector(path);
			}
		}
	}
	
	private void initOriginalSelector(final String path) {
		originalSelector = (ImageOriginalSelector) findViewById(R.id.ImageOriginalSelector);
		originalSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
				if (isChecked)
				{
					File file = new File(path);
					// The file size is shown when the box is checked. Unchecking leaves the text
					// as it is.
					originalSelector.setImageSize(file.length());
				}
			}
		});
	}
	
	private void readPhotoType() 
	{
		// The type falls back to TYPE_DOTAKEPROTYPEPHOTO when the intent has none.
		takePhotoType = getIntent().getIntExtra(INTENT_TAKE_PHOTO_TYPE, TYPE_DOTAKEPROTYPEPHOTO);
	}
	
	private void exitPreview(int type)
	{
		// Back hides the system UI and then finishes the activity.
		hideSystemUi();
		// No result is set on this path, so the caller receives the default canceled result.
		finish();
	}
	
	protected void hideSystemUi() 
	{
		UriFactory.with(this).hideSystemUi();
	}

	public void onClickTitleBarBtn(View view) 
	{
		switch (view.getId())
		{
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnSend:
			Intent intent = new Intent();
			intent.setData(getIntent().getData());
			// INTENT_KEY_FROM marks the result as coming from this preview, so the static helpers
			// do not open it a second time.
			intent.putExtra("INTENT_KEY_FROM", getClass().getCanonicalName());
			intent.putExtra("INTENT_KEY_PASSPHOTOISORIGINAL", this.originalSelector != null && this.originalSelector.isChecked());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	public static boolean doPickPhotFromGalleyWithFilter(Activity context, Intent data, Uri uri)
	{
		Intent intent = new Intent(context, TakePhotoPreviewActivity.class);
		boolean started = false;
		String from = null;
		if (data != null)
		{
			from = data.getStringExtra("INTENT_KEY_FROM");
		}
		// A result coming from this activity starts nothing, and the method returns false. Any
		// other data, including null, starts the preview with request code 2021.
		if (from != null && (from.compareTo(TakePhotoPreviewActivity.class.getCanonicalName()) == 0))
		{
		}
		else 
		{
			intent.putExtra(INTENT_TAKE_PHOTO_TYPE, TYPE_DOPICKPHOTFROMGALLEYWITHFILTER);
			intent.setData(uri);
			context.startActivityForResult(intent, 2021);
			started = true;
		}
		return started;
	}
	
	public static boolean doTakeProTypePhoto(Activity context, Intent data, Uri uri) 
	{
		Intent intent = new Intent(context, TakePhotoPreviewActivity.class);
		boolean started = false;
		String from = null;
		if (data != null)
		{
			from = data.getStringExtra("INTENT_KEY_FROM");
		}
		// Uses the same origin check as the gallery helper, but starts the preview with
		// TYPE_DOTAKEPROTYPEPHOTO and request code 3023.
		if (from != null && (from.compareTo(TakePhotoPreviewActivity.class.getCanonicalName()) == 0))
		{
		}
		else 
		{
			intent.putExtra(INTENT_TAKE_PHOTO_TYPE, TYPE_DOTAKEPROTYPEPHOTO);
			intent.setData(uri);
			context.startActivityForResult(intent, 3023);
			started = true;
		}
		return started;
	}
}
