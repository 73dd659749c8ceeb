/*
 * Settings header row that shows the user's avatar, nickname, username and phone. bindData casts
 * its argument to AvatarRowData and fills the views from it. The username, country code and phone
 * come from the account manager rather than from the row data.
 */
package yx.parrot.im.setting.row.impl.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.account.AccountManager2;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.setting.row.base.BaseItemRow;
import yx.parrot.im.setting.row.base.RowData;
import yx.parrot.im.setting.row.impl.data.AvatarRowData;
import parrot.im.utils.AppUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 继承自基类，写了设置头像与赋值，name、用户ID、手机号
 * */
public class AvatarRow extends BaseItemRow {

    private CustomRoundImage avatarView;

    private TextView nickNameView, nickNameInCenterView, descView;


    public AvatarRow(Context context) {
        this(context, null);
    }

    public AvatarRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = findViewById(R.id.ivPortrait);
        nickNameView = findViewById(R.id.tvNickName);
        nickNameInCenterView = findViewById(R.id.tvNickNameInCenter);
        descView = findViewById(R.id.tvDesc);
    }

    /**
     * setValues replaces any listener set here when the row data has a non-empty avatar URL.
     */
    public void setAvatarListener(OnClickListener listener) {
        if(avatarView != null) {
            avatarView.setOnClickListener(listener);
        }
    }

    @Override
    protected int getLayoutViewResId() {
        return R.layout.item_row_avatar_layout;
    }


    private void setValues(AvatarRowData data) {
        avatarView.loadUrlWithName(AvatarUtils.getAvatarUrl(data.avatarUrl), data.title);
        // Image preview is attached only when a URL exists; an empty URL keeps whatever click
        // listener was set before.
        if (!TextUtils.isEmpty(data.avatarUrl)) {
            avatarView.setOnClickListener(v -> {
                AppUtils.openImagePreview(context, avatarView, data.avatarUrl, true);
            });
        }
        // The nickname is written only when it is non-empty, so an empty title leaves the view's
        // previous text.
        if (!StringUtils.isEmpty(data.title)) {
            nickNameView.setText(data.title);
        }

        // The username line shows the label followed by the username when one is present, and
        // otherwise the label followed by the no-username string.
        if(AccountManager2.getInstance().getUsername()!=null) {
            if(!AccountManager2.getInstance().getUsername().equals("")) {
                if (!AccountManager2.getInstance().getUsername().equals(Optional.absent())) {
                    NameFormatter.format(getContext().getString(R.string.avatar_username) + AccountManager2.getInstance().getUsername().get(), nickNameInCenterView);
                } else {
                    NameFormatter.format(getContext().getString(R.string.avatar_username) + context.getString(R.string.dont_have_username), nickNameInCenterView);
                }
            } else{
                NameFormatter.format(getContext().getString(R.string.avatar_username) + context.getString(R.string.dont_have_username), nickNameInCenterView);
            }
        } else {
            NameFormatter.format(getContext().getString(R.string.avatar_username) + context.getString(R.string.dont_have_username), nickNameInCenterView);
        }
        // Builds the ID label, a plus sign, the country code, a space and the phone; for example,
        // code 86 and phone 123 give the label plus "+86 123".
        NameFormatter.format(getContext().getString(R.string.ID) + "+" + AccountManager2.getInstance().getCountryCode()+" "+AccountManager2.getInstance().getPhone(), descView);

    }

    @Override
    public void bindData(RowData data) {
        super.bindData(data);
        // Callers must pass an AvatarRowData, since the cast fails for any other RowData; null
        // leaves the views unchanged.
        if (data != null) setValues((AvatarRowData) data);
    }
}
