/*
 * Builds one swipeable page per EmojiPack and turns taps on those pages into edits of the chat
 * input or into outgoing chat messages. instantiateItem first cleans the pack's ids and names in
 * place. It then shows either a placeholder, for a CUSTOM pack with no usable names, or a
 * ChatEmotionGridView backed by an EmotionGridAdapter. Grid clicks go through handleEmotionClick:
 * PNG items change the EditTextWithByteCountCheck text, while CUSTOM and GIF sticker items become
 * ChatMessage objects passed to the MessageSelectListener. The emotionGrid field, updated by
 * instantiateItem, createCustomEmptyView and setPrimaryItem, decides what a back press can close.
 */
package yx.parrot.im.chat.emoji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.core.base.common.model.media.Dimension;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.shared.chat.model.extra.EmotionExtra;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import yx.parrot.im.R;
import app.parrot.im.chat.bottombar.BackPressInterceptor;
import yx.parrot.im.chat.emoji.model.EmojiPack;
import yx.parrot.im.chat.emoji.model.EmojiPair;
import yx.parrot.im.chat.emoji.model.EmotionType;
import yx.parrot.im.chat.emoji.usage.EmojiUsageRecorder;
import yx.parrot.im.chat.emoji.helper.EmotionResolver;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.components.popmenu.ItemPreviewGridView;
import app.parrot.im.message.ChatEmotionGridView;
import parrot.im.utils.AppConstants;
import parrot.im.utils.EmojiUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;

public class BottomEmotionPageAdapter extends PagerAdapter implements BackPressInterceptor {

    /**
     * Receives the messages built from CUSTOM and GIF sticker taps, and only through
     * dispatchMessage, which skips the call when the input field, the listener or the message is
     * null.
     */
    public static interface MessageSelectListener {
        public void onMessageSelected(ChatMessage chatMessage);
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount is 0 before setEmotions; setEmotions stores the caller's list
     * reference, and getCount dereferences it, so it must not be null.
     */
    private List<EmojiPack> emotions = new ArrayList<EmojiPack>();
    private EditTextWithByteCountCheck inputEditText;
    private MessageSelectListener sendListener;

    /**
     * Null while the primary page is the custom-empty placeholder or no page exists yet.
     */
    private ChatEmotionGridView emotionGrid;

    public BottomEmotionPageAdapter(Context context,
            EditTextWithByteCountCheck inputEditText, MessageSelectListener sendListener) {
        this.context = context;
        this.inputEditText = inputEditText;
        this.sendListener = sendListener;
        inflater = LayoutInflater.from(context);
    }

    public void setEmotions(List<EmojiPack> emotions) {
        this.emotions = emotions;
        // Because getItemPosition answers POSITION_NONE, this notification makes the pager drop
        // and rebuild every page from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmojiPack emotionInfo = emotions.get(position);
        // The cleaned arrays are written back into the pack, so the grid adapter and
        // handleEmotionClick index the same filtered ids and names with one grid position.
        emotionInfo.ids = filterValidIds(emotionInfo.ids);
        emotionInfo.names = normalizeEmotionNames(emotionInfo.names);
        // Runs after normalizing, so a CUSTOM pack whose names are all empty gets the placeholder;
        // the helper has already added it to the container, so it is returned as is.
        RelativeLayout customEmotionEmptyLayout = createCustomEmptyView(container, emotionInfo);
        if (customEmotionEmptyLayout != null) {
            return customEmotionEmptyLayout;
        }
        ChatEmotionGridView view = (ChatEmotionGridView) inflater.inflate(R.layout.old_item_gridview, null);
        // EmotionGridAdapter sizes the grid from ids when they are non-empty, otherwise from
        // names, so PNG and CUSTOM pages get their item count from different arrays.
        EmotionGridAdapter adapter = new EmotionGridAdapter(context, emotionInfo.format);
        adapter.setResIds(emotionInfo.ids);
        adapter.setPaths(emotionInfo.names);
        adapter.setStickers(emotionInfo.resources);
        view.setSelector(R.drawable.selector_bg_gridview_emotiondetail);
        view.setCacheColorHint(0);
        view.setAdapter(adapter);
        view.setNumColumns(emotionInfo.getFormatCode());
        // Copied once per page; Collections.addAll throws on a null keywords array, so every pack
        // needs a non-null keywords array, even an empty one.
        final List<String> keywordList = new ArrayList<String>();
        Collections.addAll(keywordList, emotionInfo.keywords);
        bindGridListeners(view, emotionInfo);
        // The proxy offers no scroll view and answers with this page's keyword list each time the
        // grid asks for emotion names.
        view.setProxy(new ItemPreviewGridView.ScrollProxy() {

            @Override
            public ScrollView getScrollView() {
                return null;
            }

            @Override
            public List<String> getEmotionNames() {
                return keywordList;
            }
        });
        // Only CUSTOM pages stop showing other items while the finger moves.
        view.setAllowShowOtherWhenMoving(emotionInfo.format != EmotionType.CUSTOM);
        view.setCurrentType(emotionInfo.format);
        if(emotionInfo.format == EmotionType.CUSTOM){
            // CUSTOM grids also get a url and size per resource, built in resource order by
            // toEmotionItems.
            view.setCustomEmotionSizes(toEmotionItems(emotionInfo));
        }
        container.addView(view);
        // Holds the most recently instantiated grid until setPrimaryItem replaces it with the
        // grid of the page on screen. onBackPressed only ever acts on this one.
        emotionGrid = view;
        return view;
    }

