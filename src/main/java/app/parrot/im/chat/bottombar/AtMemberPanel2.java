/*
 * Shows a list of conversation members above the chat input when the text starts with "@", narrows
 * it by what follows the "@", and on a tap writes the chosen member into the input box and
 * broadcasts the mention. The constructor inflates the panel, pins it to the bottom of the chat
 * list layout, hides it and reads the member list once. After that, show(), hide() and
 * filterMembers() switch visibility and refill the subset that the inner adapter draws.
 */
package app.parrot.im.chat.bottombar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.base.shared.common.text.NameEscaper;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.facade.api.ConversationFacade;
import com.lanvevo.facade.model.contact.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.AbstractPersonalChatActivity;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.listview.FixListView;

public class AtMemberPanel2 {
    private AbstractPersonalChatActivity activity;
    private EditTextWithByteCountCheck inputEditText;
    private AtMemberAdapter adapter;
    private LayoutInflater inflater;
    private View rootView;
    private FixListView listView;
    /**
     * Lets show() play the layout animation only when the panel goes from hidden to shown.
     */
    private boolean visible;

    /**
     * The filtered subset the adapter draws, rebuilt on each filterMembers() call; allMembers
     * keeps the full list.
     */
    private List<UserEntity> members = new ArrayList<>();
    private List<UserEntity> allMembers = new ArrayList<>();

    public AtMemberPanel2(AbstractPersonalChatActivity activity, EditTextWithByteCountCheck inputEditText) {
        attach(activity);
        this.inputEditText = inputEditText;
    }

    private void attach(AbstractPersonalChatActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; its size and position come from the RelativeLayout params
        // added below.
        rootView = inflater.inflate(R.layout.at_select_member, null);
        listView = (FixListView) rootView.findViewById(R.id.lvResult);
        listView.setDivider(null);
        adapter = new AtMemberAdapter();
        listView.setAdapter(adapter);

        // Full width, wrapped height and bottom alignment keep the panel on the bottom edge of the
        // chat list.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout) activity.findViewById(R.id.rl_chat_list)).addView(rootView, layoutParams);
        listView.setBackgroundResource(R.drawable.chat_bar_bg);
        hide();
        // Read once here; show() and filterMembers() both work from this reference.
        allMembers = ConversationFacade.getInstance().getMembers();
    }

    public void hide() {
        rootView.setVisibility(View.INVISIBLE);
        visible = false;
    }

    public void show() {
        // With no members there is nothing to pick, so the panel stays hidden and visible stays
        // false.
        if (allMembers.isEmpty()) return;
        if (!visible) {
            listView.startLayoutAnimation();
        }
        rootView.setVisibility(View.VISIBLE);
        visible = true;
    }

    public boolean filterMembers() {
        members.clear();
        // Reads the activity's edit text; its first character (the "@" the caller checks for) is
        // dropped before matching.
        String content = activity.getEditText().getText().toString();
        // Empty text or a lone "@" lists every member. For "@li" the query is "li", which matches
        // a name "Alice" or a user name "Lily" ignoring case, or a name whose pinyin starts with
        // exactly "li"; the pinyin test keeps case.
        if (content.length() > 1) {
            content = content.substring(1, content.length());

            for (UserEntity member : allMembers) {
                String name = member.getName();
                String userName = member.getUserName();
                if (name.toUpperCase().contains(content.toUpperCase()) == true || (!StringUtils.isEmpty(userName) && userName.toUpperCase().contains(content.toUpperCase()) == true) || PinyinConverter.getInstance().toPinyin(name).startsWith(content)) {
                    members.add(member);
                }
            }
        } else {
            members.addAll(allMembers);
        }

        adapter.notifyDataSetChanged();
        // An empty result hides the panel instead of showing an empty list, and the false return
        // tells the caller so.
        if (members.isEmpty()) {
            hide();
            return false;
        } else {
            rootView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    class AtMemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its holder in the view tag, so findViewById runs only once per
            // inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_at_member, parent, false);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.userNameText = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.divider = convertView.findViewById(R.id.layoutDivider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserEntity item = members.get(position);
            holder.nameText.setText(item.getName());
            holder.avatar.loadAvatar(AvatarUtils.toAvatarUrl(item.getAvatarId()), item.getName());

            // Set again on each bind because a recycled row may now show a different member.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    // Replaces the whole input text and puts the cursor after the trailing space;
                    // for "Bob" the text is "@Bob " and the cursor lands at 5.
                    inputEditText.setText("@" + item.getName() + " ");
                    inputEditText.setSelection(("@" + item.getName() + " ").length());
                    broadcastAtMember(item);
                }
            });

            // Both branches set the margin because rows are recycled: a view once used as the last
            // row would otherwise keep margin 0 in another position.
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            // the last row's divider spans the full width
            if (position == members.size() - 1) {
                dividerParams.leftMargin = 0;
            } else {
                dividerParams.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.contact_divider_margin);
            }
            holder.divider.setLayoutParams(dividerParams);

            holder.userNameText.setText(item.getUserName());
            // Forced visible on each bind so a recycled row always shows the user name line.
            holder.userNameText.setVisibility(View.VISIBLE);
            return convertView;
        }

        class ViewHolder {
            RelativeLayout contentLayout;
            CustomRoundImage avatar;
            TextView nameText;
            TextView userNameText;
            View divider;
        }

        /**
         * Sends the member's name passed through NameEscaper, the user id as a string and a flag
         * asking for an @ mention, under the action set below.
         */
        private void broadcastAtMember(UserEntity member) {
            Intent intent = new Intent();
            intent.putExtra("GROUP_CHAT_INPUT_ADD_TEXT_KEY", NameEscaper.escape(member.getName()));
            intent.putExtra("GROUP_CHAT_INPUT_ADD_USERIDS_KEY", String.valueOf(member.getUserId()));
            intent.putExtra("GROUP_CHAT_INPUT_ADD_NEED_AT", true);
            intent.setAction("ACTION_GROUP_CHAT_INPUT_ADD_TEXT");
            BroadcastHelper.getInstance().sendBroadcast(intent);
        }
    }
}
