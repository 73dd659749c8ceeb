/*
 * Backs the my-groups list. Row 0 is always an entry that opens CreateGroupChatActivity, and every
 * later row shows the group at the same index of groups, with its portrait, formatted name and an
 * optional certification badge. Both kinds of row inflate item_groups and share a GroupItemHolder
 * through the view tag, so each bind resets every view it touches. Tapping a group opens its chat.
 * A long press opens a shared action sheet whose single item asks for confirmation and then sends
 * an exit request off the main thread. On success the group leaves the list, the empty view
 * appears if nothing is left, and a toast reports the result code.
 */
package yx.parrot.im.group.adapter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.group.CreateGroupChatActivity;
import yx.parrot.im.group.GroupMemberHelper;
import yx.parrot.im.group.MyGroupsActivity;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.image.ImageInfo;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.MessageListener;

/**
 * 我的群组列表适配器
 */
public class MyGroupsAdapter extends BaseAdapter implements PopListItemClickListener {
  /**
   * Typed as MyGroupsActivity rather than a plain Activity because the adapter calls its
   * gotoActivity and showEmptyView.
   */
  private MyGroupsActivity activity;
  private LayoutInflater inflater;
  private List<MemberGroup> groups = null;
  /**
   * Created on the first long press and reused for all later ones; its only item has id 0.
   */
  private ActionSheet popupList;
  /**
   * Overwritten by each long press and read when the action sheet item is chosen, so the dialog
   * acts on the group that was pressed last.
   */
  private MemberGroup selectedGroup;
  private int selectedPosition;
  private final int TYPE_CREATE = 0;
  private final int TYPE_GROUP = 1;

  /**
   * Maps an exit-group result code to toast text, with 0 mapped to the success message.
   * getErrorMessage falls back to R.string.failed for unlisted codes, so 1002 shows
   * group_not_exist while 42 shows failed.
   */
  private final SparseIntArray errorMessages = new SparseIntArray() {
    {
      put(0, R.string.exit_group_success);
      put(1002, R.string.group_not_exist);
      put(5, R.string.response_parameter_error);
      put(1005, R.string.not_group_member);
      put(1007, R.string.member_not_exist);
    }
  };

  public MyGroupsAdapter(MyGroupsActivity activity, List<MemberGroup> groups) {
    this.inflater = LayoutInflater.from(activity);
    this.activity = activity;
    this.groups = groups;
  }

  public void setGroups(List<MemberGroup> groups) {
    this.groups = groups;
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null list gives an empty adapter instead of an exception.
    return groups == null ? 0 : groups.size();
  }

  @Override
  public Object getItem(int position) {
    return getGroup(position);
  }