    /**
     * Maps each resource to an EmojiPair of url and size: stickers and UNKNOWN get 0x0, while GIF,
     * VIDEO and IMAGE use their own dimension or AppConstants.smallImageSize through or. A null
     * element ends the loop, so resources {a, null, b} yield one pair. A type that reaches default
     * adds the previous pair again, or null if it comes first. Returns null when the pack or its
     * resources are null.
     */
    private List<EmojiPair> toEmotionItems(EmojiPack emotionInfo) {
        if (emotionInfo != null&&emotionInfo.resources!=null) {
            List<EmojiPair> sizes = new ArrayList<>();
            EmojiPair pair = null;
            for (MessageContent messageContent : emotionInfo.resources) {
                if (messageContent == null)
                    break;
                switch (messageContent.getType()) {
                    case STICKER:
                        StickerContent sticker = (StickerContent) messageContent;
                        pair = new EmojiPair(sticker.getImageUrl(), new Dimension(0, 0));
                        break;
                    case GIF:
                        GifContent gif = (GifContent) messageContent;
                        pair = new EmojiPair(gif.getFullUrl(), gif.getDimension().or(AppConstants.smallImageSize));
                        break;
                    case VIDEO:
                        VideoContent video = (VideoContent) messageContent;
                        pair = new EmojiPair(video.getVideoUrl(), video.getMedia().or(AppConstants.smallImageSize));
                        break;
                    case IMAGE:
                        ImageContent image = (ImageContent) messageContent;
                        pair = new EmojiPair(image.getImageUrl(), image.getDimension().or(AppConstants.smallImageSize));
                        break;
                    case UNKNOWN:
                        pair = new EmojiPair("", new Dimension(0, 0));
                        break;
                    default:
                        break;
                }
                sizes.add(pair);
            }
            return sizes;
        }
        return null;
    }

