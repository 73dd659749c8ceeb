/*
 * Receives content that another app shares into the chat app and routes it to a picked personal,
 * group or secured chat. setForwardMessage reads the launch intent to choose a ShareType and the
 * dialog's preview text or image; each onSelected method then shows a ShareDialog whose send
 * button calls the matching forwardTo method. Those methods either build a ChatMessage parked in
 * AppDataCache or gather shared paths and URIs through readSharedMedia, then finish this activity
 * and start the chat activity with the paths, URIs and type as extras. Shared paths that resolve
 * into the app's own data directory are left out by isAppPrivatePath.
 */
package yx.parrot.im.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.common.base.Preconditions;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.model.SessionInfo;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.chat.client.model.user.Contact;
import com.lanvevo.facade.api.ConversationListFacade;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.protocol.model.notify.chat.data.event.DataChangedEvent;
import com.lanvevo.facade.protocol.model.notify.chat.data.event.SendCompleteEvent;
import com.lanvevo.facade.protocol.model.response.result.data.profile.IconInfo;
import com.chat.app.net.protocol.message.code.result.SendResult;
import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.util.Task;
import com.chat.message.codec.storage.json.content.payload.TagCodec;
import com.sdk.im.message.chat.content.SourceAppInfo;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.ShareInnerGameContent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.api.ApiFacade;
import yx.parrot.im.api.ShareEvent;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ForwardParams;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.components.popmenu.GroupPopMenu;
import yx.parrot.im.game.share.GameInfo;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.aboutme.Md5Checker;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.ShareDialog;

/**
 * Implements ForwardSelectionListener through the three onSelected methods below, each of which
 * opens a ShareDialog for the picked target.
 */
public final class ToShareLaunchActivity extends ForwardActivity implements ForwardSelectionListener {
	private static final String TAG = ToShareLaunchActivity.class.getSimpleName();

	/**
	 * Popup over the conversation list, shown by startSearch when index is 0; built on first use
	 * and reused after.
	 */
	private SharePopMenu shareTargetList;
	/**
	 * Despite its name this is the group and contact popup, shown for any other index and
	 * refreshed by ShareCallback.onDataChanged once it exists.
	 */
	private GroupPopMenu sharePopMenu;
	/**
	 * Game details from the SHARE_DATA extra, set only for inner game shares; the forwardTo
	 * methods return early when it is null.
	 */
	private GameInfo gameShareData;
	/**
	 * Set by the forwardTo methods on a TEXT share; setForwardMessage uses a local of the same
	 * name instead.
	 */
	private String text;
	private ShareType shareType;
	private String shareMessage;//分享时对话框中显示的文本
	private Uri imageUri;
	/**
	 * videoUri and videoUris are filled only by readSharedMedia and passed unchanged into the chat
	 * intent, so they stay null for other share types.
	 */
	private Uri videoUri;
	private ArrayList<Uri> videoUris;
	private ArrayList<Uri> imageUris;
	private ArrayList<Uri> fileUris;
	private Uri fileUri;
	/**
	 * Preview image for the dialog, set only when setForwardMessage picks IMAGE.
	 */
	private Uri mediaUri;
	/**
	 * Keys that toShareType maps to LINK_MESSAGE, TEXT and IMAGE; any other string would also give
	 * LINK_MESSAGE.
	 */
	private final String linkType = "mix_link";
	private final String textType = "text";
	private final String imageType = "image";

