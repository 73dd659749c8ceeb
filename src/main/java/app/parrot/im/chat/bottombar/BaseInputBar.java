package app.parrot.im.chat.bottombar;

import android.app.Activity;
import android.text.TextUtils;

import com.core.sdk.model.contact.MentionInfo;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.bot.BotDrawer;
import yx.parrot.im.bot.PhotoDrawer;
import yx.parrot.im.chat.Span;
import yx.parrot.im.chat.bottombar.input.InputBarHelper;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;

/**
 * What the chat input bars share: the state of an "@" mention being typed (where it starts and
 * ends, the mention spans already placed in the text, the members picked) and the report of the
 * input state to the chat (empty, plain text, a bot query, a finished bot query).
 *
 * A text "is a mention" when it starts with "@"; the word after "@" names a member or an inline
 * bot, the rest is the query sent to the bot.
 */
public abstract class BaseInputBar {

    /** What the input box holds, as reported to the chat. */
    public enum BotInputState {
        empty,
        normalInput,
        botInput,
        botInputFinish
    }

    /** The same values as {@link BotInputState}, under the name the bars use. */
    public interface InputState {
        BotInputState empty = BotInputState.empty;
        BotInputState normalInput = BotInputState.normalInput;
        BotInputState botInput = BotInputState.botInput;
        BotInputState botInputFinish = BotInputState.botInputFinish;
    }

    /** The chat hears each change of the input state. */
    public interface InputObserver {
        /**
         * @param state  what the box holds now
         * @param text   the bot query (the text after the mention), or ""
         * @param source the mentioned bot or member name, or null / ""
         */
        void inputMessageObser(BotInputState state, String text, String source);
    }

    protected Activity activity;
    protected ChatInputBottomWidget inputWidget;
    protected InputBarHelper inputBarHelper;

    /** The text before the current edit. */
    protected String previousText = "";
    protected String lastInputText;
    protected String botMention;
    protected boolean textChanged;
    protected boolean inputDirty;

    /** The "@..." text being typed and the member or bot it names, if any. */
    protected String currentMention;
    protected String mentionTarget;
    /** Start index of the "@" being typed in the text, -1 when none. */
    protected int mentionStart = -1;
    /** Length of the mention after the "@", -1 when none. */
    protected int mentionEnd = -1;
    /** Mentions already placed in the text; edits inside one drop it. */
    protected final List<Span> mentionSpans = new ArrayList<>();
    /** The spans were adjusted for the current edit. */
    protected boolean spansProcessed;
    /** At least one mention span is in the text. */
    protected boolean mentionActive;
    private final List<MentionInfo> selectedMembers = new ArrayList<>();

    /** The strips of bot results the bar opens over the input (see PhotoDrawer). */
    protected PhotoDrawer photoDrawer;
    protected BotDrawer botDrawer;
    protected final PhotoDrawer photoList = new PhotoDrawer();
    protected final PhotoDrawer chatList = new PhotoDrawer();
    protected final PhotoDrawer chatListPanel = chatList;

    // ---- edit bookkeeping

    public void setPreviousText(String text) {
        previousText = text == null ? "" : text;
    }

    public String getPreviousText() {
        return previousText;
    }

    public void setTextChangedFlag(boolean changed) {
        textChanged = changed;
    }

    /** Called before each edit: remembers the text and lets the next edit adjust the spans. */
    public void onBeforeTextChanged(String text) {
        setPreviousText(text);
        spansProcessed = false;
    }

    public void setInputDirty(boolean dirty) {
        inputDirty = dirty;
    }

    public boolean isInputDirty() {
        return inputDirty;
    }

    /**
     * Keeps the typed mention's range in step with an edit: an edit before the "@" ends it, an
     * edit after it extends or shortens it.
     */
    public void updateMentionRange(CharSequence text, int start, int count) {
        if (mentionStart < 0) {
            return;
        }
        if (text == null || mentionStart >= text.length() || text.charAt(mentionStart) != '@') {
            mentionStart = -1;
            mentionEnd = -1;
            return;
        }
        int end = start + count;
        if (end > mentionStart) {
            mentionEnd = Math.max(0, end - mentionStart - 1);
        }
    }

    /** Keeps the cursor out of a placed mention: a cursor inside one moves to its end. */
    public void updateSelection(int position) {
        for (Span span : mentionSpans) {
            int end = span.getStart() + span.getLength();
            if (position > span.getStart() && position < end
                    && end <= inputWidget.getEdtMessageContent().length()) {
                inputWidget.getEdtMessageContent().setSelection(end);
                return;
            }
        }
    }

    /** Hook after each edit; subclasses react to it. */
    protected void onInputChanged(CharSequence text, int start, int count) {
        textChanged = true;
    }

    // ---- mentions

    public boolean isMentionText(String text) {
        return text != null && text.startsWith("@");
    }

    /** The name after "@" up to the first space. */
    protected String mentionName(String mention) {
        if (!isMentionText(mention)) {
            return null;
        }
        int space = mention.indexOf(' ');
        return mention.substring(1, space <= 0 ? mention.length() : space);
    }

    /** The member or bot name the mention text names; null when none matches. */
    protected String findMentionTarget(String mention) {
        return findBotByMention(mention);
    }

    /** The bot name the mention text names; null when none matches. */
    protected String findBotByMention(String mention) {
        return null;
    }

    /** The query after the mention: "@bot find cats" gives "find cats"; "" when there is none. */
    public String extractQuery(String text) {
        if (!isMentionText(text)) {
            return text;
        }
        int space = text.indexOf(' ');
        return space < 0 ? "" : text.substring(space + 1);
    }

    /** Same as {@link #extractQuery}. */
    public String trimMentionText(String mention) {
        return extractQuery(mention);
    }

    /** Whether mention mode is on (a placed mention); the "@" being typed is not one. */
    public boolean hasMentionRange() {
        return mentionActive;
    }

    /** Leaving mention mode forgets the typed mention and the placed spans. */
    public void setMentionMode(boolean mentionMode) {
        mentionActive = mentionMode;
        if (!mentionMode) {
            mentionStart = -1;
            mentionEnd = -1;
            currentMention = null;
            mentionTarget = null;
            mentionSpans.clear();
        }
    }

    /** Records a mention placed at start with the given length. */
    public void addMentionSpan(int start, int length) {
        mentionSpans.add(new Span(start, length));
        mentionActive = true;
    }

    public List<MentionInfo> getSelectedMembers() {
        return selectedMembers;
    }

    public List<Span> getMentionSpans() {
        return mentionSpans;
    }

    public String getMentionTarget() {
        return mentionTarget;
    }

    // ---- panels

    /** Closes the member list, bot drawers and result lists the bar opened. */
    public void hidePopups() {
        hideDrawer();
        hidePhotoList();
        hideChatList();
    }

    /** Closes the bot photo drawer. */
    public void hideDrawer() {
        if (photoDrawer != null) {
            photoDrawer.hide();
        }
        if (botDrawer != null) {
            botDrawer.hide();
        }
    }

    /** Closes the bot photo list. */
    public void hidePhotoList() {
        photoList.hide();
    }

    /** Closes the bot chat list. */
    public void hideChatList() {
        chatList.hide();
    }

    public Activity getActivity() {
        return activity;
    }

    public ChatInputBottomWidget getInputWidget() {
        return inputWidget;
    }

    protected static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