    /**
     * Builds and attaches the centered image and tip only for a CUSTOM pack whose names array
     * exists and has length 0; otherwise returns null and the caller builds a grid.
     */
    private RelativeLayout createCustomEmptyView(ViewGroup container, EmojiPack emotionInfo) {
        RelativeLayout customEmotionEmpty = null;
        if (emotionInfo.names != null && emotionInfo.names.length == 0
                && emotionInfo.format == EmotionType.CUSTOM) {
            customEmotionEmpty = new RelativeLayout(context);
            customEmotionEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            customEmotionEmpty.addView(linearLayout, lp);

            ImageView headImageView = new ImageView(context);
            headImageView.setId(R.id.custom_emoji_empty_placeholder_img);
            headImageView.setImageResource(R.drawable.ml_custom_emoji_empty);
            LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headLp.gravity = Gravity.CENTER_HORIZONTAL;
            headImageView.setLayoutParams(headLp);
            linearLayout.addView(headImageView);

            TextView textView = new TextView(context);
            textView.setText(R.string.custom_emoji_empty_tips);
            textView.setTextColor(Color.parseColor("#FF797979"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setPadding(MediaViewUtils.dpToPx(30), 0, MediaViewUtils.dpToPx(30), 0);
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLp.gravity = Gravity.CENTER_HORIZONTAL;
            textLp.topMargin = MediaViewUtils.dpToPx(10);
            textView.setLayoutParams(textLp);
            linearLayout.addView(textView);
            // Cleared so a back press while this placeholder is newest cannot close a preview on
            // an older grid.
            this.emotionGrid = null;
            container.addView(customEmotionEmpty);
        }
        return customEmotionEmpty;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both page kinds are Views returned from instantiateItem, so the cast holds for
        // placeholders and grids alike.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // A placeholder page leaves emotionGrid null, so onBackPressed then returns false.
        emotionGrid = object instanceof ChatEmotionGridView ? (ChatEmotionGridView) object : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed makes each data change rebuild all pages, which also
        // reruns the id and name cleanup.
        return POSITION_NONE;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only when a grid is current and dismissPreview reports that it
        // closed something; otherwise false leaves the press to the caller.
        return emotionGrid != null && emotionGrid.dismissPreview();
    }

    private void bindGridListeners(GridView gridView, final EmojiPack emotionInfo) {
        if (gridView != null && emotionInfo != null) {
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                // Returning true consumes the long press, so Android does not also deliver
                // onItemClick for it.
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return true;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes the same arrays that instantiateItem filtered and
                    // stored in the pack.
                    handleEmotionClick(position, emotionInfo);
                }
            });
        }
    }

