package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.facade.api.BlackListManager;
import com.lanvevo.facade.api.ContactManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * The users this user has blocked. A tap on a row unblocks that user; the button adds more
 * through AddBlacklistMemberActivity.
 */
public class MyBlacklistActivity extends ShanLiaoActivityWithBack {

    private final List<Long> userIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_blacklist);
        ListView listView = (ListView) findViewById(R.id.lv_blacklist);
        listView.setEmptyView(findViewById(R.id.tv_blacklist_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> unblock(userIds.get(position)));
        findViewById(R.id.btn_blacklist_add).setOnClickListener(
                v -> gotoActivity(new Intent(this, AddBlacklistMemberActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.blacklist_title);
    }

    private void refresh() {
        userIds.clear();
        userIds.addAll(BlackListManager.getInstance().getBlackUserIds());
        List<String> names = new ArrayList<>();
        for (Long userId : userIds) {
            Optional<Contact> contact = ContactManager.getInstance().getContact(userId);
            names.add(contact.isPresent() ? contact.get().getDisplayName() : String.valueOf(userId));
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    private void unblock(long userId) {
        EditBlacklistRequest request = new EditBlacklistRequest(
                new ArrayList<>(Collections.singletonList(userId)),
                EditBlacklistRequest.Type.REMOVE_FROM_BLACKLIST);
        ContactManager.getInstance().updateBlacklist((BaseMessage response) -> {
            if (response.isSuccess()) {
                ToastUtils.showToast(this, R.string.blacklist_removed);
                refresh();
            } else {
                ToastUtils.show(this, ResponseToasts.getErrorMessage(this, response));
            }
        }, request);
    }
}