  /**
   * The index is the raw list position, so the element at index 0 sits behind the create-entry row
   * and is never rendered as a group.
   */
  public MemberGroup getGroup(int position) {
    return groups.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  // 第一项为创建群聊入口
  @Override
  public int getItemViewType(int position) {
    switch (position) {
      case 0: {
        return TYPE_CREATE;
      }
      default:
        return TYPE_GROUP;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    int viewType = getItemViewType(position);
    switch (viewType) {
      case TYPE_CREATE: {
        view = getCreateGroupView(convertView, position);
        break;
      }
      case TYPE_GROUP: {
        view = getGroupView(convertView, position);
        break;
      }
      // Not reached while getItemViewType returns only the two constants; it keeps getView from
      // returning null.
      default:
        view = new View(activity);
    }
    return view;
  }

  private View getCreateGroupView(View convertView, int position){
    GroupItemHolder mHolder;
    // Uses the same inflation and caching as group rows, so a view recycled from either kind of
    // row works for the other.
    if (convertView == null) {
      mHolder = new GroupItemHolder();
      convertView = inflater.inflate(R.layout.item_groups, null);
      mHolder.setPortrait((CustomRoundImage) convertView.findViewById(R.id.ivPortrait));
      mHolder.setName((TextView) convertView.findViewById(R.id.tvGroupName));
      mHolder.setContent((RelativeLayout) convertView.findViewById(R.id.rlContent));
      mHolder.setDivider((View) convertView.findViewById(R.id.layoutDivider));
      mHolder.setCertification((ImageView) convertView.findViewById(R.id.ivCertification));
      convertView.setTag(mHolder);
    } else {
      mHolder = (GroupItemHolder) convertView.getTag();
    }
    mHolder.getName().setText(activity.getString(R.string.create_group_chat));
    mHolder.getPortrait().setImageResource(R.drawable.ml_contacts_group);
    // Clearing the portrait tag makes any avatar load still pending from a group that used this
    // view fail the id check in bindGroupView, so it cannot draw over the create icon.
    mHolder.getPortrait().setTag(R.id.ivPortrait, null);
    // A recycled group row may have shown a badge, which is hidden here.
    mHolder.getCertification().setVisibility(View.GONE);
    mHolder.getContent().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(activity, CreateGroupChatActivity.class);
        activity.startActivity(intent);
      }
    });
    // Removes the exit-group long press that a recycled group row may still carry.
    mHolder.getContent().setOnLongClickListener(null);
    return convertView;

  }

  private View getGroupView(View convertView, int position) {
    GroupItemHolder mHolder;
    if (convertView == null) {
      mHolder = new GroupItemHolder();
      convertView = inflater.inflate(R.layout.item_groups, null);
      mHolder.setPortrait((CustomRoundImage) convertView.findViewById(R.id.ivPortrait));
      mHolder.setName((TextView) convertView.findViewById(R.id.tvGroupName));
      mHolder.setContent((RelativeLayout) convertView.findViewById(R.id.rlContent));
      mHolder.setDivider((View) convertView.findViewById(R.id.layoutDivider));
      mHolder.setCertification((ImageView) convertView.findViewById(R.id.ivCertification));
      convertView.setTag(mHolder);
    } else {
      mHolder = (GroupItemHolder) convertView.getTag();
    }

    final MemberGroup group = groups.get(position);

    // Binding and events always run together, so every listener on a reused view is replaced for
    // the new group.
    bindGroupView(mHolder, group, position);
    bindGroupEvents(mHolder, group, position);

    return convertView;
  }

  /**
   * Builds the member image list on an io thread and emits it once before completing; each
   * subscriber chooses where to observe it.
   */
  private Observable<List<ImageInfo>> loadGroupMemberAvatars(long groupId) {
    return Observable.create(new Observable.OnSubscribe<List<ImageInfo>>() {
      @Override
      public void call(Subscriber<? super List<ImageInfo>> subscriber) {
        subscriber.onNext(GroupMemberHelper.buildMemberList(groupId));
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io());
  }

  private void bindGroupView(GroupItemHolder holder, final MemberGroup group, int position) {
    if (group != null) {
      // Records which group this portrait now belongs to before the async load starts, so the
      // result can be checked against it.
      holder.getPortrait().setTag(R.id.ivPortrait, group.getId());
      loadGroupMemberAvatars(group.getId()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<ImageInfo>>() {
            @Override public void call(List<ImageInfo> imageInfos) {
              // By the time the load finishes, the view may have been rebound to another group or
              // to the create row; if the tag no longer matches this id, the result is dropped.
              if (!Long.valueOf(group.getId()).equals(holder.getPortrait().getTag(R.id.ivPortrait))) {
                return;
              }
              holder.getPortrait().loadUrlWithName(group.getDescription(), group.getName());
            }
          });
      NameFormatter.setText(group.getName(),holder.getName());
      CertificationInfo certificationInfo = ContactManager.getInstance().getCertificationInfo(group.getId());
      // With a certification level, the name is capped at 200dp so the badge beside it keeps room,
      // and the badge icon is chosen by level.
      if (certificationInfo != null && certificationInfo.hasLevel()) {
        holder.getName().setMaxWidth(MediaViewUtils.dpToPx(200.0F));
        int id = CertificationIcons.getIconResId(certificationInfo.getLevel());
        holder.getCertification().setImageResource(id);
        holder.getCertification().setVisibility(View.VISIBLE);
      } else {
        // Resetting the cap to Integer.MAX_VALUE undoes a 200dp cap left by a recycled row that
        // had a badge.
        holder.getName().setMaxWidth(Integer.MAX_VALUE);
        holder.getCertification().setVisibility(View.GONE);
      }
    }
  }

  /**
   * Sends an ExitGroupRequest. On success the local group chat is removed before the reply is
   * emitted, so subscribers see local state already updated. Failed replies are emitted too.
   */
  private Observable<BaseMessage> exitGroup(final long groupId) {
    // The request is built and sent from an io thread, and the stream completes right after the
    // first reply handed to the listener is emitted.
    return Observable.create(new Observable.OnSubscribe<BaseMessage>() {
      @Override public void call(Subscriber<? super BaseMessage> subscriber) {
        final ExitGroupRequest request = new ExitGroupRequest(groupId);
        GroupManager.getInstance().sendRequest(new MessageListener() {
          @Override public void onMessage(BaseMessage message) {
            if (message.isSuccess()) {
              GroupChatService.getInstance().removeGroupChat(groupId);
            }
            subscriber.onNext(message);
            subscriber.onCompleted();
          }
        }, request);
      }
    }).subscribeOn(Schedulers.io());
  }

  private void bindGroupEvents(GroupItemHolder holder, final MemberGroup group, int position) {
    setChatClickListener(holder, group);
    setLongClickListener(holder, group, position);
  }

  private void setChatClickListener(GroupItemHolder holder, final MemberGroup group) {
    holder.getContent().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(activity, GroupChatActivity.class);
        // The chat screen receives the group id and name as extras and is opened through
        // MyGroupsActivity.gotoActivity rather than startActivity.
        intent.putExtra("INTENT_KEY_GROUPID", group.getId());
        intent.putExtra("INTENT_KEY_GROUPNAME", group.getName());
        activity.gotoActivity(intent);
      }
    });
  }

  private int getErrorMessage(int resultCode) {
    return errorMessages.get(resultCode, R.string.failed);
  }

  private void setLongClickListener(GroupItemHolder holder, final MemberGroup group, final int position) {
    holder.getContent().setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        if (popupList == null) {
          popupList = new ActionSheet(activity);
          popupList.init();
          popupList.addItem(ActionSheetItemType.NORMAL, activity.getString(R.string.group_exit), 0);
          popupList.setOnPopListItemClickListener(MyGroupsAdapter.this);
        }
        selectedGroup = group;
        selectedPosition = position;
        popupList.show();

        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
      }
    });
  }

  @Override public void onPopListItemClick(int id, PopListItem popListItem, int requestCode) {
    switch (id) {
      // Id 0 is the only item added to the action sheet, the group-exit entry.
      case 0: {
        showQuitDialog(selectedGroup, selectedPosition);
        break;
      }
      default:
        break;
    }
  }

  private void showQuitDialog(MemberGroup group, int position) {
    ConfirmDialog3 dialog = new ConfirmDialog3(activity);
    // ColorDrawable(0) is fully transparent, so the dialog window draws no background of its own.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setMessage(activity.getString(R.string.quit_group_confirm));
    dialog.setTitle(activity.getString(R.string.dialog_title_groupinfo_setting_quit_group));
    dialog.setPositiveButton(activity.getString(R.string.quit), new ConfirmDialog3.OnPositiveListener() {
      @Override public void onPositiveClick(ConfirmDialog3 dialog) {
        // The progress dialog stays up until the reply reaches the main thread, where it is
        // dismissed first.
        ProgressDialogUtils.show(activity);
        exitGroup(group.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseMessage>() {
          @Override public void call(BaseMessage message) {
            ProgressDialogUtils.dismiss();
            if (message.isSuccess()) {
              // The list may have been rebuilt or reordered since the long press, so the row with
              // the left group's id is removed rather than the item at the captured position.
              for (int i = groups.size() - 1; i >= 0; i--) {
                // Walking backwards means remove(i) shifts only rows already checked. Every entry
                // with this id is removed, and null entries are skipped.
                if (groups.get(i) != null && groups.get(i).getId() == group.getId()) {
                  groups.remove(i);
                }
              }
              MyGroupsAdapter.this.notifyDataSetChanged();
              // Checked after the removal and the redraw, so the empty view appears only when no
              // entries remain.
              if(groups.isEmpty()){
                activity.showEmptyView();
              }
            }
            // The toast also runs for failures: a code of 1005 shows not_group_member, and any
            // unlisted code shows failed.
            ToastUtils.show(activity, getErrorMessage(message.getResultCode()));
          }
        });
      }
    });
    dialog.setNegativeButton(activity.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
      @Override public void onNegativeClick(ConfirmDialog3 dialog) {
        // Cancelling only closes the dialog, and no request is sent.
        dialog.dismiss();
      }
    });
    dialog.show();
  }
}
