package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.data.remote.sync.conversation.MetooEvent;
import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.core.net.api.http.model.request.account.GetBlacklistRequest;
import com.lanvevo.f.o.a.b.b.a.settings.PresenceHolder;
import com.lanvevo.f.o.a.b.c.request.GetBlacklistTask;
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

    /** Asks the server for the blacklist ("yxuser/getblc") and lists it by name. */
    private void refresh() {
        new GetBlacklistTask(response -> ThreadUtils.runOnUiThread(() -> {
            if (response.isSuccess()) {
                show(((PresenceHolder) response).getActiveSessions());
            }
        }), new GetBlacklistRequest("1")).run();
    }

    private void show(List<MetooEvent> blocked) {
        userIds.clear();
        List<String> names = new ArrayList<>();
        for (MetooEvent user : blocked) {
            userIds.add(user.getId());
            Optional<Contact> contact = ContactManager.getInstance().getContact(user.getId());
            names.add(contact.isPresent() ? contact.get().getDisplayName() : String.valueOf(user.getId()));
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