	/**
	 * Chooses the share type from the launch intent in this order: a media type named in
	 * INTENT_OUT_INTENT_TYPE when neither image nor text is present, then link, then text, then
	 * image; an inner game flag overrides all of them. The result also feeds the inherited
	 * forwardInfo.
	 */
	@Override
	public void setForwardMessage() {
		Uri image = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
		// This local shadows the text field, which stays untouched here.
		String text = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
		String desc = getIntent().getStringExtra("INTENT_OUT_INTENT_TITLE");
		boolean isInnerGame = getIntent().getBooleanExtra("INTENT_OUT_INTENT_SHARE_INNER_GAME", false);
		// Pictures, files and videos come under the type that the share from another app names.
		ShareType given = (ShareType) getIntent().getSerializableExtra("INTENT_OUT_INTENT_TYPE");


		// EnumSet.contains returns false for a null type, so a share with no image, text or type
		// falls through to the link branch. Example: no image, no text and type FILE gives FILE
		// with neither shareMessage nor mediaUri set.
		if (image == null && text == null && EnumSet.of(ShareType.IMAGE_MUL, ShareType.FILE, ShareType.MULTI_FILE,
				ShareType.VIDEO, ShareType.MULTI_VIDEO).contains(given)) {
			shareType = given;
		} else if (image == null && text == null) {
			shareType = toShareType(linkType);
			shareMessage = getString(R.string.share_link_label) + " " + desc;
		} else if (text != null) {
			shareType = toShareType(textType);
			shareMessage = text;
		} else {
			shareType = toShareType(imageType);
			mediaUri = image;
		}

		// Applied after the branches above, so shareMessage or mediaUri from them keep their
		// values while the type becomes SHARE_INNER_GAME.
		if (isInnerGame) {
			shareType = ShareType.SHARE_INNER_GAME;
			gameShareData = (GameInfo) getIntent().getSerializableExtra("SHARE_DATA");
		}

		// Built from the final type, so ForwardParams sees SHARE_INNER_GAME for game shares.
		ForwardParams.ShareContent content = new ForwardParams.ShareContent(image, text, desc, isInnerGame,
				shareType);
		forwardInfo = new ForwardParams(content);
	}

	/**
	 * Index 0 shows conversations in the SharePopMenu, any other index shows groups and contacts
	 * in the GroupPopMenu. Each call reloads the popup's data before showing it, so a reused popup
	 * gets the lists current at that moment.
	 */
	@Override
	public void startSearch() {
		if (index == 0) {
			if (shareTargetList == null) {
				shareTargetList = new SharePopMenu(this);
			}
			shareTargetList.setConversations(messageAdapter.getConversations());
			shareTargetList.show(rootLayout, navigationBarLayout);
		} else {
			if (sharePopMenu == null) {
				sharePopMenu = new GroupPopMenu(this);
			}
			sharePopMenu.setItems(groupItems, contactItems);
			sharePopMenu.show(rootLayout, navigationBarLayout);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only with keep-alive enabled is the run mode recomputed, on a background task.
		if (PreferenceStore.isKeepAliveEnabled(this)) {
			unregisterChatReceivers();
		}
	}

	@Override
	public boolean supportSlideBack() {
		return false;
	}

	// 根据当前账号状态在后台设置运行模式
	private void unregisterChatReceivers() {
		TaskExecutor.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {


				// The uid is turned into a string by concatenation for the Md5Checker lookup.
				String uid = AccountManager2.getInstance().getProfile().getUid() + "";
				boolean contains = Md5Checker.contains2(uid);


				long manual = AccountManager2.getInstance().getUserId();
				// STOP needs all three: a non-negative user id, a uid not found by
				// Md5Checker.contains2 and no active stored session for this user; any one failing
				// gives PERMANENT. Example: user 42 with an active stored session for user 42
				// gives PERMANENT.
				if (manual >= 0 && !contains && !noteFragmentStateNotSaved()) {
					TaskExecutor.getInstance().setRunMode(PreferenceStore.RunMode.STOP, 0L);
				} else {
					TaskExecutor.getInstance().setRunMode(PreferenceStore.RunMode.PERMANENT, 0L);
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults array goes straight to super; otherwise request code 1 is handled
		// first and super is still called after it.
		if (grantResults.length <= 0) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			switch (requestCode) {
			case 1:
				// For request code 1 the loading dialog is closed whatever the answer.
				LoadingDialog.dismiss(this);
				// Only the first result is checked; on a grant contacts are reloaded with mustDels
				// true, so even an empty list replaces the stored one.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					this.updateData(true);
				} else if (PreferenceStore.isContactSyncEnabled(this, AccountManager2.getInstance().getUserId())) {
					MessageQueryFacade.getInstance().updateContacts(new ArrayList());
					PreferenceStore.setContactSyncEnabled(this, false, AccountManager2.getInstance().getUserId());
				}
			}
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Loads the device contacts in a TaskExecutor task and hands them to MessageQueryFacade. With
	 * mustDels false an empty result is ignored, leaving the stored contacts as they are; with
	 * true it is pushed anyway. Any exception is only logged.
	 */
	public void updateData(boolean mustDels) {
		TaskExecutor.getInstance().submit(new Task() {
			@Override
			public void execute() {
				try {
					List<Contact> contacts = ContactUtils.loadContacts();
					if (mustDels || !contacts.isEmpty()) {
						MessageQueryFacade.getInstance().updateContacts(contacts);
					}
				} catch (Exception e) {
					LogUtil.logError(e);
				}
			}
		});
	}

	/**
	 * Event listener supplied by createPresenterFactory; it reloads the conversation list after
	 * sends and keeps the group popup's items current.
	 */
	private class ShareCallback extends BaseStatusListener {

		@Override
		public void onSendResult(SendResult result) {
			// A successful send reloads conversations; a failed one only shows a toast.
			if (result.isSuccess()) {
				loadConversations();
			} else {
				ToastUtils.show(ToShareLaunchActivity.this, getString(R.string.share_failure));
			}
		}

		@Override
		public void onSendComplete(SendCompleteEvent event) {
			// Closes every loading dialog before the reload, whatever the send result.
			LoadingDialog.dismissAll();
			loadConversations();
		}

		@Override
		public void onDataChanged(DataChangedEvent event) {
			// Posted with ThreadUtils.runOnUiThread so the popup, a view, is changed on the UI
			// thread.
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rebuildGroupItems();
					// The popup is created lazily in startSearch, so it may not exist yet.
					if (sharePopMenu != null) {
						sharePopMenu.setItems(groupItems, contactItems);
					}
				}
			});
		}

	}

