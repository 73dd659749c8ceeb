/*
 * Shows one phone contact's name and numbers, and lets the user copy, dial or send an SMS invite
 * to a number. parseIntent must run before initViews, because initViews branches on fromAddContact
 * and reads contactName and contactId. On the add-contact path the single number comes from the
 * intent. Otherwise loadContact finds a RosterEntry by position, and each of its members gets a
 * row and an action-sheet item in the same order. Because of that shared order, a sheet click can
 * index straight back into the contact's members.
 */
package parrot.im.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.RosterMember;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.facade.api.MessageQueryFacade;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.dialog.ActionDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.ClipboardUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ContactInfoActivity extends ShanLiaoActivityWithBack implements PopListItemClickListener {

    private String contactName;
    private String phoneNumber;
    /**
     * True only when the add-contact extra is non-empty; the phone number is then read from the
     * intent and loadContact is skipped.
     */
    private boolean fromAddContact;
    /**
     * Stays -1 when the extra is absent, and is compared with RosterEntry.getPosition rather than
     * any stored id.
     */
    private int contactId;
    private LinearLayout numbersLayout;
    private RosterEntry contact;
    /**
     * Gets one item per member, in member order, so the index reported in onPopListItemClick
     * selects the matching member.
     */
    private ActionSheet popMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        parseIntent();
        initViews();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.phone_contact_detail);
    }

    protected void parseIntent() {

        // Only whether this extra is non-empty matters; its content is not used further.
        String addContactExtra = getIntent().getStringExtra("INTENT_KET_FROM_ADD_CONTACT");
        if (!StringUtils.isEmpty(addContactExtra)) {
            fromAddContact = true;
            phoneNumber = getIntent().getStringExtra("INTENT_PHONE_NUMBER");
        }
        contactName = getIntent().getStringExtra("INTENT_CONTACT_NAME");
        contactId = getIntent().getIntExtra("INTENT_CONTACT_ID", -1);
    }

    protected void initViews() {

        //联系人姓名
        TextView tv_contactName = (TextView) findViewById(R.id.tvContactName);

        //联系人手机号码
        numbersLayout = (LinearLayout)findViewById(R.id.llNumbers);

        //联系人头像
        CustomRoundImage contactPortrait = (CustomRoundImage) findViewById(R.id.ivPortrait);
        popMenu = new ActionSheet(this);
        popMenu.setItemClickListener(this);
        if (contactPortrait != null) {
            contactPortrait.loadUrlWithName("", contactName);
        }

        //邀请按钮
        TextView invite = (TextView) findViewById(R.id.tvInvite);

        if (fromAddContact) {
            //新增联系人操作
            addPhoneRow(getString(R.string.type_mobile), phoneNumber);
            tv_contactName.setText(contactName);
            invite.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendInviteSms(phoneNumber);
                }
            });
        } else {
            // When no entry matches, loadContact leaves contact null after its toast, and the
            // early return leaves the name text unset and the invite button without a listener.
            loadContact();
            if (contact == null) {
                return;
            }
            final List<RosterMember> members = contact.getMembers();

            int count = contact.getMembers().size();
            for (int i = 0; i < count; i++) {
                addPhoneRow(contact.getMembers().get(i).getType(), contact.getMembers().get(i).getNumber());
                // Items read "type:  number", and item i belongs to member i.
                popMenu.addItem(ActionSheetItemType.NORMAL, contact.getMembers().get(i).getType() + ":  " + contact.getMembers().get(i).getNumber(), 0);
            }

            tv_contactName.setText(contactName);
            invite.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single number is sent the invite SMS directly. Otherwise the sheet
                    // lists every number, and with no members it opens empty.
                    if (members.size() == 1) {
                        sendInviteSms(members.get(0).getNumber());
                    } else {
                        popMenu.show();
                    }
                }
            });
        }

    }

    /**
     * Scans the phone contacts linearly and keeps the first entry whose position equals contactId.
     * An empty list or no match shows the not-found toast and leaves contact unchanged.
     */
    private void loadContact() {
        List<RosterEntry> contacts = MessageQueryFacade.getInstance().getPhoneContacts();
        if(!contacts.isEmpty()) {
            for (RosterEntry contact : contacts) {
                if (contact.getPosition() == contactId) {
                    this.contact = contact;
                    return;
                }
            }
        }
        ToastUtils.show(this, R.string.contact_not_exist);
    }

    /**
     * Builds a vertical row with the type label above the number and appends it to numbersLayout.
     * Rows are 10dp apart and the number sits 4dp under its label; tapping the number opens the
     * copy and dial dialog.
     */
    private void addPhoneRow(final String type, final String number) {
        LinearLayout rowLayout = new LinearLayout(this);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        rowParams.topMargin = MediaViewUtils.dpToPx(10.0F);
        numbersLayout.addView(rowLayout, rowParams);

        TextView type_textView = new TextView(this);
        type_textView.setTextColor(MediaViewUtils.getColor(R.color.color_contact_status_online));
        type_textView.setText(type);
        type_textView.setTextSize(12);
        LayoutParams typeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView number_textView = new TextView(this);
        number_textView.setTextSize(15);
        number_textView.setText(number);
        LayoutParams numParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        numParams.topMargin = MediaViewUtils.dpToPx(4.0F);

        number_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactActions(number);
            }
        });

        rowLayout.addView(type_textView, typeParams);
        rowLayout.addView(number_textView, numParams);
    }

    private void showContactActions(final String number) {
        ActionDialog.Builder builder = new ActionDialog.Builder(this, true);
        // The dialog is created first so both button listeners can capture and dismiss that same
        // instance.
        final ActionDialog dialog = builder.create();
        builder.addButton(getString(R.string.copy), new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copy(ContactInfoActivity.this, number);
                dialog.dismiss();
            }
        });
        builder.addButton(getString(R.string.dial_phone), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * An smsto: URI with ACTION_SENDTO targets an SMS app. The invite body is formatted with the
     * signed-in account name and the server host.
     */
    protected void sendInviteSms(String phoneNumber) {
        Uri smsWrapUri = Uri.parse("smsto:" + phoneNumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsWrapUri);
        sendIntent.putExtra("sms_body", getString(R.string.sms_send_invite, AccountManager2.getInstance().getAccountName(), ServerEnvironment.getHost()));
        try {
            startActivity(sendIntent);
        } catch (Exception e) {
            // Any failure to start an SMS app, such as none being installed, shows a toast instead
            // of ending the activity.
            ToastUtils.show(this,"please check if not support to send sms");
        }
    }

    @Override
    public void onPopListItemClick(int whichPart, PopListItem item, int whichPosition) {
        // whichPart is used as the member index, which matches because the sheet items were added
        // in member order.
        sendInviteSms(contact.getMembers().get(whichPart).getNumber());
    }

}
