package yx.parrot.im.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import yx.parrot.im.group.model.GroupMember;

/**
 * Rows of a member search: each member's name, with the searched keyword marked, and a tap
 * reported to the ItemClickListener with the member's account id.
 */
public class GroupResultAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onSecuredItemClick(long accountId);
    }

    private static final int KEYWORD_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private final Context context;
    private final List<GroupMember> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private String keyword;

    public GroupResultAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItems(List<GroupMember> members) {
        items.clear();
        if (members != null) {
            items.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final GroupMember member = items.get(position);
        String name = member.getAlias().isPresent() ? member.getAlias().get() : member.getNickname();
        row.setText(highlight(name == null ? "" : name));
        row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onSecuredItemClick(member.getUserId());
            }
        });
        return row;
    }

    private CharSequence highlight(String name) {
        if (TextUtils.isEmpty(keyword)) {
            return name;
        }
        int start = name.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()));
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
