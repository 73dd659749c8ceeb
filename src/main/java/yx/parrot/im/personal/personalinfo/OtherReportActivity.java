/*
 * Collects free text from a screen that serves two purposes, chosen by the boolean FEEDBACK intent
 * extra: app feedback or an "other" report reason. The text field allows up to 100 characters, and
 * saving needs at least 8. In feedback mode the trimmed text goes to the server as a
 * FeedbackRequest, and a toast reports the outcome. Otherwise the text goes back to the caller
 * with RESULT_OK under "INTENT_KEY_STRING". The mode is read in getTitleText, so canSave and
 * saveContent depend on that call having run first.
 */
package yx.parrot.im.personal.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.facade.api.StickerFacade;
import com.lanvevo.facade.model.request.account.profile.settings.feedback.FeedbackRequest;

import yx.parrot.im.R;
import yx.parrot.im.group.ModifyTextBaseActivity;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.edittext.LimitedEditTextLayout;

public class OtherReportActivity extends ModifyTextBaseActivity {
    /**
     * Intent extra key; true selects feedback mode, and absent or false selects report mode.
     */
    public static final String FEEDBACK = "FEEDBACK";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getVibrateAlertDialogExtraLayout() {
        // The input view is sized by getMaxLength, so the 100-character limit lives in this
        // layout.
        LimitedEditTextLayout textInput = new LimitedEditTextLayout(context, R.layout.activity_other_report, getMaxLength());
        return textInput.getView();
    }

    @Override
    protected String getTitleText() {
        // This is the only place isFeedback is assigned.
        isFeedback = getIntent().getBooleanExtra(FEEDBACK, false);

        if(isFeedback) {
            return getResources().getString(R.string.myself_setting_feedback);
        } else {
            return getResources().getString(R.string.popupmenu_reporttype_other);
        }
    }

    @Override
    protected boolean canSave() {
        // Starts false, so the too-short branch fails the save after showing its toast.
        boolean canSave = false;
        String input = textInput.getTextString();
        int minLength = getMinLength();
        // Counts untrimmed text, so leading or trailing spaces count toward the 8 characters, even
        // though saveContent trims them.
        if (textInput.getText().length() < minLength) {
            if(isFeedback) {
                ToastUtils.show(context, R.string.the_input_feedback_is_too_short);
            } else {
                ToastUtils.show(context, R.string.activity_repost_word);
            }

        } else {
            // getOriginalText returns null here, so any input of 8 or more characters passes.
            String saved = getOriginalText();
            if (saved == null) {
                canSave = true;
            } else {
                // unchanged text just closes the page
                if (input.compareTo(saved) == 0) {
                    finish();
                } else {
                    canSave = true;
                }
            }
        }
        return canSave;
    }

    @Override
    protected String getOriginalText() {
        return null;
    }

    @Override
    protected int getMaxLength() {
        return 100;
    }

    @Override
    protected int getMinLength() {
        return 8;
    }

    @Override
    protected String getHintText() {
        return null;
    }

    boolean isFeedback = false;

    @Override
    protected boolean saveContent() {
        // Trimmed before it is sent or returned.
        String note = textInput.getText().toString().trim();
        Intent tIntent = new Intent();
        tIntent.putExtra("INTENT_KEY_STRING", note);
        if(isFeedback) {
            // The request runs asynchronously, and saveContent returns true before any response
            // arrives.
            sendReport(note);
        } else {
            setResult(RESULT_OK, tIntent);
        }
        return true;
    }

    private void sendReport(String note) {
        String userId = CacheUtils.userCache.getUserId();

        // Pairs the note with the cached user id.
        FeedbackRequest request = new FeedbackRequest(
                "3",
                note,
                userId,null);

        StickerFacade.getInstance().sendRequest(new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                // Both outcomes end in a toast; a failure shows the server error text produced by
                // ResponseToasts.
                if (response.isSuccess()) {
                    OtherReportActivity.this.showToast(OtherReportActivity.this.getString(R.string.feedback_sent));
                } else {
                    OtherReportActivity.this.showToast(ResponseToasts.getErrorMessage(OtherReportActivity.this,response));
                }
            }

        }, request);
    }

}
