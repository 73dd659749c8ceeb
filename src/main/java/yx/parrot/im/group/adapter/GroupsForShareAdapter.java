/*
 * Lists groups as rows for choosing a share or forward target, each row showing the group's
 * portrait and name. getView inflates item_groups_for_share only when no recycled view is offered,
 * caches its child views in a ShareGroupViewHolder kept as the view's tag, and then rebinds them
 * to the group at the row's position. Tapping a row reads the group's certification flag and
 * passes the group's id, displayed name and description to the hosting activity, but only if that
 * activity implements ForwardSelectionListener. setGroups swaps the list and redraws.
 */
package yx.parrot.im.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.lanvevo.facade.api.GroupManager;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.group.GroupMemberHelper;
import yx.parrot.im.widget.image.CustomRoundImage;

public class GroupsForShareAdapter extends BaseAdapter {
  private List<MemberGroup> groups = null;
  private Activity activity;

  /**
   * groups must be non-null before the list is drawn, because getCount calls size on it directly.
   */
  public GroupsForShareAdapter(Activity activity, List<MemberGroup> groups) {
    this.activity = activity;
    this.groups = groups;
  }

  public void setGroups(List<MemberGroup> groups) {
    this.groups = groups;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return groups.size();
  }

  @Override
  public Object getItem(int i) {
    return 0;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = getShareGroupView(convertView, position);
    return view;
  }

  private View getShareGroupView(View convertView, int position) {
    ShareGroupViewHolder mHolder;
    // A null convertView means there is no recycled row, so the layout is inflated and its views
    // are cached; otherwise the cached holder is read back from the tag.
    if (convertView == null) {
      mHolder = new ShareGroupViewHolder();
      convertView = LayoutInflater.from(activity).inflate(R.layout.item_groups_for_share, null);
      mHolder.portrait = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
      mHolder.name = (TextView) convertView.findViewById(R.id.tvGroupName);
      mHolder.content = (RelativeLayout) convertView.findViewById(R.id.rlContent);
      convertView.setTag(mHolder);
    } else {
      mHolder = (ShareGroupViewHolder) convertView.getTag();
    }
    final MemberGroup group = groups.get(position);
    mHolder.portrait.loadUrlWithName(group.getDescription(), group.getName());
    // When the group has no name of its own, a name text is built from the group id by
    // GroupMemberHelper instead.
    if (!StringUtils.isEmpty(group.getName())) {
      NameFormatter.setText(group.getName(),mHolder.name);
    } else {
      NameFormatter.setText(GroupMemberHelper.getGroupNameText(group.getId()),mHolder.name);
    }
    // The text is read back after formatting, so the click reports exactly what the row shows,
    // including the fallback name.
    final String name = mHolder.name.getText().toString();
    mHolder.content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (activity instanceof ForwardSelectionListener) {
          // Certification is looked up from GroupManager at click time rather than taken from the
          // MemberGroup.
          boolean isCertification = GroupManager.getInstance().getGroup(group.getId()).isCertified();
          ((ForwardSelectionListener) activity).onSelectedGroup(isCertification, group.getId(), name,
              group.getDescription());
        }
      }
    });

    return convertView;
  }

  class ShareGroupViewHolder {
    CustomRoundImage portrait;
    TextView name;
    RelativeLayout content;
  }
}
