/*
 * Lets the user name a new group chat and pick its avatar, then creates the group from members
 * chosen earlier. The selected friends and contacts are read from AppDataCache, shown as chips in
 * a five-column grid, and turned into user IDs when the right bar button passes the name-length
 * check. Avatar selection runs through ImageCropper: the dialog or the pop list starts a camera
 * (302) or gallery (202) request, onActivityResult passes that result on to cropping, and the crop
 * result (102) sets avatarUri. When GroupManager reports success, the avatar is sent to the new
 * group, the main tab and the group chat are opened, and this activity finishes.
 */
package yx.parrot.im.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.chat.roster.GroupInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.group.adapter.SetGroupChatNameAdapter;
import yx.parrot.im.group.chipsedit.ChipItem;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import com.lanvevo.facade.api.MessageSender;
import yx.parrot.im.setting.crop.ImageCropper;
import com.lanvevo.android.util.ActivityUtils;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.ChooseAvatarDialog;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public class SetGroupChatNameActivity extends ShanLiaoActivityWithCreate implements PopListItemClickListener {
    /**
     * Created lazily by showChooseDialog in onCreate; the avatar click listener in bindViews opens
     * it, so it must exist before that listener fires.
     */
    ChooseAvatarDialog chooseDialog;
    private Context context;
    private ImageCropper imageCropper;
    private CustomRoundImage avatarView;
    private RecyclerView membersRecycler;
    private SetGroupChatNameAdapter adapter;
    private EditText nameInput;
    /**
     * Set only by setAvatar, and only with a non-null cropped image; createGroup sends the avatar
     * only when this is non-null.
     */
    private Uri avatarUri;
    final int firstOption = 0;
    final int secondOption = 1;
    /**
     * Replaced in preCreate by the lists cached under the selection keys; buildMemberChips and
     * createGroup call size or isEmpty on both, so the cache must hold a list for each key.
     */
    private List<GroupMember> checkedFriends = new ArrayList<>();
    private List<SearchResultData.ContactItem> checkedContacts = new ArrayList<>();
    private final int maxNameLength = 32;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_groupchat_name);
        context = this;
        showChooseDialog();
        // adapter is created in onContentAttached and must exist by this line; the chips replace
        // the empty list it was built with.
        adapter.setNewData(buildMemberChips(checkedFriends, checkedContacts));
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        readCheckedMembers();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        setRightBarText(R.string.done);
        membersRecycler = (RecyclerView) findViewById(R.id.rv_members);
        // Starts with an empty list; onCreate supplies the member chips.
        adapter = new SetGroupChatNameAdapter(R.layout.layout_item_set_group_name, new ArrayList<>());
        // Five chips per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        membersRecycler.setLayoutManager(manager);
        membersRecycler.setAdapter(adapter);


    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // avatarView stays null until bindViews binds it, so views and listeners are
        // set up on the first resume only.
        if (avatarView == null) {
            bindViews();
        }
    }

    /**
     * Both buttons build a fresh ImageCropper, start a request whose code onActivityResult matches
     * (202 for gallery, 302 for camera), and close the dialog; the camera path needs mounted
     * external storage and otherwise only shows a toast.
     */
    public void showChooseDialog() {
        if (chooseDialog == null) {
            chooseDialog = new ChooseAvatarDialog(this);
        }
        chooseDialog.setAlbumClickListener(v -> {
            imageCropper = ImageCropper.from(this);
            imageCropper.pickFromGallery(202);
            chooseDialog.close();
        });
        chooseDialog.setCameraClickListener(v -> {
            imageCropper = ImageCropper.from(this);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                imageCropper.takePhoto(302);
            } else {
                Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
            }
            chooseDialog.close();
        });
    }

    private void readCheckedMembers() {
        checkedFriends = (List<GroupMember>) AppDataCache.getInstance().get("CHECKED_FRIEDNDS");
        checkedContacts = (List<SearchResultData.ContactItem>) AppDataCache.getInstance().get("CHECKED_CONTACTS");
    }

    /**
     * Friends are added before contacts, so the grid shows them first; for example, two friends
     * and one contact give three chips with the contact last. The local list shadows the field of
     * the same name but holds ChipItems.
     */
    private List<ChipItem> buildMemberChips(List<GroupMember> checkedFriends, List<SearchResultData.ContactItem> checkedGuests) {
        List<ChipItem> checkedContacts = new ArrayList<>();
        for (int i = 0; i < checkedFriends.size(); i++) {
            checkedContacts.add(new ChipItem(checkedFriends.get(i)));
        }
        for (int i = 0; i < checkedGuests.size(); i++) {
            checkedContacts.add(new ChipItem(checkedGuests.get(i)));
        }
        return checkedContacts;
    }

    private void bindViews() {
        avatarView = (CustomRoundImage) findViewById(R.id.iv_take_photo);
        nameInput = (EditText) findViewById(R.id.et_name);
        // The add-photo placeholder stays until setAvatar loads a cropped image.
        avatarView.setImageDrawable(MediaViewUtils.loadDrawable(R.drawable.login_headadd));
        avatarView.setOnClickListener(v -> {
            ActivityUtils.hideKeyboard(context, nameInput);
            chooseDialog.open();
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // limitInputLength receives the field and the changed span; any return value other
                // than the no-limit string means the input hit the limit.
                String resultCode = AppUtils.limitInputLength(nameInput, s, start, before, count);
                if (!resultCode.equals("Content_need_not_be_limited")) {
                    //群名称超出长度限制时提示
                    ToastUtils.show(SetGroupChatNameActivity.this, R.string.check_max_group_name);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the clear icon appears once there is text and
                // disappears when the field is emptied.
                updateClearIcon(s.toString());
            }
        });
        nameInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand compound drawable, which is the clear icon set by
                // updateClearIcon.
                Drawable drawable = nameInput.getCompoundDrawables()[2];

                // 点击右侧的清除图标时清空输入
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP && nameInput.getText().length() != 0 && event.getX() > nameInput.getWidth() - nameInput.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // Reached only on finger-up over the icon: x must lie past the width minus
                    // right padding minus icon width; for example, width 600, padding 20 and icon
                    // 40 mean x must exceed 540.
                    nameInput.setText("");
                }

                // Returning false leaves the event to the EditText, so its usual focus and cursor
                // handling still run.
                return false;
            }
        });
        // Matches the icon to whatever text the field already holds.
        updateClearIcon(nameInput.getText().toString());
    }

    @Override
    protected void onRightButtonClick() {
        // Taps that AppUtils.isNotRapidClick counts as rapid are ignored.
        if (AppUtils.isNotRapidClick()) {
            String trim = nameInput.getText().toString().trim();
            // A blank name is allowed; createGroup then sends the name as absent.
            if (StringUtils.isEmpty(trim)) {
                createGroup();
            } else {
                // Length is measured by getByteLength, not by characters: 3 shows the minimum
                // toast, 33 the maximum toast, and 4 through 32 create the group.
                int groupNameLength = AppUtils.getByteLength(trim);
                if (groupNameLength < 4) {
                    ToastUtils.show(SetGroupChatNameActivity.this, R.string.check_min_group_name);
                } else if (groupNameLength > 32) {
                    ToastUtils.show(SetGroupChatNameActivity.this, R.string.check_max_group_name);
                } else {
                    createGroup();
                }
            }
        }

    }


    @Override
    protected String getTitleText() {
        return getString(R.string.edit_group_avatar);
    }

    @Override
    public void onPopListItemClick(int which, PopListItem item, int tag) {
        // which 1 takes a photo (302) and 2 picks from the gallery (202); any other value only
        // creates the cropper.
        imageCropper = ImageCropper.from(this);
        switch (which) {
            case 1: {
                ToastUtils.show(getContext(), item.getTitle());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    imageCropper.takePhoto(302);
                } else {
                    Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2: {
                imageCropper.pickFromGallery(202);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped at every step of the pick, crop and set chain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera and gallery results start cropping; the crop result, code 102, carries
                // the image passed to setAvatar.
                case 302:
                    ImageCropper.from(this).cropFromCamera();
                    break;
                case 202:
                    ImageCropper.from(this).cropFromGallery(data);
                    break;
                case 102:
                    ImageCropper imageCropper = ImageCropper.from(this);
                    setAvatar(imageCropper.getCroppedUri(data));
                    break;
                default:
                    break;
            }
        }
    }


    private void setAvatar(Uri imageUri) {
        // A null URI leaves any earlier avatar in place.
        if (imageUri != null) {
            avatarUri = imageUri;
            avatarView.loadFromUri(this, avatarUri);
        }
    }
    private void createGroup() {
        // With no member selected in either list, nothing happens and no progress dialog is shown.
        if (!checkedFriends.isEmpty() || !checkedContacts.isEmpty()) {
            ProgressDialogUtils.show(context, false);
            // User IDs are collected friends first, then contacts; groupList stays empty and is
            // sent as such.
            List<Long> userList = new ArrayList<>();
            ArrayList<GroupInfo> groupList = new ArrayList<>();
            for (GroupMember member : checkedFriends) {
                userList.add(member.getUserId());
            }
            if (checkedContacts != null && !checkedContacts.isEmpty()) {
                for (int i = 0; i < checkedContacts.size(); i++) {
                    userList.add(checkedContacts.get(i).getUserId());
                }
            }
            String groupName = nameInput.getText().toString().trim();
            Optional<String> ownGroupName;
            // An empty trimmed name is sent as absent rather than as an empty string.
            if (groupName.isEmpty()) {
                ownGroupName = Optional.absent();
            } else {
                ownGroupName = Optional.of(groupName);
            }
            ResourceFullInfo resourceFullInfo = new ResourceFullInfo(Optional.of(userList),
                    Optional.of(groupList), ownGroupName, Optional.absent());
            GroupManager.getInstance().createGroup(target -> {
                // Dismissed before the branch, so the progress dialog closes on both success and
                // failure.
                ProgressDialogUtils.dismiss();
                if (target.isSuccess()) {
                    ContactTarget contactTarget = (ContactTarget) target;
                    // The avatar goes out as a message to the new group carrying the cropped
                    // image's local path; it is skipped when no avatar was chosen.
                    if (avatarUri != null) {
                        MessageSender.getInstance().sendMessage(1801, contactTarget.getGroupId(), "", String.valueOf(true), Arrays.asList(avatarUri.getPath()), null);
                    }
                    // The main tab opens with the chat flag, then the group chat with the new
                    // group id and the name as typed, before this activity returns RESULT_OK and
                    // finishes.
                    Intent mainTabIntent = new Intent(getContext(), MainTabActivity.class);
                    mainTabIntent.putExtra("TO_MAIN_TAB_CHAT", true);
                    getContext().startActivity(mainTabIntent);
                    Intent intent = new Intent(this, GroupChatActivity.class);
                    intent.putExtra("INTENT_KEY_GROUPID", contactTarget.getGroupId());
                    intent.putExtra("INTENT_KEY_GROUPNAME", nameInput.getText().toString());
                    gotoActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    switch (target.getResultCode()) {
                        case 5:
                            ToastUtils.show(this, R.string.response_parameter_error);
                            break;
                        case 1001:
                            ToastUtils.show(this, R.string.too_many_group_members);
                            break;
                        case 1008: {
                            ConfirmDialog confirmDialog = new ConfirmDialog(this);
                            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            // The message depends on how many users were requested: more than one
                            // uses the all-users text, exactly one uses the single-user text; OK
                            // closes the dialog and this screen.
                            confirmDialog.setMessage(userList.size() > 1 ? getString(R.string.all_users_could_not_be_invited) : getString(R.string.you_can_not_invite_him));
                            confirmDialog.setPositiveButton(getString(R.string.ok), v -> {
                                confirmDialog.dismiss();
                                finish();
                            });
                            confirmDialog.show();
                        }
                        break;
                        default:
                            // Other result codes show the message ResponseToasts builds from the
                            // result.
                            showToast(ResponseToasts.getErrorMessage(this, target));
                            break;
                    }
                }

            }, resourceFullInfo);
        }
    }


    private void updateClearIcon(String newText) {
        // When empty, all four compound drawables are cleared; otherwise the cancel icon is placed
        // on the right, the slot the touch listener reads.
        if (StringUtils.isEmpty(newText)) {
            nameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_cancel);
            nameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        }
    }

}
