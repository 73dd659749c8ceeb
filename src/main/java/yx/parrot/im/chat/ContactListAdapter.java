/*
 * Backs a contact list built from accounts: each account becomes a GroupMember, and the members
 * are sorted by ContactSorter before display. When showGroupEntry is set, an extra header row at
 * position 0 opens a "my groups" screen. That screen depends on the kind of ForwardParams given,
 * unless a header click listener takes over. Clicking a contact row either reports the selection
 * to a ForwardSelectionListener context or opens a personal chat.
 */
package yx.parrot.im.chat;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.BlacklistManager;

import java.util.ArrayList;
import java.util.List;

import parrot.im.contact.ContactSorter;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.ForwardCache;
import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.group.MyGroupForShareCard;
import yx.parrot.im.group.MyGroupForShareGame;
import yx.parrot.im.group.MyGroupForShareMessage;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ContactListAdapter extends BaseAdapter{

	/**
	 * Indexes here are one less than adapter positions when the header row is shown.
	 */
	private List<GroupMember> contacts = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private boolean showGroupEntry = false;
	/**
	 * Chooses the activity the header opens; when it is null and no header listener is set, a
	 * header click does nothing.
	 */
	private ForwardParams shareParams;
	private OnClickListener headerClickListener;
	/**
	 * Type for contact rows; the header row is type 0, and getViewTypeCount reports both.
	 */
	final int ROW_NORMAL = 1;

	public ContactListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ContactListAdapter(Context context,boolean showGroupEntry, ForwardParams shareParams) {
		this.context = context;
		inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showGroupEntry = showGroupEntry;
        this.shareParams = shareParams;
	}

	public void setOnHeaderClickListener(OnClickListener listener) {
        this.headerClickListener = listener;
    }
	@Override
	public int getCount() {
		// The header takes one extra row ahead of the contacts.
		return showGroupEntry ? contacts.size() + 1 : contacts.size();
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
		return getContactView(convertView, position);
	}
	
	
	@Override
    public int getItemViewType(int position) {
        // Position 0 is typed 0 even without a header; getContactView also checks showGroupEntry,
        // so such a row is still built as a contact.
        return position == 0 ? 0 : ROW_NORMAL;
    }
	
    @Override
    public int getViewTypeCount() {
        return 2;
    }
	
	/**
	 * The section is a character code; the result is an index into contacts, not an adapter
	 * position, or -1 when no contact's letter matches. Example: account type "abc" gives letter
	 * "A", so section 65 matches it.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < contacts.size(); i++) {
			String sortStr = getSectionLetter(contacts.get(i).getChatInfo().getIdentity().getAccountType());
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		return getSectionLetter(contacts.get(position).getChatInfo().getIdentity().getAccountType()).charAt(0);
	}

	/**
	 * The given list is read once into new GroupMember objects and is not kept.
	 */
	public void setContacts(List<AccountCore> list) {
        contacts.clear();
        GroupMember item;
        for (AccountCore t : list) {
            item = new GroupMember(t);
            contacts.add(item);
        }
        new ContactSorter().sortContacts(contacts);
		notifyDataSetChanged();
	}

	/**
	 * Uses the first character after trimming, upper-cased. Example: " x1" gives "X", while "9" or
	 * an empty value gives "#".
	 */
	private String getSectionLetter(String mdmAccount) {
		final String DEFAULT = "#";
		if (StringUtils.isEmpty(mdmAccount))
			return DEFAULT;

		mdmAccount = mdmAccount.trim().substring(0, 1).toUpperCase();
		if (mdmAccount.matches("[A-Z]"))
			return mdmAccount;
		else
			return DEFAULT;
	}

	/**
	 * Built anew on every call; the header view is not recycled through convertView.
	 */
	private View createGroupHeader() {
		View v = inflater.inflate(R.layout.contact_custom, null);
		TextView tvgroup = (TextView) v.findViewById(R.id.tvTitle);
		ImageView ivgroup = (ImageView) v.findViewById(R.id.ivImage);
		RelativeLayout rlgroup = (RelativeLayout) v.findViewById(R.id.rlContent);
		tvgroup.setText(context.getString(R.string.my_groups));
		ivgroup.setImageResource(R.drawable.ml_contacts_group);
		rlgroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A header listener set by the caller takes precedence over the share handling
				// below.
				if (headerClickListener != null) {
	                headerClickListener.onClick(v);
	            } else {
	            	Intent i = null;
					if (shareParams == null){
						return;
					}
					if (shareParams.getType() == ForwardParams.ShareType.message) {
						i = new Intent(context, MyGroupForShareMessage.class);
						i.putExtra("INTENT_KEY_FORWARD_MESSAGE_UUID", shareParams.getUuid());
						i.putExtra("INTENT_KEY_USERID", shareParams.getUserId());
						i.putExtra("INTENT_KEY_GROUPID", shareParams.getGroupId());
					}  else if (shareParams.getType() == ForwardParams.ShareType.card) {
						i = new Intent(context, MyGroupForShareCard.class);
                        // The card travels through the static ForwardCache field, not the Intent.
                        // With the card constructor, the uuid is null and both ids are 0.
                        ForwardCache.cardMessage = shareParams.getCard();
						i.putExtra("INTENT_KEY_FORWARD_MESSAGE_UUID", shareParams.getUuid());
						i.putExtra("INTENT_KEY_USERID", shareParams.getUserId());
						i.putExtra("INTENT_KEY_GROUPID", shareParams.getGroupId());
					} else if (shareParams.getType() == ForwardParams.ShareType.game) {
						// Game shares pass the image, text, title and in-game flag from
						// ShareContent as extras.
						i = new Intent(context, MyGroupForShareGame.class);
						i.putExtra("INTENT_OUT_INTENT_IMAGE",shareParams.getGameShare().getImage());
						i.putExtra("INTENT_OUT_INTENT_TEXT",shareParams.getGameShare().getText());
						i.putExtra("INTENT_OUT_INTENT_TITLE", shareParams.getGameShare().getTitle());
						i.putExtra("INTENT_OUT_INTENT_SHARE_INNER_GAME", shareParams.getGameShare().isShareInnerGame());
					}
					context.startActivity(i);
	            }
			}
		});
		return v;
	}

	private View getContactView(View convertView, int position) {
		if (position == 0 && getItemViewType(position) == 0 && showGroupEntry) {
			return createGroupHeader();
		} else {

			if (showGroupEntry) {
				// Converts the adapter position into a contacts index.
				position--;
			}
			ContactViewHolder holder;
			// Row views are inflated once and reused through the holder stored in their tag.
			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = inflater.inflate(R.layout.item_friend_letter, null);
				holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                holder.statusView = (TextView) convertView.findViewById(R.id.tvStatus);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.certificationView = (ImageView) convertView.findViewById(R.id.ivCertification);
				convertView.setTag(holder);
			} else {
                holder = (ContactViewHolder) convertView.getTag();
			}
			final GroupMember member = contacts.get(position);
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				holder.catalogView.setVisibility(View.VISIBLE);
				String catalog = getSectionLetter(member.getChatInfo().getIdentity().getAccountType());
				holder.catalogView.setText(catalog + "");
			} else {
				holder.catalogView.setVisibility(View.GONE);
			}
            // Rows end with the catalog letter hidden, whichever branch ran above.
            holder.catalogView.setVisibility(View.GONE);
            holder.avatar.loadAvatar(AvatarUtils.getAvatarUri(member.getChatInfo().getDisplayName()), member.getChatInfo().getIdentity().getName());
            holder.nameView.setText(member.getChatInfo().getIdentity().getName());

            AppUtils.setUserStatus(holder.statusView, member);

            holder.contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (member != null) {
                        // A hosting screen that implements ForwardSelectionListener gets the user
                        // id, names and blacklist state; any other context opens a personal chat
                        // with that user.
                        if (context instanceof ForwardSelectionListener) {
                            boolean isBlackList = BlacklistManager.getInstance().isBlacklisted(member.getUserId());
                            ((ForwardSelectionListener) context).onSelectedUser(isBlackList, member.getUserId(),
                                    member.getChatInfo().getIdentity().getName(),
                                    member.getChatInfo().getDisplayName());
                        } else {
                            Intent intent = new Intent(context, PersonalChatActivity.class);
                            intent.putExtra("INTENT_KEY_USERID", member.getUserId());
                            intent.putExtra("INTENT_KEY_USER_NAME", member.getChatInfo().getIdentity().getName());
                            context.startActivity(intent);
                        }
                    }
                }
            });

			if (holder.certificationView != null) {
				CertificationInfo info = ContactManager.getInstance().getCertification(member.getUserId());
				// Rows without a certification level hide the icon, so a reused row does not keep
				// another contact's icon.
				if (info != null && info.hasLevel()) {
					holder.certificationView.setVisibility(View.VISIBLE);
                    int resId = CertificationIcons.getIconRes(info.getLevel());
                    holder.certificationView.setImageResource(resId);
                } else {
                    holder.certificationView.setVisibility(View.GONE);
                }
            }
		}
		return convertView;
	}

    /**
     * Caches the row's child views so getView skips findViewById on reused rows.
     */
    class ContactViewHolder {
        TextView catalogView;
        RelativeLayout contentLayout;
        CustomRoundImage avatar;
        TextView statusView;
        TextView nameView;
        ImageView certificationView;
    }
}
