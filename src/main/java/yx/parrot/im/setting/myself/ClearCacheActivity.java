/*
 * Lists the user's active and archived conversations with the size of the media each has cached,
 * and lets the user clear one conversation or all of them. On every resume loadConversations
 * rebuilds the list, and setCacheItems filters it and starts scanAllCaches, which queues one IO
 * task per conversation. Each task fills four per-conversation path maps in cacheData, stores the
 * total size in idMapping and refreshes the adapter on the UI thread. The path maps feed
 * CacheClearDialog from a row tap or the "clear all" button, and itemOnClick confirms, clears the
 * selection and rescans.
 */
package yx.parrot.im.setting.myself;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.core.app.model.chat.section.ChatSummary;
import com.core.client.chat.data.session.type.ConversationType;
import com.zenlavio.CertificationInfo;
import parrot.im.utils.StringUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.cache.Logger;
import com.lanvevo.android.cache.debug.ExceptionFormatter;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.AppStateService;
import com.lanvevo.facade.api.ArchiveService;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.conversation.ConversationData;
import com.lanvevo.app.logic.users.UserStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import app.parrot.im.message.Conversation;
import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.listener.ItemClickListener;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.FileSizeHelper;
import parrot.im.utils.FileUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import yx.parrot.im.widget.cleaner.CacheClearDialog;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ClearCacheActivity
    extends ShanLiaoActivityWithCreate
    implements ItemClickListener {
  /**
   * Chat type keys chosen in scanCache and dispatched in loadCacheFiles to the service that
   * returns local paths for that kind of chat.
   */
  public static final String PERSONAL_CHAT = "PERSONAL_CHAT";
  public static final String GROUP_CHAT = "GROUP_CHAT";
  public static final String SECURED_CHAT = "SECURED_CHAT";

  private ListView cacheListView;
  private LinearLayout noCacheLayout;
  /**
   * Rows shown by the adapter; refilled on each resume with stranger-archive entries left out.
   */
  private List<Conversation> cacheItems = new ArrayList<>();
  /**
   * Written by the IO scan tasks and read on the UI thread: four path maps keyed by conversation
   * id, plus idMapping from id to total bytes.
   */
  private MySettingMaps cacheData = new MySettingMaps();
  private CacheListAdapter cacheAdapter;
  /**
   * Set by the "clear all" button or a row tap; itemOnClick reads it to learn what the user
   * selected.
   */
  private CacheClearDialog clearDialog;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_clear_cache);
    // The right button shows the "clear all" text instead of its icon.
    getRightButton().getBgImageView().setVisibility(View.GONE);
    getRightButton().getTextView().setVisibility(View.VISIBLE);
    getRightButton().getTextView().setText(R.string.clear_all);
    cacheListView = (ListView) findViewById(R.id.lv_clear_cache);
    noCacheLayout = (LinearLayout) findViewById(R.id.ll_no_cache);
    cacheAdapter = new CacheListAdapter();
    cacheListView.setAdapter(cacheAdapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadConversations();
  }

  /**
   * Active summaries come first, then archived ones; either source may be null and is then
   * skipped. Each summary is wrapped in a Conversation before setCacheItems filters the list.
   */
  private void loadConversations() {
    List<Conversation> list = new ArrayList<>();
    ConversationData conversationData = AppStateService.getInstance().getConversationData();
    if (conversationData.getSummaries() != null) {
      for (ChatSummary summary : conversationData.getSummaries()) {
        list.add(new Conversation(summary));
      }
    }
    ImmutableList<ChatSummary> immutableList = ArchiveService.getInstance().getArchivedSummaries();
    if (immutableList != null) {
      Iterator iterator = immutableList.iterator();
      while (iterator.hasNext()) {
        ChatSummary chatSummary = (ChatSummary) iterator.next();
        list.add(new Conversation(chatSummary));
      }
    }
    setCacheItems(list);
  }

  private void scanAllCaches() {
    for (int i = 0; i < cacheItems.size(); i++) {
      Conversation conversation = cacheItems.get(i);
      // A conversation is keyed by its room id, or by its user id when the room id is 0; for
      // example room 0 with user 42 is scanned and stored under 42. onRightButtonClick and getView
      // use the same rule, so the keys match.
      long id = conversation.getRoomId() == 0 ? conversation.getUserId()
          : conversation.getRoomId();
      boolean securedChat = conversation.securedChat;
      // Group takes priority over secured: a group chat is scanned as GROUP_CHAT whatever its
      // securedChat flag.
      scanCache(id, conversation.getConversationType() == ConversationType.GROUP_CHAT, securedChat);
    }
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.clear_cache);
  }

  /**
   * Builds a "clear all" dialog by concatenating every conversation's paths per category, passed
   * in the order entries, backupEntries, pendingEntries, archivedEntries, which loadCacheFiles
   * fills with images, sounds, videos and files. A conversation whose scan has not stored its
   * lists yet has no key and adds nothing, and empty lists are skipped.
   */
  @Override
  protected void onRightButtonClick() {
    int i;
    List<String> arrayList = new ArrayList<>();
    List<String> arrayList2 = new ArrayList<>();
    List<String> arrayList3 = new ArrayList<>();
    List<String> arrayList4 = new ArrayList<>();
    for (i = 0; i < cacheItems.size(); i++) {
      long id = cacheItems.get(i).getRoomId() == 0 ? cacheItems.get(i).getUserId()
          : cacheItems.get(i).getRoomId();
      if (cacheData.entries.containsKey(id)
          && cacheData.entries.get(id).size() > 0) {
        arrayList.addAll(cacheData.entries.get(id));
      }
      if (cacheData.backupEntries.containsKey(id)
          && cacheData.backupEntries.get(id).size() > 0) {
        arrayList2.addAll(cacheData.backupEntries.get(id));
      }
      if (cacheData.pendingEntries.containsKey(id)
          && cacheData.pendingEntries.get(id).size() > 0) {
        arrayList3.addAll(cacheData.pendingEntries.get(id));
      }
      if (cacheData.archivedEntries.containsKey(id)
          && cacheData.archivedEntries.get(id).size() > 0) {
        arrayList4.addAll(cacheData.archivedEntries.get(id));
      }
    }
    clearDialog = new CacheClearDialog(this, this, arrayList, arrayList2, arrayList3, arrayList4);
    clearDialog.show();
  }

  /**
   * The empty-state view is hidden whenever the incoming list is non-empty and shown for a null or
   * empty list. Stranger-archive conversations are dropped before the adapter is notified and
   * before scanning starts, so they are never scanned.
   */
  private void setCacheItems(List<Conversation> list) {
    cacheItems.clear();
    if (list != null) {
      if (list.size() != 0) {
        noCacheLayout.setVisibility(View.GONE);
        for (int i = 0; i < list.size(); i++) {
          if (!list.get(i).getConversationType().equals(ConversationType.STRANGER_CHAT_ARCHIVE)) {
            cacheItems.add(list.get(i));
          }
        }
        cacheAdapter.notifyDataSetChanged();
        scanAllCaches();
        return;
      }
    }
    cacheAdapter.notifyDataSetChanged();
    noCacheLayout.setVisibility(View.VISIBLE);
  }

  private void scanCache(final long id, final boolean groupChat, final boolean securedChat) {
    // Runs on an IO thread because path lookups and file sizing touch storage; results reach the
    // list only through the notifyDataSetChanged posted at the end.
    TaskExecutor.getInstance().executeIo(new Runnable() {

      @Override
      public void run() {
        // All four media categories are loaded for the chosen chat type before sizing, because
        // calculateCacheSize reads all four maps for this id.
        if (groupChat) {
          loadCacheFiles(GROUP_CHAT, 0, id);
          loadCacheFiles(GROUP_CHAT, 1, id);
          loadCacheFiles(GROUP_CHAT, 2, id);
          loadCacheFiles(GROUP_CHAT, 3, id);
        } else if (securedChat) {
          loadCacheFiles(SECURED_CHAT, 0, id);
          loadCacheFiles(SECURED_CHAT, 1, id);
          loadCacheFiles(SECURED_CHAT, 2, id);
          loadCacheFiles(SECURED_CHAT, 3, id);
        } else {
          loadCacheFiles(PERSONAL_CHAT, 0, id);
          loadCacheFiles(PERSONAL_CHAT, 1, id);
          loadCacheFiles(PERSONAL_CHAT, 2, id);
          loadCacheFiles(PERSONAL_CHAT, 3, id);
        }
        long calculateCacheSize = calculateCacheSize(id);
        cacheData.idMapping.put(id, calculateCacheSize);
        ThreadUtils.runOnUiThread(() -> cacheAdapter.notifyDataSetChanged());
      }
    });
  }

  /**
   * Sums the four categories with different sizing flags: images and videos (entries,
   * pendingEntries) as visual media, sounds (backupEntries) with both flags false, and files
   * (archivedEntries) as files. A category with no list adds 0, so two images of 100 bytes and
   * nothing else give 200.
   */
  private long calculateCacheSize(long id) {
    long sumFileSizes = sumFileSizes(cacheData.entries.get(id), false, true)
        + sumFileSizes(cacheData.pendingEntries.get(id), false, true);
    return (sumFileSizes(cacheData.backupEntries.get(id), false, false)
        + sumFileSizes)
        + sumFileSizes(cacheData.archivedEntries.get(id), true, false);
  }

  // mediaType: 0 files, 1 images, 2 sounds, 3 videos
  private void loadCacheFiles(String chatType, int mediaType, long id) {
    // Each media type reads a fixed set of content types and writes one map: files (AUDIO_FILE,
    // FILE) into archivedEntries, images (IMAGE, GIF) into entries, sounds into backupEntries and
    // videos into pendingEntries. Any other number falls back to the files case.
    List<String> arrayList = new ArrayList<>();
    Set<Integer> typeSet = new HashSet<>();
    Map<Long, List<String>> map;
    switch (mediaType) {
      case 0:
        typeSet.add(ContentType.AUDIO_FILE.getValue());
        typeSet.add(ContentType.FILE.getValue());
        map = cacheData.archivedEntries;
        break;
      case 1:
        typeSet.add(ContentType.IMAGE.getValue());
        typeSet.add(ContentType.GIF.getValue());
        map = cacheData.entries;
        break;
      case 2:
        typeSet.add(ContentType.SOUND.getValue());
        map = cacheData.backupEntries;
        break;
      case 3:
        typeSet.add(ContentType.VIDEO.getValue());
        map = cacheData.pendingEntries;
        break;
      default:
        typeSet.add(ContentType.AUDIO_FILE.getValue());
        typeSet.add(ContentType.FILE.getValue());
        map = cacheData.archivedEntries;
        break;
    }
    switch (chatType) {
      case PERSONAL_CHAT:
        arrayList = BlacklistManager.getInstance().getLocalPaths(id, typeSet);
        break;
      case GROUP_CHAT:
        arrayList = GroupChatService.getInstance().getLocalPaths(id, typeSet);
        break;
      case SECURED_CHAT:
        arrayList = DestructModeManager.getInstance().getLocalPaths(id, typeSet);
        break;
      default:
        break;
    }
    // The list replaces whatever an earlier scan stored under this id, so a rescan after clearing
    // drops old paths. For an unmatched chat type the empty list created above is stored.
    map.put(id, arrayList);
    typeSet.clear();
  }

  private long sumFileSizes(List<String> list, boolean isFile, boolean isVisualMedia) {
    long total = 0;
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        // Each path is sized with the flags chosen in calculateCacheSize; a null list gives 0.
        total += FileSizeHelper.getFileSize(list.get(i), isFile, isVisualMedia);
      }
    }
    return total;
  }

  @Override
  public void itemOnClick(RowType rowType, View view) {
    // Nothing happens unless a dialog has been opened and something in it is selected.
    if (clearDialog != null && !clearDialog.isNothingSelected()) {
      ConfirmDialog confirmDialog = new ConfirmDialog(this);
      confirmDialog.setTitle(getActivityContext().getString(R.string.clear_cache));
      confirmDialog.setMessage(R.string.clear_dec);
      confirmDialog.getConfirmButton().setText(R.string.clear);
      confirmDialog.setOnConfirmListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          ProgressDialogUtils.show(ClearCacheActivity.this, getString(R.string.setting_clear_cache), false);
          // The rescan refreshes both the path maps and idMapping, and each scan task notifies the
          // adapter when it finishes; the delayed notify adds one more refresh 500 ms later
          // regardless.
          clearDialog.clearSelected();
          scanAllCaches();
          ThreadUtils.runOnUiThreadDelayed(new Runnable() {

            @Override
            public void run() {
              cacheAdapter.notifyDataSetChanged();
            }
          }, 500L);
        }
      });
      confirmDialog.show();
    }
  }

  class CacheListAdapter extends BaseAdapter {
    CacheListAdapter() {
    }

    @Override
    public int getCount() {
      return cacheItems.size();
    }

    @Override
    public Object getItem(int i) {
      return cacheItems.get(i);
    }

    @Override
    public long getItemId(int i) {
      return cacheItems.get(i).getRoomId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      // Rows are recycled through the CacheRowHolder kept as the view tag, so each bind sets every
      // varying part: flag icon, certification, avatar, title and size.
      boolean isGroup = true;
      Conversation conversation = cacheItems.get(i);
      CacheRowHolder cacheRowHolder;
      if (view == null) {
        cacheRowHolder = new CacheRowHolder();
        view = LayoutInflater.from(ClearCacheActivity.this)
            .inflate(R.layout.item_list_chat_clear, viewGroup, false);
        cacheRowHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.rlContent);
        cacheRowHolder.portrait = (CustomRoundImage) view.findViewById(R.id.ivPortrait);
        cacheRowHolder.titleText = (TextView) view.findViewById(R.id.tvGroupTitle);
        cacheRowHolder.titleLeftFlag = (ImageView) view.findViewById(R.id.ivTitleLeftFlag);
        cacheRowHolder.certificationIcon = (ImageView) view.findViewById(R.id.ivCertification);
        cacheRowHolder.cacheSizeText = (TextView) view.findViewById(R.id.tvCacheSize);
        view.setTag(cacheRowHolder);
      } else {
        cacheRowHolder = (CacheRowHolder) view.getTag();
      }
      boolean securedChat = conversation.securedChat;
      boolean bot = conversation.bot;
      boolean isStrangerArchive = conversation.getConversationType() == ConversationType.STRANGER_CHAT_ARCHIVE;
      if (conversation.getConversationType() != ConversationType.GROUP_CHAT) {
        isGroup = false;
      }
      Drawable chooseIcon = chooseIcon(isGroup, securedChat, bot, isStrangerArchive);
      if (chooseIcon != null) {
        cacheRowHolder.titleLeftFlag.setVisibility(View.VISIBLE);
        cacheRowHolder.titleLeftFlag.setImageDrawable(chooseIcon);
      } else {
        cacheRowHolder.titleLeftFlag.setVisibility(View.GONE);
      }
      if (cacheRowHolder.certificationIcon != null) {
        CertificationInfo certification =
            ContactManager.getInstance().getUserCertification(conversation.getUserId());
        if (certification != null && certification.hasLevel()) {
          int iconRes = CertificationIcons.getIconRes(certification.getLevel());
          if (iconRes != 0) {
            cacheRowHolder.certificationIcon.setImageResource(iconRes);
            cacheRowHolder.certificationIcon.setVisibility(View.VISIBLE);
          }
        }
      }
      setAvatar(conversation, view);
      setTitleAndFlags(i, view, cacheRowHolder);
      // Same room-or-user key as scanAllCaches; until this conversation's scan finishes idMapping
      // has no entry and the row shows a size of 0.
      final long roomId = conversation.getRoomId() == 0 ? conversation.getUserId()
          : conversation.getRoomId();
      long longValue = cacheData.idMapping.containsKey(roomId)
          ? cacheData.idMapping.get(roomId).longValue()
          : 0;
      cacheRowHolder.cacheSizeText.setText(FileUtils.formatFileSize(longValue));
      // A row tap opens a dialog with only this conversation's four lists, which are null if its
      // scan has not stored them yet.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          clearDialog = new CacheClearDialog(ClearCacheActivity.this, ClearCacheActivity.this,
              cacheData.entries.get(roomId),
              cacheData.backupEntries.get(roomId),
              cacheData.pendingEntries.get(roomId),
              cacheData.archivedEntries.get(roomId)
          );
          clearDialog.show();
        }
      });
      return view;
    }

    /**
     * Checks in priority order: a group gets the group icon, a stranger archive gets none, then
     * bot, then secured; a plain private chat gets null, which hides the flag.
     */
    private Drawable chooseIcon(boolean isGroup, boolean isSecured, boolean isBot,
        boolean isStrangerArchive) {
      Drawable drawable = null;
      if (isGroup) {
        return MediaViewUtils.loadDrawable(R.drawable.ml_item_group_icon);
      }
      if (isStrangerArchive) {
        return null;
      }
      if (isBot) {
        return MediaViewUtils.loadDrawable(R.drawable.ml_chatting_robot);
      }
      if (isSecured) {
        drawable = MediaViewUtils.loadDrawable(R.drawable.ml_chatting_safe);
      }
      return drawable;
    }

    /**
     * Private, secured private and group chats load the room logo URL with the room name, stranger
     * archives use a fixed drawable, and other types leave the image view as it is.
     */
    private void setAvatar(Conversation conversation, View view) {
      CustomRoundImage customRoundImage = ((CacheRowHolder) view.getTag()).portrait;
      if (conversation != null) {
        switch (conversation.getConversationType()) {
          case PRIVATE_CHAT:
          case SECURED_PRIVATE_CHAT:
          case GROUP_CHAT:
            customRoundImage.loadUrlWithName(
                AvatarUtils.getAvatarUrl(conversation.getRoomLogo()),
                conversation.getRoomName());
            return;
          case STRANGER_CHAT_ARCHIVE:
            customRoundImage.setBitmapResource(R.drawable.ml_stranger_chat_row_icon);
            return;
          default:
        }
      }
    }

    /**
     * Non-group chats with an empty room name fall back to the user's display name. The
     * certification comes from the group for group chats and from the user otherwise, and the icon
     * is hidden when there is none or it has no level. Any exception is logged and the row keeps
     * what it had.
     */
    private void setTitleAndFlags(int i, View view, CacheRowHolder cacheRowHolder) {
      try {
        Conversation conversation = cacheItems.get(i);
        String roomName = conversation.getRoomName();
        if (StringUtils.isEmpty(roomName)
            && conversation.getConversationType() != ConversationType.GROUP_CHAT) {
          roomName = UserStore.getInstance().getUser(conversation.getUserId()).getDisplayName();
        }
        if (conversation.getConversationType() != ConversationType.STRANGER_CHAT_ARCHIVE) {
          cacheRowHolder.titleText.setText(roomName);
        } else {
          cacheRowHolder.titleText.setText(roomName);
        }
        CertificationInfo certification;
        if (conversation.getConversationType() == ConversationType.GROUP_CHAT) {
          certification = ContactManager.getInstance().getGroupCertification(conversation.getRoomId());
        } else {
          certification = ContactManager.getInstance().getUserCertification(conversation.getUserId());
        }
        if (certification == null || !certification.hasLevel()) {
          cacheRowHolder.certificationIcon.setVisibility(View.GONE);
          return;
        }
        cacheRowHolder.certificationIcon.setVisibility(View.VISIBLE);
        cacheRowHolder.certificationIcon.setImageResource(
            CertificationIcons.getIconRes(certification.getLevel())
        );
      } catch (Exception e) {
        Logger.getInstance().error("MessageHomeListAdapter" + ExceptionFormatter.format(e));
      }
    }
  }

  /**
   * Child views of one row, saved as the row's tag so recycled rows skip findViewById.
   */
  static final class CacheRowHolder {
    RelativeLayout contentLayout;
    CustomRoundImage portrait;
    TextView titleText;
    ImageView titleLeftFlag;
    ImageView certificationIcon;
    TextView cacheSizeText;

    CacheRowHolder() {
    }
  }
}
