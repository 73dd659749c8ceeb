/*
 * Filters a list of member groups by a search query, keeping each group whose name contains the
 * query or which has a member string starting with it, both ignoring case. Input order is kept,
 * and a null or empty query yields an empty list rather than the full one.
 */
package yx.parrot.im.search;

import android.text.TextUtils;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;

import yx.parrot.im.group.adapter.MemberGroup;

/**
 * 群聊搜索过滤器
 */
public final class GroupListFilter {

    public ImmutableList<MemberGroup> filter(ImmutableList<MemberGroup> items, String query) {
        ImmutableList.Builder<MemberGroup> filteredArrayList = new ImmutableList.Builder<>();

        // With no query the builder stays empty, so nothing is returned.
        if (!TextUtils.isEmpty(query)) {
            Iterator<MemberGroup> iterator = items.iterator();
            while (iterator.hasNext()) {
                MemberGroup group = iterator.next();
                String name = group.getName();
                List<String> members = group.getMembers();

                // A group matched by name is not tested against its members, so it is added only
                // once. Example: query "ab" keeps a group named "Lab" and also one with member
                // "Abby".
                if (matchRawText(name, query)) {
                    filteredArrayList.add(group);
                } else if (hasTagWithPrefix(query, members)) {
                    filteredArrayList.add(group);
                }
            }
        }
        return filteredArrayList.build();
    }

    /**
     * Substring match anywhere in the name, using upper case in the default locale.
     */
    private boolean matchRawText(String raw, String query) {
        return raw.toUpperCase().contains(query.toUpperCase());
    }

    /**
     * Prefix match only: query "by" matches member "Bytes" but not "Abby".
     */
    private boolean hasTagWithPrefix(String query, List<String> tags) {
        for (String tag : tags) {
            if (tag.toLowerCase().startsWith(query.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

}