    /**
     * Dispatches by pack format: PNG edits the input text, CUSTOM builds a message through
     * EmotionResolver and may report a store URL, and GIF sends only StickerContent items; other
     * formats do nothing.
     */
    private void handleEmotionClick(int selectPosition, EmojiPack emotionInfo) {
        switch (emotionInfo.format) {
            case PNG:
                // Valid because PNG grids take their item count from these same filtered ids.
                Integer id = emotionInfo.ids[selectPosition];
                if (id == R.drawable.emoji_delete) {
                    if (inputEditText != null) {
                        // Sends a DEL key-down to the field, so it removes text as a keyboard
                        // backspace would.
                        inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }
                } else {
                    String key = EmojiUtils.findEmojiKey(id);
                    EmojiUsageRecorder.getInstance().recordLocalUse(id);
                    int startIndex = getSelectionStart();
                    int endIndex = getSelectionEnd();
                    // Android may report start greater than end for a backwards selection and -1
                    // with no selection; sorting and clamping at 0 gives a usable range, e.g. 2
                    // and 0 become start 0, end 2.
                    int start = Math.max(0, Math.min(startIndex, endIndex));
                    int end = Math.max(0, Math.max(startIndex, endIndex));
                    // Replaces the selection when the cursor is not at the end or a range is
                    // selected, else appends; with "abc", cursor at 1 gives "a"+key+"bc", cursor
                    // at 3 appends, selection 2→0 gives key+"c".
                    if (getInputText() != null
                            && (startIndex != getInputText().length() || endIndex != startIndex)) {
                        if (inputEditText != null) {
                            inputEditText.getText().delete(start, end);
                            inputEditText.getText().insert(start, key);
                        }
                    } else {
                        if (inputEditText != null) {
                            inputEditText.append(key);
                        }
                    }
                }
                break;
            case CUSTOM:
                // Resources and extras are read at the same grid position that indexes the
                // filtered names.
                MessageContent messageContent = emotionInfo.resources[selectPosition];
                EmotionExtra downloader = emotionInfo.extras[selectPosition];
                ChatMessage customEmotionMessage = EmotionResolver.createMessage(messageContent);
                String storeId = EmotionResolver.getStoreId(messageContent);
                // Stays empty when EmotionResolver builds no message, yet the store report below
                // still runs if a store id exists.
                String rawUrl = "";
                if(customEmotionMessage != null) {
                    rawUrl = customEmotionMessage.getDefaultText();
                    customEmotionMessage.setDownloader(downloader);
                    // Every custom emotion except a STICKER-typed one is marked selected before it
                    // is dispatched.
                    customEmotionMessage.setSelected(customEmotionMessage.getTextType() != MessageContent.ContentType.STICKER);
                    dispatchMessage(customEmotionMessage);
                }
                if (! StringUtils.isEmpty(storeId)) {
                    MessageManager.getInstance().report(AvatarUrlHelper.buildStoreUrl(storeId, rawUrl));
                }
                break;
            case GIF:
                MessageContent content = emotionInfo.resources[selectPosition];
                // Other content types on a GIF page are ignored on tap.
                if (content instanceof StickerContent) {
                    sendStickerMessage((StickerContent) content);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送贴纸消息
     */
    private void sendStickerMessage(StickerContent stickerContent) {
        // Usage is recorded before dispatch, so it counts even when dispatchMessage later drops
        // the message. The message is outgoing, carries the current account id as text in subText,
        // and starts in SENDING status.
        ChatMessage chatMessage = new ChatMessage();
        EmojiUsageRecorder.getInstance().recordDownloadUse(stickerContent.getStickerId(), stickerContent.getImageUrl());
        chatMessage.setKind(MessageType.MESSAGE_TO);
        chatMessage.setSubText(String.valueOf(AccountManager2.getInstance().getAccountId()));
        chatMessage.setRichContent(stickerContent);
        chatMessage.setMessageCategory(MessageContent.ContentType.STICKER);
        chatMessage.setSendResult(MessageConstants.MessageStatus.SENDING);
        dispatchMessage(chatMessage);
    }

    private void dispatchMessage(ChatMessage chatMessage) {
        // Requires a live input field as well as a listener; without either, taps on custom or
        // sticker items build a message and then discard it.
        if (inputEditText != null && sendListener != null && chatMessage != null) {
            sendListener.onMessageSelected(chatMessage);
        }
    }

    /**
     * These three helpers fall back to 0 or null when no input field was given, so
     * handleEmotionClick can call them unconditionally.
     */
    private int getSelectionStart() {
        return inputEditText != null ? inputEditText.getSelectionStart() : 0;
    }

    private int getSelectionEnd() {
        return inputEditText != null ? inputEditText.getSelectionEnd() : 0;
    }

    private Editable getInputText() {
        return inputEditText != null ? inputEditText.getText() : null;
    }

    /**
     * Returns a new array without null or non-positive ids, keeping order: {5, null, 0, 7} becomes
     * {5, 7}; null input gives null.
     */
    private Integer[] filterValidIds(Integer[] ids) {
        if (ids == null) {
            return null;
        }
        List<Integer> validIds = new ArrayList<Integer>();
        Collections.addAll(validIds, ids);
        for (Iterator<Integer> iterator = validIds.iterator(); iterator.hasNext(); ) {
            Integer id = iterator.next();
            if (id == null || id <= 0) {
                iterator.remove();
            }
        }
        return validIds.toArray(new Integer[validIds.size()]);
    }

    /**
     * Expands each name that StringUtils.isEmpty accepts through AvatarUrlHelper.toFullUrl and
     * collects the rest, then removes them: {x, e, y} with e empty becomes {full(x), full(y)}.
     * Each remove(Object) drops the first equal entry, and one removal per collected entry clears
     * all of them.
     */
    private String[] normalizeEmotionNames(String[] names) {
        if (names == null)
            return null;

        List<String> legalNames = new ArrayList<>();
        List<String> illegalNames = new ArrayList<>();
        Collections.addAll(legalNames, names);
        for (int i = 0; i < legalNames.size(); i++) {
            String name = legalNames.get(i);
            if (StringUtils.isEmpty(name)) {
                illegalNames.add(name);
            } else {
                name = AvatarUrlHelper.toFullUrl(name);
                legalNames.set(i, name);
            }
        }
        if (! illegalNames.isEmpty()) {
            for (int j = 0; j < illegalNames.size(); j++) {
                legalNames.remove(illegalNames.get(j));
            }
        }
        names = legalNames.toArray(new String[legalNames.size()]);
        return names;
    }
}
