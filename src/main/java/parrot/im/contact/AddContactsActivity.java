package parrot.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.contact.search.SearchAppContactActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.scanentry.ScanLauncher;

/**
 * Add friends: look a user up by id or user name, save a phone number to the phone contacts,
 * scan a code, or invite phone contacts.
 */
public class AddContactsActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

    @Override
    protected String getTitleText() {
        return getString(R.string.add_friends);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);
        setShanliaoTitle(getTitleText());
        findViewById(R.id.rl_add_contacts_search).setOnClickListener(this);
        findViewById(R.id.rl_add_contacts_phone).setOnClickListener(this);
        findViewById(R.id.rl_add_contacts_scan).setOnClickListener(this);
        findViewById(R.id.rl_add_contacts_invite).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add_contacts_search) {
            gotoActivity(new Intent(this, SearchAppContactActivity.class));
        } else if (id == R.id.rl_add_contacts_phone) {
            gotoActivity(new Intent(this, AddContactsByPhoneNumberActivity.class));
        } else if (id == R.id.rl_add_contacts_scan) {
            ScanLauncher.startScan(this);
        } else if (id == R.id.rl_add_contacts_invite) {
            gotoActivity(new Intent(this, InviteContactActivity.class));
        }
    }
}
