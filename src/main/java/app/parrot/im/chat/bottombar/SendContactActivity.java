package app.parrot.im.chat.bottombar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.manager.ContactManager2;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * Chooses the contact whose card the chat sends. A tap returns the contact as the result: CARD_ID,
 * CARD_HEAD_URL, CARD_NAME, USER_NAME, IS_BOT, with IS_APP_CONTACTS set.
 */
public class SendContactActivity extends ShanLiaoActivityWithBack {

    private final List<AccountCore> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        contacts.addAll(ContactManager2.getInstance().getFriends());
        List<String> names = new ArrayList<>();
        for (AccountCore account : contacts) {
            names.add(account.getIdentity().getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> returnCard(contacts.get(position)));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.choose_contact);
    }

    private void returnCard(AccountCore account) {
        long userId = account.getUserId();
        Optional<Contact> contact = ContactManager.getInstance().getContact(userId);
        Intent data = new Intent();
        data.putExtra("IS_APP_CONTACTS", true);
        data.putExtra("CARD_ID", userId);
        data.putExtra("CARD_NAME", account.getIdentity().getName());
        data.putExtra("IS_BOT", account.getAccountType() == Contact.ContactType.BOT);
        if (contact.isPresent()) {
            data.putExtra("CARD_HEAD_URL", contact.get().getHeadUrl());
            data.putExtra("USER_NAME", contact.get().getRawUsername());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