	/**
	 * True only when a stored session exists, belongs to the current user id and is active; a null
	 * session gives false.
	 */
	private boolean noteFragmentStateNotSaved() {
		SessionInfo session = PreferenceStore.getSession();
		return session != null && session.getUserId() == AccountManager2.getInstance().getUserId()
				&& session.isActive();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.send_to);
	}

	/**
	 * Stores the message, marked visible first, as a one-element list under FORWARD_MESSAGES in
	 * AppDataCache; a null message stores nothing.
	 */
	private void addForwardMessage(ChatMessage msg) {
		if (msg != null) {
			msg.setVisible(true);
			ArrayList forwardList = new ArrayList();
			forwardList.add(msg);
			AppDataCache.getInstance().put("FORWARD_MESSAGES", forwardList);
		}
	}

	/**
	 * IMAGE shares preview mediaUri, every other type shows shareMessage. Sending calls
	 * forwardToPersonalChat; the forward flag is not read.
	 */
	@Override
	public void onSelectedUser(boolean forward, final long userId, final String name, String portraitUrl) {
		final ShareDialog shareDialog = new ShareDialog(this, portraitUrl, name);
		if (shareType == ShareType.IMAGE) {
			shareDialog.setImage(mediaUri);
		} else {
			shareDialog.setMessage(shareMessage);
		}

		shareDialog.getSendButton().setText(R.string.send);
		shareDialog.setTitle(getString(R.string.share_title_label));
		shareDialog.setOnSendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forwardToPersonalChat(userId, name);
			}
		});

		// In debug builds the activity stack is dumped to the log under this class's tag before
		// the dialog opens.
		if (LogUtil.isDebug()) {
			((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper()
					.dumpActivityStack(TAG);
		}

		shareDialog.show();
	}

	/**
	 * Same dialog as onSelectedUser for a group; sending calls forwardToGroupChat.
	 */
	@Override
	public void onSelectedGroup(boolean forward, final long groupId, final String groupName, String portraitUrl) {
		final ShareDialog shareDialog = new ShareDialog(this, portraitUrl, groupName);
		if (shareType == ShareType.IMAGE) {
			shareDialog.setImage(mediaUri);
		} else {
			shareDialog.setMessage(shareMessage);
		}

		shareDialog.setTitle(getString(R.string.share_title_label));
		shareDialog.getSendButton().setText(R.string.send);
		shareDialog.setOnSendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forwardToGroupChat(groupId, groupName);
			}
		});
		shareDialog.show();

	}

	/**
	 * Same dialog for a secured chat; the room id travels alongside the user id to
	 * forwardToSecuredChat.
	 */
	@Override
	public void onSelectedSecured(boolean forward, final long userId, final long roomId, final String name,
			String portraitUrl) {
		final ShareDialog shareDialog = new ShareDialog(this, portraitUrl, name);
		if (shareType == ShareType.IMAGE) {
			shareDialog.setImage(mediaUri);
		} else {
			shareDialog.setMessage(shareMessage);
		}

		shareDialog.setTitle(getString(R.string.share_title_label));
		shareDialog.getSendButton().setText(R.string.send);
		shareDialog.setOnSendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forwardToSecuredChat(userId, roomId, name);
			}
		});

		shareDialog.show();
	}


	/**
	 * Replaces the adapter's list with the current conversations from ConversationListFacade;
	 * ShareCallback calls it after sends.
	 */
	@Override
	protected void loadConversations() {
		messageAdapter.setConversationsFromList(ConversationListFacade.getInstance().getConversations());
	}

	/**
	 * Backing out of any share other than an inner game posts a ShareEvent with status 40099 and
	 * the original text and image extras, with the same first argument 1 that sendShareMessage
	 * uses.
	 */
	@Override
	public void onBackPressed() {
		// super runs first, so the event is posted after the inherited back handling.
		super.onBackPressed();

		if (shareType != ShareType.SHARE_INNER_GAME) {
			String text = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
			Uri image = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
			ShareEvent shareEvent = new ShareEvent(40099, image, text);
			ApiFacade.getInstance().post(1, shareEvent);
		}
	}

	/** Adds a shared picture's path unless it lies in the app's own private folders. */
	private void addUnlessPrivate(List<String> paths, String path) {
		if (!isAppPrivatePath(path)) {
			paths.add(path);
		}
	}

	/**
	 * Both paths are made canonical first, so links and .. segments are resolved before comparing.
	 * Example: with data directory /data/user/0/app, /data/user/0/app/files/a.jpg is private,
	 * while /data/user/0/app2/x is not, since the checked prefix ends in the separator.
	 */
	private boolean isAppPrivatePath(String path) {
		// A null path counts as not private.
		if (path == null) {
			return false;
		}
		try {
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// If either path cannot be resolved, the path is treated as private and left out.
			return true;
		}
	}

	/**
	 * Maps the textType and imageType keys to TEXT and IMAGE and every other string to
	 * LINK_MESSAGE; a null argument makes checkNotNull throw NullPointerException.
	 */
	private ShareType toShareType(String shareType) {
		Preconditions.checkNotNull(shareType);
		return shareType.equals(textType)
				? ShareType.TEXT
				: shareType.equals(imageType) ? ShareType.IMAGE : ShareType.LINK_MESSAGE;
	}

	/**
	 * Builds what the personal chat needs for the current share type, then finishes this activity
	 * and opens PersonalChatActivity. Text, game and link shares travel as a ChatMessage stored by
	 * addForwardMessage; pictures, files and videos travel as intent extras.
	 */
	private void forwardToPersonalChat(long userId, String name) {
		ArrayList<String> imageRealPaths = new ArrayList<>();
		ArrayList<String> fileRealPaths = new ArrayList<>();
		// Holds the single shared file's path from readSharedMedia; stays empty for other types
		// and is passed as INTENT_OUT_INTENT_FILE_PATH.
		String ownerId = "";
		if (shareType != null) {
			switch (shareType) {
			case TEXT:
				ChatMessage textMessage = new ChatMessage();
				// Text is read again from the intent rather than from shareMessage, and kept in
				// the text field.
				text = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
				textMessage.setPlainText(text);
				// The personal chat's user id goes into seq; the group variant uses startTime
				// instead.
				textMessage.setSeq(userId);
				textMessage.setContentType(MessageContent.ContentType.TEXT);

				// Marks the message with this app's name and icon as its source.
				IconInfo info = ApiFacade.getInstance().getAppIcon();
				SourceAppInfo gameInfo = new SourceAppInfo(ApiFacade.getInstance().getAppName(), info.getUrl(),
						info.getWidth(), info.getHeight(), info.getSize());
				textMessage.setBizType(gameInfo);

				addForwardMessage(textMessage);
				// Besides storing the message, a ShareEvent with status 0 and the text is posted.
				sendShareMessage(0, null, text);
				break;
			case IMAGE:
				imageUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
				// Only a path outside the app's data directory is passed on; the URI itself still
				// goes into the event.
				addUnlessPrivate(imageRealPaths, ImageSizeUtils.getRealPath(this, imageUri));
				sendShareMessage(0, imageUri, "");
				break;
			// Placed before the later cases but, as with any Java default, taken only when no case
			// matches: IMAGE_MUL, FILE, MULTI_FILE, VIDEO, MULTI_VIDEO and NORMAL end here, and
			// for NORMAL readSharedMedia fills nothing and returns an empty string.
			default: // pictures, files and videos
				ownerId = readSharedMedia(imageRealPaths, fileRealPaths);
				break;
			case SHARE_INNER_GAME:
				if (gameShareData != null) {
					ChatMessage gameMessage = new ChatMessage();
					ShareInnerGameContent sharePic = new ShareInnerGameContent(gameShareData.getPackageName(),
							gameShareData.getDownloadUrl());
					// The game content is encoded by TagCodec and its string form becomes the
					// message text.
					String sharePicJson = TagCodec.encode(sharePic).toString();
					gameMessage.setText(sharePicJson);
					gameMessage.setSeq(userId);
					gameMessage.setContentType(MessageContent.ContentType.SHARE_INNER_GAME);

					// The source info for a game share comes from the game's download task and
					// file path, not from this app's icon.
					IconInfo task = gameShareData.getDownloadTask();
					SourceAppInfo dataBean = new SourceAppInfo(gameShareData.getName(), task.getUrl(),
							task.getWidth(), task.getHeight(), task.getSize(), gameShareData.getFilePath());
					gameMessage.setBizType(dataBean);
					addForwardMessage(gameMessage);
				} else {
					// Without game data the method returns before finish, so this screen stays
					// open and no chat opens.
					return;
				}
				break;
			case LINK_MESSAGE:
				String title = getIntent().getStringExtra("INTENT_OUT_INTENT_TITLE");
				// The description comes from INTENT_OUT_INTENT_DESC, while setForwardMessage's
				// dialog text uses the title extra.
				String desc = getIntent().getStringExtra("INTENT_OUT_INTENT_DESC");
				String linkUrl = getIntent().getStringExtra("INTENT_OUT_INTENT_LINK_URL");
				String thumbUrl = getIntent().getStringExtra("INTENT_OUT_INTENT_THUMBNAIL_URL");
				ChatMessage message = new ChatMessage();
				message.setSeq(userId);
				message.setContentType(MessageContent.ContentType.LINK);

				// Link fields ride in the message's media slots: title in thumbUrl, description in
				// coverUrl, thumbnail URL in videoUrl and link URL in audioUrl; the group and
				// secured variants use the same mapping.
				message.setThumbUrl(title);
				message.setCoverUrl(desc);
				message.setVideoUrl(thumbUrl);
				message.setAudioUrl(linkUrl);

				IconInfo userInfo = ApiFacade.getInstance().getAppIcon();
				SourceAppInfo linkSource = new SourceAppInfo(ApiFacade.getInstance().getAppName(),
						userInfo.getUrl(), userInfo.getWidth(), userInfo.getHeight(), userInfo.getSize());
				message.setBizType(linkSource);

				addForwardMessage(message);
			}
		}

		// finish comes before startActivity; the chat activity is still started from this context.
		this.finish();
		Intent chatIntent = new Intent(this, PersonalChatActivity.class);
		chatIntent.putExtra("IS_FROM_LAUNAPP", true);
		chatIntent.putExtra("INTENT_KEY_USERID", userId);
		chatIntent.putExtra("INTENT_KEY_USER_NAME", name);
		chatIntent.putStringArrayListExtra("INTENT_OUT_INTENT_IMAGE_PATHS", imageRealPaths);
		chatIntent.putStringArrayListExtra("INTENT_OUT_INTENT_FILE_PATHS", fileRealPaths);
		chatIntent.putExtra("INTENT_OUT_INTENT_FILE_PATH", ownerId);
		// videoUri and videoUris are set only by readSharedMedia, so they are null unless the
		// share is VIDEO or MULTI_VIDEO.
		chatIntent.putExtra("INTENT_OUT_INTENT_VIDEO_PATH", videoUri);
		chatIntent.putParcelableArrayListExtra("INTENT_OUT_INTENT_VIDEO_PATHS", videoUris);
		chatIntent.putExtra("INTENT_OUT_INTENT_TYPE", shareType);
		if (!ApiFacade.getInstance().isCallerReturned()) {
		}

		this.startActivity(chatIntent);
	}

	/**
	 * Group version of forwardToPersonalChat with the same per-type steps, except that media types
	 * are listed explicitly, so NORMAL matches no case and adds nothing, and the group id is
	 * carried in startTime.
	 */
	private void forwardToGroupChat(long groupId, String name) {
		ArrayList<String> imageRealPaths = new ArrayList<>();
		ArrayList<String> fileRealPaths = new ArrayList<>();
		String ownerId = "";
		if (shareType != null) {
			switch (shareType) {
			case TEXT:
				text = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
				// The group id goes into startTime through the chained setters; no seq is set.
				ChatMessage textMessage = new ChatMessage().setStartTime(groupId)
						.setContentType(MessageContent.ContentType.TEXT);

				textMessage.setPlainText(text);

				IconInfo userInfo = ApiFacade.getInstance().getAppIcon();
				SourceAppInfo game = new SourceAppInfo(ApiFacade.getInstance().getAppName(), userInfo.getUrl(),
						userInfo.getWidth(), userInfo.getHeight(), userInfo.getSize());
				textMessage.setBizType(game);

				addForwardMessage(textMessage);
				sendShareMessage(0, null, text);
				break;
			case IMAGE:
				imageUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
				addUnlessPrivate(imageRealPaths, ImageSizeUtils.getRealPath(this, imageUri));
				sendShareMessage(0, imageUri, "");
				break;
			case IMAGE_MUL:
			case FILE:
			case MULTI_FILE:
			case VIDEO:
			case MULTI_VIDEO:
				ownerId = readSharedMedia(imageRealPaths, fileRealPaths);
				break;
			case SHARE_INNER_GAME:
				if (gameShareData != null) {
					ChatMessage gameMessage = new ChatMessage().setStartTime(groupId)
							.setContentType(MessageContent.ContentType.SHARE_INNER_GAME);
					ShareInnerGameContent share = new ShareInnerGameContent(gameShareData.getPackageName(),
							gameShareData.getDownloadUrl());
					String shareJson = TagCodec.encode(share).toString();
					gameMessage.setText(shareJson);

					IconInfo task = gameShareData.getDownloadTask();
					SourceAppInfo dataBean = new SourceAppInfo(gameShareData.getName(), task.getUrl(),
							task.getWidth(), task.getHeight(), task.getSize(), gameShareData.getFilePath());
					gameMessage.setBizType(dataBean);
					addForwardMessage(gameMessage);
				} else {
					// As in the personal variant, without game data the method returns before
					// finish.
					return;
				}
				break;
			case LINK_MESSAGE:
				String title = getIntent().getStringExtra("INTENT_OUT_INTENT_TITLE");
				String desc = getIntent().getStringExtra("INTENT_OUT_INTENT_DESC");
				String linkUrl = getIntent().getStringExtra("INTENT_OUT_INTENT_LINK_URL");
				String thumbUrl = getIntent().getStringExtra("INTENT_OUT_INTENT_THUMBNAIL_URL");
				ChatMessage message = new ChatMessage();
				message.setContentType(MessageContent.ContentType.LINK);

				message.setThumbUrl(title);
				message.setCoverUrl(desc);
				message.setVideoUrl(thumbUrl);
				message.setAudioUrl(linkUrl);

				IconInfo linkIcon = ApiFacade.getInstance().getAppIcon();
				SourceAppInfo linkSource = new SourceAppInfo(ApiFacade.getInstance().getAppName(),
						linkIcon.getUrl(), linkIcon.getWidth(), linkIcon.getHeight(), linkIcon.getSize());
				message.setBizType(linkSource);

				addForwardMessage(message);
			}
		}

		this.finish();
		// Opens GroupChatActivity with the group id and name plus the same share extras as the
		// personal variant.
		Intent chatIntent = new Intent(this, GroupChatActivity.class);
		chatIntent.putExtra("INTENT_KEY_GROUPID", groupId);
		chatIntent.putExtra("IS_FROM_LAUNAPP", true);
		chatIntent.putExtra("INTENT_KEY_GROUPNAME", name);
		chatIntent.putStringArrayListExtra("INTENT_OUT_INTENT_IMAGE_PATHS", imageRealPaths);
		chatIntent.putStringArrayListExtra("INTENT_OUT_INTENT_FILE_PATHS", fileRealPaths);
		chatIntent.putExtra("INTENT_OUT_INTENT_FILE_PATH", ownerId);
		chatIntent.putExtra("INTENT_OUT_INTENT_VIDEO_PATH", videoUri);
		chatIntent.putParcelableArrayListExtra("INTENT_OUT_INTENT_VIDEO_PATHS", videoUris);
		chatIntent.putExtra("INTENT_OUT_INTENT_TYPE", shareType);
		if (!ApiFacade.getInstance().isCallerReturned()) {
		}

		this.startActivity(chatIntent);
	}

	/**
	 * Secured chat version: messages carry the user id in seq and the room id in startTime, and
	 * the room id is also passed as INTENT_KEY_ROOM_ID.
	 */
	private void forwardToSecuredChat(long userId, long roomId, String name) {
		ArrayList<String> imageRealPaths = new ArrayList<>();
		ArrayList<String> fileRealPaths = new ArrayList<>();
		String ownerId = "";
		if (shareType != null) {
			switch (shareType) {
			case TEXT:
				ChatMessage textMessage = new ChatMessage();
				text = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
				textMessage.setPlainText(text);
				textMessage.setSeq(userId);
				textMessage.setContentType(MessageContent.ContentType.TEXT);
				textMessage.setStartTime(roomId);

				IconInfo userInfo = ApiFacade.getInstance().getAppIcon();
				SourceAppInfo textSource = new SourceAppInfo(ApiFacade.getInstance().getAppName(),
						userInfo.getUrl(), userInfo.getWidth(), userInfo.getHeight(), userInfo.getSize());
				textMessage.setBizType(textSource);

				addForwardMessage(textMessage);
				sendShareMessage(0, null, text);
				break;
			case IMAGE:
				imageUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
				addUnlessPrivate(imageRealPaths, ImageSizeUtils.getRealPath(this, imageUri));
				sendShareMessage(0, imageUri, "");
				break;
			case IMAGE_MUL:
			case FILE:
			case MULTI_FILE:
			case VIDEO:
			case MULTI_VIDEO:
				ownerId = readSharedMedia(imageRealPaths, fileRealPaths);
				break;
			case SHARE_INNER_GAME:
				if (gameShareData != null) {
					ChatMessage gameMessage = new ChatMessage();
					ShareInnerGameContent share = new ShareInnerGameContent(gameShareData.getPackageName(),
							gameShareData.getDownloadUrl());
					String shareJson = TagCodec.encode(share).toString();
					gameMessage.setText(shareJson);
					gameMessage.setSeq(userId);
					gameMessage.setContentType(MessageContent.ContentType.SHARE_INNER_GAME);
					gameMessage.setStartTime(roomId);

					IconInfo task = gameShareData.getDownloadTask();
					SourceAppInfo dataBean = new SourceAppInfo(gameShareData.getName(), task.getUrl(),
							task.getWidth(), task.getHeight(), task.getSize(), gameShareData.getFilePath());
					gameMessage.setBizType(dataBean);
					addForwardMessage(gameMessage);
				} else {
					return;
				}
				break;
			case LINK_MESSAGE:
				String title = getIntent().getStringExtra("INTENT_OUT_INTENT_TITLE");
				String desc = getIntent().getStringExtra("INTENT_OUT_INTENT_DESC");
				String linkUrl = getIntent().getStringExtra("INTENT_OUT_INTENT_LINK_URL");
				String thumbUrl = getIntent().getStringExtra("INTENT_OUT_INTENT_THUMBNAIL_URL");
				ChatMessage message = new ChatMessage();
				message.setContentType(MessageContent.ContentType.LINK);

				message.setThumbUrl(title);
				message.setCoverUrl(desc);
				message.setVideoUrl(thumbUrl);
				message.setAudioUrl(linkUrl);

				IconInfo linkIcon = ApiFacade.getInstance().getAppIcon();
				SourceAppInfo linkSource = new SourceAppInfo(ApiFacade.getInstance().getAppName(),
						linkIcon.getUrl(), linkIcon.getWidth(), linkIcon.getHeight(), linkIcon.getSize());
				message.setBizType(linkSource);
				// Here the link message also gets the user and room ids.
				message.setSeq(userId);
				message.setStartTime(roomId);

				addForwardMessage(message);
			}
		}

		this.finish();
		Intent chatIntent = new Intent(this, SecuredChatActivity.class);
		chatIntent.putExtra("INTENT_KEY_USERID", userId);
		chatIntent.putExtra("IS_FROM_LAUNAPP", true);
		chatIntent.putExtra("INTENT_KEY_USER_NAME", name);
		chatIntent.putExtra("INTENT_KEY_ROOM_ID", roomId);
		chatIntent.putStringArrayListExtra("INTENT_OUT_INTENT_IMAGE_PATHS", imageRealPaths);
		chatIntent.putStringArrayListExtra("INTENT_OUT_INTENT_FILE_PATHS", fileRealPaths);
		chatIntent.putExtra("INTENT_OUT_INTENT_FILE_PATH", ownerId);
		chatIntent.putExtra("INTENT_OUT_INTENT_VIDEO_PATH", videoUri);
		chatIntent.putParcelableArrayListExtra("INTENT_OUT_INTENT_VIDEO_PATHS", videoUris);
		chatIntent.putExtra("INTENT_OUT_INTENT_TYPE", shareType);
		if (!ApiFacade.getInstance().isCallerReturned()) {
		}

		this.startActivity(chatIntent);
	}

	/**
	 * Supplies the ShareCallback that receives send and data events for this screen.
	 */
	@Override
	protected RxEventHandler createPresenterFactory() {
		return new ShareCallback();
	}

	/**
	 * Reads the pictures, files or videos shared to a chat, by the share type: the paths of the
	 * pictures and files go to the lists, a single file's path is returned ("" for none).
	 */
	private String readSharedMedia(ArrayList<String> imageRealPaths, ArrayList<String> fileRealPaths) {
		String ownerId = "";
		// shareType must be non-null here, since switching on a null enum throws; the callers
		// check it first.
		switch (shareType) {
		case IMAGE_MUL:
			// The multi-image list comes as a serializable extra; each URI is resolved to a real
			// path and kept unless private.
			imageUris = (ArrayList) getIntent().getSerializableExtra("INTENT_OUT_INTENT_IMAGE_MUL");
			Iterator imageIterator = imageUris.iterator();

			while (imageIterator.hasNext()) {
				Uri uri = (Uri) imageIterator.next();
				addUnlessPrivate(imageRealPaths, ImageSizeUtils.getRealPath(this, uri));
			}
			break;
		case FILE:
			// The file URI's getPath is used as is, without ImageSizeUtils; a private or absent
			// file leaves the returned path empty.
			fileUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_FILE");
			if (fileUri != null && !isAppPrivatePath(fileUri.getPath())) {
				ownerId = fileUri.getPath();
			}
			break;
		case MULTI_FILE:
			fileUris = getIntent().getParcelableArrayListExtra("INTENT_OUT_INTENT_FILE_LIST");
			if (fileUris != null) {
				Iterator fileIterator = fileUris.iterator();

				while (fileIterator.hasNext()) {
					Uri uri = (Uri) fileIterator.next();
					// Private entries are skipped; the fileUris field keeps all of them.
					if (!isAppPrivatePath(uri.getPath())) {
						fileRealPaths.add(uri.getPath());
					}
				}
			}
			break;
		case VIDEO:
			videoUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_VIDEO");
			// A private video is dropped by clearing videoUri, which the forward methods then pass
			// as null.
			if (videoUri != null && isAppPrivatePath(videoUri.getPath())) {
				videoUri = null;
			}
			break;
		case MULTI_VIDEO:
			videoUris = getIntent().getParcelableArrayListExtra("INTENT_OUT_INTENT_VIDEO_LIST");
			if (videoUris != null) {
				Iterator videoIterator = videoUris.iterator();

				while (videoIterator.hasNext()) {
					Uri uri = (Uri) videoIterator.next();
					if (isAppPrivatePath(uri.getPath())) {
						// Removing through the iterator edits videoUris in place without
						// ConcurrentModificationException. Example: [a, b] with b under the data
						// directory leaves [a], which is the list sent to the chat.
						videoIterator.remove();
					}
				}
			}
			break;
		}
		return ownerId;
	}

	/**
	 * Wraps status, URI and text in a ShareEvent and posts it to ApiFacade with the first argument
	 * 1, the same route onBackPressed uses.
	 */
	private void sendShareMessage(int currentStatus, Uri imageUri, String message) {
		ShareEvent shareEvent = new ShareEvent(currentStatus, imageUri, message);
		ApiFacade.getInstance().post(1, shareEvent);
	}
}
