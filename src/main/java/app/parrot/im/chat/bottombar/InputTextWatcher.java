/*
 * Reacts to every edit of the group-chat input field and drives the typing signal, the '/' command
 * list and '@' mentions, all through state held on the MentionBottomBar it was built with.
 * beforeTextChanged passes the old text to the bar. onTextChanged handles only edits that arrive
 * more than 100 ms after the last handled one. It reports the input state to the bar's observer,
 * sends a debounced key message through the bar's handler and moves stored mention spans. It also
 * tracks the current '@' range in mentionStart/mentionEnd. MentionSearchRunnable, scheduled here
 * on TaskExecutor, reads that range later to fill the AtMemberPanel.
 */
package app.parrot.im.chat.bottombar;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import com.core.base.common.lib.util.LogUtil;
import yx.parrot.im.R;
import yx.parrot.im.chat.Span;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat2.TaskExecutor;

class InputTextWatcher implements TextWatcher {
    final MentionBottomBar mentionBar;
    /**
     * A single runnable instance, so TaskExecutor.cancel can remove a pending search before the
     * same runnable is scheduled again.
     */
    Runnable mentionRunnable;

    InputTextWatcher(MentionBottomBar bar) {
        mentionBar = bar;
        mentionRunnable = new MentionSearchRunnable(this);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mentionBar.onBeforeTextChanged(s.toString());
        mentionBar.setInputDirty(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored so that MentionSearchRunnable, which runs later, sees the latest text rather than
        // the text at scheduling time.
        mentionBar.currentText = s;

        // An edit arriving within 100 ms is skipped and resets lastTypingTime to 0, so the next
        // edit passes the check. Example: edit at t=1000 is handled (lastTypingTime=1000); t=1050
        // is skipped (lastTypingTime=0); t=1080 gives 1080-0 > 100 and is handled.
        if (System.currentTimeMillis() - mentionBar.lastTypingTime > 100) {
            mentionBar.lastTypingTime = System.currentTimeMillis();
            ((GroupChatActivity) mentionBar.activity).checkSendTyping();

            if (mentionBar.commandHelper != null) {
                // Each handled edit that starts with '/' resets and shows the command list and
                // passes the whole text to the helper; any other text hides the list.
                if (s.length() > 0 && s.charAt(0) == '/') {
                    mentionBar.commandHelper.reset();
                    mentionBar.commandHelper.show();
                    mentionBar.commandMode = true;
                    mentionBar.commandHelper.handleInput(s);
                }
                // Hide command list when the input is not a command
                else {
                    mentionBar.commandHelper.hide();
                }
            }

            mentionBar.updateMentionRange(s, start, count);
            // A name after '@' that matches a member reports botInput with the matched name; an
            // unmatched name reports normalInput with no target.
            if (mentionBar.isMentionText(s.toString())) {
                if (s.charAt(0) == '@') {
                    mentionBar.currentMention = s.toString();
                    mentionBar.mentionTarget = mentionBar.findMentionTarget(mentionBar.currentMention);
                    String key = mentionBar.trimMentionText(mentionBar.currentMention);
                    if (mentionBar.observer != null) {
                        if (mentionBar.mentionTarget != null) {
                            mentionBar.observer.inputMessageObser(BaseInputBar.InputState.botInput, key, mentionBar.mentionTarget);
                        } else {
                            mentionBar.observer.inputMessageObser(BaseInputBar.InputState.normalInput, key, null);
                        }
                    }
                    // Removing all pending handler messages before sending a new one 1000 ms later
                    // means only the last key typed within a second reaches handleMessage as
                    // botInputFinish.
                    if (key != null) {
                        Message message = mentionBar.messageHandler.obtainMessage();
                        message.what = 1;
                        if (mentionBar.messageHandler.hasMessages(1)) {
                            mentionBar.messageHandler.removeCallbacksAndMessages(null);
                        }
                        message.obj = key.trim();
                        // 避免频繁输入,发出大量的请求
                        mentionBar.messageHandler.sendMessageDelayed(message, 1000);
                    }
                }
            } else {
                if (mentionBar.observer != null) {
                    // Text made only of whitespace counts as empty.
                    if (s.toString().trim().length() == 0) {
                        mentionBar.observer.inputMessageObser(BaseInputBar.InputState.empty, "", "");
                    } else {
                        mentionBar.observer.inputMessageObser(BaseInputBar.InputState.normalInput, "", "");
                    }
                }
            }

            // The spans are reconciled only while spansProcessed is false, and this block sets it
            // to true. Removals are gathered in a separate list because the set cannot be changed
            // while it is being iterated.
            if (!mentionBar.mentionSpans.isEmpty() && !mentionBar.spansProcessed) {
                // Move or drop mention ranges affected by the edit

                List<Span> remove = new ArrayList<>();
                for (Span span : mentionBar.mentionSpans) {
                    // A pure insert (before 0) only extends and a pure delete (count 0) only
                    // shrinks. A replacement does both, and the non-short-circuit '|' makes sure
                    // both shifts run.
                    if (before == 0 && count != 0) {
                        if (mentionBar.extendMentionRange(span, start, count)) {
                            remove.add(span);
                        }
                    } else if (before != 0 && count == 0) {
                        if (mentionBar.shrinkMentionRange(span, start, before)) {
                            remove.add(span);
                        }
                    } else {
                        if (mentionBar.shrinkMentionRange(span, start, before)
                                | mentionBar.extendMentionRange(span, start, count)) {
                            remove.add(span);
                        }
                    }
                }

                mentionBar.mentionSpans.removeAll(remove);
                if (mentionBar.mentionSpans.isEmpty()) {
                    mentionBar.mentionActive = false;
                }
                mentionBar.spansProcessed = true;
            }

            // The text grew. An insert before the tracked '@' drops the tracking. Otherwise
            // mentionEnd becomes the offset of the last inserted char from mentionStart. Example:
            // mentionStart=3, one char typed at start=6 gives 6+1-3-1=3.
            if (mentionBar.previousText.length() < s.toString().length()) {
                if (mentionBar.mentionStart > -1) {
                    if (start < mentionBar.mentionStart) {
                        mentionBar.mentionStart = -1;
                        mentionBar.mentionEnd = -1;
                    } else {
                        mentionBar.mentionEnd = start + count - mentionBar.mentionStart - 1;
                    }
                }

                // A newly typed '@' starts a new range, and mentionEnd is count-1, which is 0 for
                // a single '@'.
                if (s.toString().charAt(start) == '@') {
                    mentionBar.mentionStart = start;
                    mentionBar.mentionEnd = count - 1;
                }

            } else if (mentionBar.previousText.length() > s.toString().length()) {
                // The text shrank. Deleting from position 0, or emptying the field, clears the
                // range. A deletion after mentionStart recomputes mentionEnd. Example:
                // mentionStart=3, deleting at start=6 with count 0 gives 2. Otherwise a '@' just
                // before the deletion point restarts the range there.
                if (s.length() == 0 || start <= 0) {
                    mentionBar.mentionStart = -1;
                    mentionBar.mentionEnd = -1;

                } else {
                    char c1 = s.toString().charAt(start - 1);

                    if (mentionBar.mentionStart > -1 && start > mentionBar.mentionStart) {
                        mentionBar.mentionEnd = start - mentionBar.mentionStart - 1 + count;

                    } else if (c1 == '@') {
                        mentionBar.mentionStart = start - 1;
                        mentionBar.mentionEnd = 0;
                    }
                }
            } else {
                // When the length is unchanged, the edit skips all popup handling below.
                return;
            }

            // The first edit that contains '@' and does not end in a space creates the panel. Its
            // callback captures this text and reschedules the search once members load. Later
            // edits reschedule directly.
            if ((s.toString().contains("@") && !s.toString().endsWith(" "))) {
                if (mentionBar.mentionPopup == null) {
                    mentionBar.mentionPopup = new AtMemberPanel((GroupChatActivity) mentionBar.activity);
                    mentionBar.mentionPopup.setListener(new MentionPopupCallback(this, s));
                } else {
                    rescheduleMention(s);
                }
            }

            // An empty field hides the panel and cancels any pending search.
            if (mentionBar.mentionPopup != null) {
                if (s.length() == 0) {
                    mentionBar.mentionPopup.hide();
                    TaskExecutor.getInstance().cancel(mentionRunnable);
                } else if (mentionBar.mentionStart > -1) {
                    try {
                        // The new text is contained in the old one and the old char at start was
                        // '@'. This means the '@' itself was deleted, so the panel is hidden.
                        // Exceptions from these index lookups are logged and ignored.
                        if (mentionBar.previousText.contains(s) && start > 0) {
                            char c1 = mentionBar.previousText.charAt(start);
                            char c2 = s.charAt(start - 1);
                            if (c1 == '@' && c2 != '@') {
                                mentionBar.mentionPopup.hide();
                                TaskExecutor.getInstance().cancel(mentionRunnable);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.error(e.getMessage());
                    }
                }
            }
        } else {
            mentionBar.lastTypingTime = 0;
        }

    }

    /**
     * A search is rescheduled only while both ends of the range are set and the text does not end
     * in a space; cancelling first keeps at most one run pending. With no range, the panel is
     * hidden.
     */
    public void rescheduleMention(CharSequence s) {
        if (mentionBar.mentionStart > -1 && mentionBar.mentionEnd > -1) {
            if (!s.toString().endsWith(" ")) {
                TaskExecutor.getInstance().cancel(mentionRunnable);
                {
                    TaskExecutor.getInstance().schedule(mentionRunnable);
                }
            }
        } else {
            mentionBar.mentionPopup.hide();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Once a mention range exists, losing the "@" + at_all + " " tag leaves mention mode and
        // clears the selected members.
        String atAllTag = "@" + mentionBar.activity.getString(R.string.at_all) + " ";
        if (mentionBar.hasMentionRange() && !s.toString().contains(atAllTag)) {
            mentionBar.setMentionMode(false);
            mentionBar.getSelectedMembers().clear();
        }
    }
}
