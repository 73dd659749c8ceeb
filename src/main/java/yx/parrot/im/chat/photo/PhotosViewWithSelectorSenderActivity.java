/*
 * Shows a pager over a list of photos where the user can mark photos for sending, add a caption to
 * each, turn on original-size upload and send. Photo ids and paths come from the launching intent.
 * Selection and the original flag live in the shared PhotoSelector singleton and are keyed by
 * photo id, while captions are keyed by photo path. The superclass hooks initViews, onPageChanged
 * and onToggleBars are extended here to keep the selector, the original toggle and the caption
 * view matched to the current page. Captions are edited in an EmojiPopup that locks portrait while
 * it is open and restores sensor orientation when it is dismissed.
 */
package yx.parrot.im.chat.photo;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import yx.parrot.im.R;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat.emoji.EditPictureView;
import yx.parrot.im.chat.emoji.EmojiPopup;
import yx.parrot.im.chat.emoji.OnlyUseEmotionWidget;
import yx.parrot.im.player.VideoPlayActivity;
import yx.parrot.im.widget.imageview.ImageViewWithSelector;

public class PhotosViewWithSelectorSenderActivity extends PhotosViewActivity implements Observer
{
	private EmojiPopup emotionPopup;
	private boolean autoShowEditMode;
	private boolean isLandscape;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Registering here lets onEvent close this screen. The registration is undone in
		// onDestroy.
		EventBus2.getInstance().register(this);
		
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is computed before super.onCreate, so the value is already set when the superclass
        // setup starts. For example, 1920x1080 pixels gives true and a square display gives false.
        isLandscape = metrics.widthPixels > metrics.heightPixels;
        
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_photosview_with_selector_sender;
	}
	
	/**
	 * Any VideoPlayActivity instance posted on EventBus2 closes this screen. The parameter only
	 * selects the event type.
	 */
	@Subscribe
	public void onEvent(VideoPlayActivity ignore)
	{
		finish();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
        // The top bar goes first because initSelector loads photoIds and photoPaths, which later
        // handlers index by page.
        initTopBar();
        initBottomBar();
        // update is empty, so this registration has no effect beyond the observer list. The
        // observer is removed in onDestroy.
        PhotoSelector.getInstance().addObserver(this);
	}
	
	@Override
	protected void hideEditArea() {
		if (editPictureView != null){
			// Opened in landscape: hide the edit entry once instead of the default handling
			if (isLandscape){
				isLandscape = false;
				editPictureView.setVisibility(View.GONE);
				return;
			}
			super.hideEditArea();
		}
	};

	
    protected View topBar;
    private void initTopBar() {
    	topBar = findViewById(R.id.rlTopBar);
    	initBackButtons();
        initSelector();
        initEditView();
	}
    
    private TextView resultTextView;
    
    private void initEditView() 
    {
    	editPictureView = (EditPictureView) findViewById(R.id.llEditImageView);
    	resultTextView = (TextView) findViewById(R.id.tvShowResult);
    	editPictureView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Portrait stays locked while the caption is edited. The dismiss listener switches
				// back to sensor orientation.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setBarsVisible(false);
				resultTextView.setVisibility(View.GONE);
				// The popup is created lazily and its listeners are attached only at that point.
				// If it is already open, it is dismissed before show is called again.
				if (emotionPopup == null){
					emotionPopup = new EmojiPopup(PhotosViewWithSelectorSenderActivity.this);
					setEmotionListeners();
				}
				else if (emotionPopup.isShowing()){
					emotionPopup.dismiss();
				}
				emotionPopup.show();
				// The caption is looked up by the path of the current page. A null or empty
				// caption opens the editor blank.
				String text = PhotoSelector.getInstance().getExtra(photoPaths.get(viewPager.getCurrentItem()));
				if (StringUtils.isEmpty(text)){
					emotionPopup.setText("");
				}
				else {
					emotionPopup.setText(text);
				}
			}
		});
	}

	private void setEmotionListeners()
    {
    	emotionPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				setBarsVisible(true);
				// Redraws the caption line for whatever page is current once editing ends.
				updateDescription(viewPager.getCurrentItem());
			}
		});
    	emotionPopup.setEditWidgetListener(new OnlyUseEmotionWidget.EditListener() {
			@Override
			public void onSend(String text)
			{
				// The text is trimmed, so a whitespace-only caption counts as empty. For example,
				// "  " becomes "", the edit entry shows empty, and "" is stored for the path.
				text = text.trim();
				setBarsVisible(true);
				int itemId = photoIds.get(viewPager.getCurrentItem());
				// Adding a caption selects the photo if it is not selected yet. Going through
				// clickSelector means the normal selector listener path runs.
				if (!isSelectedAt(itemId)){
					selectorView.clickSelector();
				}
				if (text.length() > 0){
					editPictureView.showContent();
					resultTextView.setVisibility(View.VISIBLE);
					NameFormatter.format(text, resultTextView);
				}
				else{
					editPictureView.showEmpty();
				}
				// The caption is stored even when empty, which replaces any earlier caption for
				// this path.
				PhotoSelector.getInstance().putExtra(photoPaths.get(viewPager.getCurrentItem()), text);
			}
			@Override
			public void onPanelShow()
			{

			}
			@Override
			public void onPanelHide() {
				// After a 100 ms delay the popup is dismissed, but only if it is still showing.
				ThreadUtils.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (emotionPopup.isShowing()){
							emotionPopup.dismiss();
							setBarsVisible(true);
						}
					}
				}, 100);
			}
		});
    }
    
    protected ImageViewWithSelector selectorView;
    private void initBottomBar() {
    	// bottomBar must be set before setBarsVisible or onToggleBars use it.
    	bottomBar = findViewById(R.id.rlBottomBar);
    	readIntentFlags();
    	initSendButton();
	}

    protected TextView sendButton;
	protected TextView infoTextView;
    protected ImageView backTopButton;
    protected ImageView backBottomButton;
	private boolean hideOriginalButton;
    
    private void initBackButtons() 
	{
    	backTopButton = (ImageView) findViewById(R.id.ivBack_top);
    	backBottomButton = (ImageView) findViewById(R.id.ivBack_bottom);
    	View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		backTopButton.setOnClickListener(listener);
		backBottomButton.setOnClickListener(listener);
		
		backTopButton.setVisibility(View.VISIBLE);
		// Only the top back button starts out visible. Both buttons call onBackPressed.
		backBottomButton.setVisibility(View.INVISIBLE);
	}

    protected ImageOriginalSelector originalSelector;

    private void readIntentFlags()
    {
    	// By default the original button and the edit button are hidden and auto edit is off,
    	// unless the intent says otherwise.
    	hideOriginalButton = getIntent().getBooleanExtra("hide_originalimage_button", true);
    	hideEditPictureButton = getIntent().getBooleanExtra("IS_HIDE_EDIT_PICTURE_BUTTON", true);
    	autoShowEditMode = getIntent().getBooleanExtra("AUTO_SHOW_EDIT_MODE", false);
    	originalSelector = (ImageOriginalSelector) findViewById(R.id.ImageOriginalSelector);
    	// The flag hides the view now. setOriginalVisible also checks it so later calls cannot
    	// show the view again.
    	if (hideOriginalButton){
    		originalSelector.setVisibility(View.GONE);
    	}
    }
    
	@Override
	protected void initOriginalSelectorListener() 
	{
		super.initOriginalSelectorListener();
		// The listener is attached only once the view has been looked up. Otherwise only the
		// superclass behaviour applies.
		if (originalSelector != null)
		{
			originalSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) 
				{
					int index = viewPager.getCurrentItem();
					int id = photoIds.get(index);
					if (isChecked)
					{
						originalSelector.setImageSize(PhotoSelector.getInstance().getDisplayName(id));
						originalSelector.updateSizeText();
						// Checking original on an unselected photo also selects it, through the
						// same PhotoSelector call a selector tap uses. Unchecking never deselects.
						if (!isSelectedAt(id))
							PhotoSelector.getInstance().onItemClickedAt(PhotosViewWithSelectorSenderActivity.this, selectorView, id);
					}
					else {
						originalSelector.resetText();
					}
					// The original flag is one global value in PhotoSelector, not stored per
					// photo. onPageChanged copies it back onto each page.
					PhotoSelector.getInstance().setOriginal(isChecked);
				}
			});
		}
	}

	private boolean isSender = true;
	private void initSendButton()
	{
		// isSender stays true unless the intent supplies is_sender_key.
		isSender = getIntent().getBooleanExtra("is_sender_key", isSender);
		sendButton = (TextView) findViewById(R.id.tvSendBtn);
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSendClick();
			}
		});
		PhotoSelectorUtils.updateSendButton(sendButton, isSender);
	}

	private void initSelector()
	{
		selectorView = (ImageViewWithSelector) findViewById(R.id.ivSelector);
		selectorView.setListener(new ImageViewWithSelector.OnSelectorListener() {
			
			@Override
			public void onSelectorCancel(View v) {
			}
			
			@Override
			public boolean onSelectorClick(View v) {
				boolean ret;
				int index = viewPager.getCurrentItem();
				int id = photoIds.get(index);
				// The result of onItemClickedAt is handed back to ImageViewWithSelector as the
				// click result.
				ret = PhotoSelector.getInstance().onItemClickedAt(PhotosViewWithSelectorSenderActivity.this, v, id);
				return ret;
			}
		});
		PhotoSelector.getInstance().setListener(new PhotoSelector.ItemSelectorListener()
		{
			@Override
			public void onClickItemSelector(View v, int id, int index)
			{
				// After any selector click, the selector state and the send buttons are refreshed
				// together.
				selectorView.setSelectedWithSelector(isItemSelected(id, index));
				PhotoSelectorUtils.updateSendButtons(infoTextView, sendButton, isSender);
			}
		});
		loadSelectedPhotoList();
	}
	
	protected ArrayList<Integer> photoIds;
	private void loadSelectedPhotoList()
	{
		// photoIds and photoPaths are parallel lists indexed by pager position. Everywhere in this
		// class they are read with the same index.
		photoIds = getIntent().getIntegerArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST");
		photoPaths = getIntent().getStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST");
		Bundle bundle = getIntent().getExtras();
		// "index" is the starting page. The selector is hidden for photos that PhotoSelector
		// reports as original-marked.
		int currentItem = bundle.getInt("index");
		int id = photoIds.get(currentItem);
		selectorView.setSelectorVisible(!PhotoSelector.getInstance().isOriginalMarked(id));
		selectorView.setSelectedWithSelector(isSelectedAt(id));
		// The list is reused and rebuilt each time as decimal strings. For example, ids [12, 40]
		// become ["12", "40"].
		if (this.photoIdStrings == null){
			this.photoIdStrings = new ArrayList<String>();
		}
		this.photoIdStrings.clear();
		for (int i = 0; i < photoIds.size(); i++){
			this.photoIdStrings.add(""+photoIds.get(i));
		}
	}
	
	@Override
	protected void setOriginalVisible(boolean isVisible) {
		// The selector is visible only when the caller asks for it and the intent did not hide it.
		originalSelector.setVisibility(isVisible && !hideOriginalButton ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected boolean isPhotoCached(String imageUri, int pos) 
	{
		// imageUri is ignored. A page counts as cached when PhotoSelector has an entry for its
		// photo id.
		int photoId = this.photoIds.get(pos);
		return PhotoSelector.getInstance().getEntry(photoId) != null;
	}

	protected void onSendClick() 
	{
		int index = viewPager.getCurrentItem();
		int id = photoIds.get(index);
		// When nothing is selected, sending selects the current photo first. If that photo is
		// original-marked, the method returns without sending.
		if (PhotoSelector.getInstance().getSelectedCount() <= 0)
		{
			if (PhotoSelector.getInstance().isOriginalMarked(id))
				return;
			// The media type is VIDEO when PhotoSelector already holds an entry for the photo, and
			// IMAGE otherwise.
			PhotoSelector.getInstance().selectItem(id, isPhotoCached("", index) ? MediaType.VIDEO : MediaType.IMAGE);
		}
		// The screen closes only when sendSelected reports true.
		if (PhotoSelectorUtils.sendSelected(this))
			onBackPressed();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// After a restore, the selector is synced again for the restored page.
		int index = viewPager.getCurrentItem();
		int id = photoIds.get(index);
		selectorView.setSelectorVisible(!PhotoSelector.getInstance().isOriginalMarked(id));
		selectorView.setSelectedWithSelector(isSelectedAt(id));
	}

	@Override
	public void onOpenMenu(boolean bDragLeft, boolean bAnim, Bitmap screenView)
	{
		
	}

	@Override
	protected void onToggleBars()
	{
		// Bar visibility flips based on the bottom bar's current state. The caption line is hidden
		// on every toggle.
		setBarsVisible(bottomBar.getVisibility() != View.VISIBLE);
		resultTextView.setVisibility(View.GONE);
		super.onToggleBars();
	}
	
	@Override
	protected void onPageChanged(int pos) {
		super.onPageChanged(pos);
		// Syncs the selector, the size text, the original checkbox and the caption to the new
		// page.
		int id = photoIds.get(pos);
		selectorView.setSelectorVisible(!PhotoSelector.getInstance().isOriginalMarked(id));
		selectorView.setSelectedWithSelector(isSelectedAt(id));
		originalSelector.setImageSize(PhotoSelector.getInstance().getDisplayName(id));
		originalSelector.setChecked(PhotoSelector.getInstance().isOriginal());
		updateDescription(pos);
	}

	private void updateDescription(int pos)
	{
		String text = PhotoSelector.getInstance().getExtra(photoPaths.get(pos));
		// A null or empty caption hides the caption line and shows the edit entry as empty.
		if (StringUtils.isEmpty(text))
		{
			resultTextView.setVisibility(View.GONE);
			editPictureView.showEmpty();
			return;
		}
		resultTextView.setVisibility(View.VISIBLE);
		editPictureView.showContent();
		NameFormatter.format(PhotoSelector.getInstance().getExtra(photoPaths.get(pos)), resultTextView);
	}
	
	protected boolean isSelectedAt(int id)
	{
		return PhotoSelector.getInstance().isSelected(id);
	}
	
	protected boolean isItemSelected(int id, int index)
	{
		return PhotoSelector.getInstance().isSelectedInBucket(id, index);
	}
	

	protected View bottomBar;
	@Override
	protected void setBarsVisible(boolean visible) {
		// The method acts only when the visibility actually changes, so repeated calls do not
		// restart the animations. The top bar always follows the bottom bar.
		if (bottomBar != null && visible && bottomBar.getVisibility() != View.VISIBLE)
		{
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_pullup));
			topBar.setVisibility(View.VISIBLE);
			topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_pulldown));
		}
		else if (bottomBar != null && !visible && bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.GONE);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_down));
			topBar.setVisibility(View.GONE);
			topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_pullup));
		}
	}
	
	@Override
	protected void autoOpenEditMode() 
	{
		// After 300 ms the edit entry is clicked once if auto edit was requested, and then the
		// flag is cleared.
		ThreadUtils.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (autoShowEditMode && editPictureView.getVisibility() == View.VISIBLE && editPictureView != null){
					editPictureView.performClick();
					autoShowEditMode = false;
				}
			}
		}, 300);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void update(Observable observable, Object data)
	{

	}

	@Override
	protected void onDestroy() {
		// The bus registration is removed before the superclass teardown, and the PhotoSelector
		// observer after it.
		EventBus2.getInstance().unregister(this);
		super.onDestroy();
		PhotoSelector.getInstance().removeObserver(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Landscape always hides the edit entry, and portrait shows it again only if it is GONE.
		switch (newConfig.orientation){
		case Configuration.ORIENTATION_PORTRAIT:
			if (editPictureView.getVisibility() == View.GONE)
				editPictureView.setVisibility(View.VISIBLE);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			editPictureView.setVisibility(View.GONE);
			break;
		}
	}
}
