/*
 * Shows a long-press action sheet for one conversation and carries out the chosen action.
 * setConversation records the previous conversation, rebuilds the sheet from the conversation's
 * type, sticky flag, unread count and deletability, and shows it. A click is dispatched on the
 * numeric item id given in buildMenu. Most actions run on TaskExecutor and then post callback
 * methods to the main thread through notifyRefresh or notifyDeleted, so a callback must be set
 * before any item is clicked. As a ConversationListener it also deletes the current conversation,
 * or clears its unread state, when an incoming id matches its user id (private chat) or its room
 * id (other types).
 */
package app.parrot.im.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.core.client.chat.data.session.type.ConversationType;
import com.core.data.chat.type.ChatType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.ConversationListFacade;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.api.StrangerChatManager;

import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public class ConversationMenu implements ConversationListener, PopListItemClickListener {

	private static final String TAG = ConversationMenu.class.getSimpleName();
	
	private Context context;
	/**
	 * Created once in the constructor and reused; buildMenu clears it before adding items.
	 */
	private ActionSheet popupMenu;
	private Conversation conversation;
	/**
	 * The conversation set before the latest setConversation call; onConversationChanged deletes
	 * it when a conversation is added.
	 */
	private Conversation previousConversation;
	
	/**
	 * Set through setCallback; notifyRefresh and notifyDeleted call it on the main thread with no
	 * null check.
	 */
	private ConversationCallback callback;
	
	public ConversationMenu(Context context) {
		this.context =  context;
		this.popupMenu = new ActionSheet(context);
	}
	
	/**
	 * Order matters: the old value is saved first, and conversation must be assigned before
	 * buildMenu reads it, so a null argument fails in buildMenu. The item listener is registered
	 * again on every call, then the sheet is shown.
	 */
	public void setConversation(Conversation conversation) {
		this.previousConversation = this.conversation;
		this.conversation = conversation;
		buildMenu();
		registerPopupListener();
		popupMenu.show();
	}
	
	/**
	 * Item ids 1 to 6 are the ids onPopListItemClick switches on. For example, an unread,
	 * non-sticky group chat with displayable messages gets ids 2, 3, 4, 5 and 6, because
	 * isDeleteAllowed is also true for an exitable group.
	 */
	private void buildMenu() {
		popupMenu.clear();
		// Only these three types can be pinned; the current sticky flag chooses between id 1
		// (unpin) and id 2 (pin).
		if ((conversation.getConversationType() == ConversationType.GROUP_CHAT || 
				conversation.getConversationType() == ConversationType.PRIVATE_CHAT ||
				conversation.getConversationType() == ConversationType.SECURED_PRIVATE_CHAT)) {
			if (conversation.isSticky()) {
				popupMenu.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.chat_message_menu_cancel_topmost_label), 1);
			} else {
				popupMenu.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.chat_message_menu_topmost_label), 2);
			}
		}
		if (conversation.getUnreadCount() > 0) {
			popupMenu.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.message_ingore_unread), 3);
		}
		
		if (isDeleteAllowed()) {
			popupMenu.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.only_delete_dialog), 4);
		}
		
		// Id 5 is added for every conversation type.
		popupMenu.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.delete_history_and_dialog), 5);
		if (conversation.getConversationType() == ConversationType.GROUP_CHAT && conversation.isMessageDisplayable()) {
			popupMenu.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.exit_group_dialog_title), 6);
		}
	}

	/**
	 * True for a group whose messages are displayable or for a deletable private chat; only then
	 * is the dialog-only delete item (id 4) offered.
	 */
	private boolean isDeleteAllowed() {
		return isGroupExitable() || isPrivateDeletable();
	}

	private boolean isGroupExitable() {
		return conversation.getConversationType() == ConversationType.GROUP_CHAT && conversation.isMessageDisplayable();
	}

	// Private chats with non-contacts may have only the dialog removed.
	private boolean isPrivateDeletable() {
		// Besides the type and contact checks below, the user must be known to MessageQueryFacade
		// or be the account's system user id; either one is enough.
		boolean isMessageUserMine = MessageQueryFacade.getInstance().containsUser(conversation.getUserId());
		boolean isForStrangerSystemMessage = conversation.getUserId() == AccountManager2.getInstance().getSystemUserId();
		return conversation.getConversationType() == ConversationType.PRIVATE_CHAT && 
				!ContactManager.getInstance().isContact(conversation.getUserId()) && 
				(isMessageUserMine || isForStrangerSystemMessage);
	}

	private void registerPopupListener() {
		popupMenu.setOnItemClickListener(this);
	}
	
	public void dismissMenu() {
		popupMenu.dismiss();
	}
	
	/**
	 * Dispatches on the item id from buildMenu. Ids 1 to 3 route by type to the matching service,
	 * using the room id for group and secured chats and the user id for private chats; other types
	 * do nothing but still refresh. Ids 5 and 6 may open a confirmation dialog first.
	 */
	@Override
	public void onPopListItemClick(int itemId, PopListItem item, int position) {
		switch (itemId) {
		case 1:
			if (conversation != null) {
				// The service call runs on TaskExecutor and the refresh is posted to the main
				// thread after it, so the list redraws once the sticky state has changed.
				TaskExecutor.getInstance().execute(new Task() {
					@Override
					public void execute() {
						switch (conversation.getConversationType()) {
						case GROUP_CHAT:
							ConversationListFacade.getInstance().cancelSticky(ChatType.GROUP_CHAT, conversation.getRoomId());
							break;
						case PRIVATE_CHAT:
							ConversationListFacade.getInstance().cancelSticky(ChatType.PRIVATE_CHAT, conversation.getUserId());
							break;
						case SECURED_PRIVATE_CHAT:
							ConversationListFacade.getInstance().cancelSticky(ChatType.SECURED_PRIVATE_CHAT, conversation.getRoomId());
							break;
						default:
							break;
						}
						notifyRefresh();
					}
				});
			}
			break;
		case 2:
			if (conversation != null) {
				TaskExecutor.getInstance().execute(new Task() {
					@Override
					public void execute() {
						switch (conversation.getConversationType()) {
						case GROUP_CHAT:
							ConversationListFacade.getInstance().setSticky(ChatType.GROUP_CHAT, conversation.getRoomId());
							break;
						case PRIVATE_CHAT:
							ConversationListFacade.getInstance().setSticky(ChatType.PRIVATE_CHAT, conversation.getUserId());
							break;
						case SECURED_PRIVATE_CHAT:
							ConversationListFacade.getInstance().setSticky(ChatType.SECURED_PRIVATE_CHAT, conversation.getRoomId());
							break;
						default:
							break;
						}
						notifyRefresh();
					}
				});
			}
			break;
		case 3:
			if (conversation != null) {
				TaskExecutor.getInstance().execute(new Task() {
					@Override
					public void execute() {
						switch (conversation.getConversationType()) {
						case GROUP_CHAT:
							// Group chats also pass the last message time; private and secured
							// chats pass only the last message id.
							getGroupManager().markAsRead(conversation.getRoomId(), conversation.getLastMessageId(), conversation.getLastMessageTime());
							break;
						case PRIVATE_CHAT:
							getPrivateManager().markAsRead(conversation.getUserId(), conversation.getLastMessageId());
							break;
						case SECURED_PRIVATE_CHAT:
							getSecuredManager().markAsRead(conversation.getRoomId(), conversation.getLastMessageId());
							break;
						default:
							break;
						}
						notifyRefresh();
					}
				});
			}
			break;
		case 4:
			// conversation must be non-null here. The dialog is deleted and the list refreshed in
			// the background.
			TaskExecutor.getInstance().execute(new Task() {
				@Override
				public void execute() {
					deleteDialog(conversation);
					notifyRefresh();
				}
			});
			// The toast is shown at once on the calling thread, without waiting for the background
			// delete to finish.
			ToastUtils.show(context, context.getString(R.string.only_delete_dialog_tips));
			break;
		case 5:
			// Three paths. The stranger archive clears all stranger chats after confirmation. A
			// secured private chat is removed through deleteConversation after confirmation. Every
			// other type has its history cleared at once, with no dialog.
			if (conversation.getConversationType() == ConversationType.STRANGER_CHAT_ARCHIVE) {
				ConfirmDialog3 dialog = new ConfirmDialog3(context);
				// A ColorDrawable of color 0 is fully transparent, so the dialog window has no
				// default background behind it.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setTitle(R.string.delete_history_and_dialog_stranger_chat_title);
				dialog.setMessage(context.getString(R.string.delete_history_and_dialog_stranger_chat));
				dialog.setPositiveButton(context.getString(R.string.dialog_title_right_delete_fr_str), 
						new ConfirmDialog3.OnPositiveListener() {
					@Override
					public void onPositiveClick(final ConfirmDialog3 confirm) {
						TaskExecutor.getInstance().execute(new Task() {
							@Override
							public void execute() {
								// Clears every stranger chat through StrangerChatManager, not just
								// this conversation.
								getStrangerManager().clearAll();
								notifyRefresh();
							}
						});
					}

				});
				dialog.setNegativeButton(context.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
					@Override
					public void onNegativeClick(ConfirmDialog3 confirm) {
						confirm.dismiss();
					}
				});
				dialog.setCancelable(true);
				dialog.show();
			} else if (conversation.getConversationType() == ConversationType.SECURED_PRIVATE_CHAT) {
				ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
				confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				confirmDialog.setTitle(R.string.delete_history_and_dialog);
				final String content = (conversation.getConversationType() == ConversationType.GROUP_CHAT ?
						context.getString(R.string.delete_history_and_dialog_group_msg) :
							context.getString(R.string.delete_history_and_dialog_private_msg));
				confirmDialog.setMessage(content);
				confirmDialog.setPositiveButton(context.getString(R.string.dialog_title_right_delete_fr_str), 
						new ConfirmDialog3.OnPositiveListener() {
					@Override
					public void onPositiveClick(final ConfirmDialog3 confirm) {
						TaskExecutor.getInstance().execute(new Task() {
							@Override
							public void execute() {
								// For SECURED_PRIVATE_CHAT this ends in
								// DestructModeManager.deleteConversation with the room id.
								deleteConversation(conversation);
								notifyRefresh();
							}
						});
					}

				});
				confirmDialog.setNegativeButton(context.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
					@Override
					public void onNegativeClick(ConfirmDialog3 confirm) {
						confirm.dismiss();
					}
				});
				confirmDialog.setCancelable(true);
				confirmDialog.show();
			} else {
				// Captured before the task runs, so the background work acts on the clicked
				// conversation even if setConversation replaces the field in the meantime.
				final Conversation target = conversation;
				TaskExecutor.getInstance().execute(() -> {
					clearHistory(target);
					// After clearing, TaskExecutor is told the data changed. notifyDeleted then
					// posts a refresh and onDeleted with the user id for private chats, or the
					// room id otherwise.
					TaskExecutor.getInstance().notifyDataChanged();
					if (target.getConversationType() == ConversationType.PRIVATE_CHAT) 
						notifyDeleted(target.getUserId());
					else
						notifyDeleted(target.getRoomId());
				});
			}
			break;
		case 6:
			// exit group
			ConfirmDialog3 dialog = new ConfirmDialog3(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setTitle(R.string.dialog_title_groupinfo_setting_quit_group);
            dialog.setCancelable(true);
            dialog.setMessage(context.getString(R.string.quit_group_confirm));
            dialog.setPositiveButton(context.getString(R.string.quit), new ConfirmDialog3.OnPositiveListener() {
				@Override
				public void onPositiveClick(ConfirmDialog3 confirm) {
					exitGroup(conversation);
				}
			});
			dialog.setNegativeButton(context.getString(R.string.cancel), new ConfirmDialog3.OnNegativeListener() {
				@Override
				public void onNegativeClick(ConfirmDialog3 confirm) {
					confirm.dismiss();
				}
			});
            dialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Used by the menu and listener methods; it delegates to removeConversation.
	 */
	public void deleteConversation(Conversation c) {
		removeConversation(c);
	}
	
	/**
	 * Posts to the main thread because callers run on TaskExecutor or inside a message listener;
	 * callback must have been set.
	 */
	private void notifyRefresh() {
		ThreadUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				callback.onRefresh();
			}
		});
	}
	
	/**
	 * Posts onRefresh and then onDeleted as two separate main-thread runnables, in that order.
	 */
	private void notifyDeleted(final long id) {
		notifyRefresh();
		ThreadUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				callback.onDeleted(id);
			}
		});
		
	}
	
	/**
	 * Removes only the dialog for group and private chats. A secured chat is deleted entirely,
	 * with the same call that removeConversation and clearHistory use. Other types are ignored.
	 */
	private void deleteDialog(Conversation c) {
		switch (c.getConversationType()) {
	    case GROUP_CHAT:
	    	getGroupManager().deleteDialog(c.getRoomId());
	    	break;
	    case PRIVATE_CHAT:
	    	getPrivateManager().deleteDialog(c.getUserId());
	    	break;
	    case SECURED_PRIVATE_CHAT:
	    	getSecuredManager().deleteConversation(c.getRoomId());
	    	break;
	    default:
	    	break;
		}
	}
	
	/**
	 * Group and private chats keep their dialog and lose their history; secured chats go through
	 * the same deleteConversation call as the other two helpers.
	 */
	private void clearHistory(Conversation c) {
		switch (c.getConversationType()) {
	    case GROUP_CHAT:
	    	getGroupManager().clearHistory(c.getRoomId());
	    	break;
	    case PRIVATE_CHAT:
	    	getPrivateManager().clearHistory(c.getUserId());
	    	break;
	    case SECURED_PRIVATE_CHAT:
	    	getSecuredManager().deleteConversation(c.getRoomId());
	    	break;
	    default:
	    	break;
		}
	}
	
	/**
	 * Only group and private chats are handled; for any other type, including secured chats,
	 * nothing is cleared.
	 */
	private void clearUnread(Conversation c) {
		switch (c.getConversationType()) {
	    case GROUP_CHAT:
	    	getGroupManager().clearUnread(c.getRoomId());
	    	break;
	    case PRIVATE_CHAT:
	    	getPrivateManager().clearUnread(c.getUserId());
	    	break;
	    default:
	    	break;
		}
	}
	
	/**
	 * Group and private chats go to removeConversation with the room or user id; secured chats go
	 * to DestructModeManager.deleteConversation.
	 */
	private void removeConversation(Conversation c) {
		switch (c.getConversationType()) {
	    case GROUP_CHAT:
	    	getGroupManager().removeConversation(c.getRoomId());
	    	break;
	    case PRIVATE_CHAT:
	    	getPrivateManager().removeConversation(c.getUserId());
	    	break;
	    case SECURED_PRIVATE_CHAT:
	    	getSecuredManager().deleteConversation(c.getRoomId());
	    	break;
	    default:
	    	break;
		}
	}
	
	/**
	 * Sends an ExitGroupRequest for the conversation's room id. On success the local group
	 * conversation is removed and a success toast is shown. On failure, result codes 5, 1002, 1005
	 * and 1007 map to their own messages and any other code goes to ResponseToasts.showError. The
	 * list is refreshed in either case.
	 */
	public void exitGroup(final Conversation conversation) {
		final long groupId = conversation.getRoomId();
		ExitGroupRequest request = new ExitGroupRequest(groupId);
        GroupManager.getInstance().sendRequest(new MessageListener() {

            @Override
            public void onMessage(BaseMessage message) {
                if (message.isSuccess()) {
                	getGroupManager().removeConversation(groupId);
                	ToastUtils.show(context, R.string.exit_group_success);
                	
                } else {
                    switch (message.getResultCode()) {
                    case 5:
                        ToastUtils.show(context, R.string.response_parameter_error);
                        break;
                    case 1002:
                        ToastUtils.show(context, R.string.group_not_exist);
                        break;
                    case 1005:
                        ToastUtils.show(context, R.string.not_group_member);
                        break;
                    case 1007:
                        ToastUtils.show(context, R.string.member_not_exist);
                        break;
                    default:
                        ResponseToasts.showError(context, message);
                    }
                }
                notifyRefresh();
            }
        }, request);
    }
	
	/**
	 * Private-chat calls in this class are routed to BlacklistManager.
	 */
	private BlacklistManager getPrivateManager() {
		return BlacklistManager.getInstance();
	}
	
	/**
	 * Group-chat calls go to GroupChatService.
	 */
	private GroupChatService getGroupManager() {
		return GroupChatService.getInstance();
	}
	
	/**
	 * Secured private chats are handled by DestructModeManager.
	 */
	private DestructModeManager getSecuredManager() {
		return DestructModeManager.getInstance();
	}
	
	private StrangerChatManager getStrangerManager() {
		return StrangerChatManager.getInstance();
	}

	/**
	 * When added is true, the conversation from before the latest setConversation is deleted
	 * first. The current conversation is then deleted if id equals its user id for a private chat,
	 * or its room id for any other type. For example, a private chat with user id 42 is deleted by
	 * a call with id 42, whatever its room id.
	 */
	@Override
	public void onConversationChanged(long id, boolean added) {
		if (added && previousConversation != null) {
			// remove previous if there's new.
			deleteConversation(previousConversation);
		}
		if (conversation != null && conversation.getConversationType() == ConversationType.PRIVATE_CHAT) {
			if (conversation != null && conversation.getUserId() == id) {
				deleteConversation(conversation);
			}
		} else {
			if (conversation != null && conversation.getRoomId() == id) {
				deleteConversation(conversation);
			}
		}
	}

	/**
	 * Clears unread state for the current conversation when id matches, using the user id for
	 * private chats and the room id otherwise, then signals TaskExecutor and refreshes. Unlike the
	 * menu actions, the clearing runs on the calling thread.
	 */
	@Override
	public void onConversationRemoved(long id) {
		if (conversation != null) {
			if (conversation.getConversationType() == ConversationType.PRIVATE_CHAT) {
				if (conversation.getUserId() == id) {
					clearUnread(conversation);
					TaskExecutor.getInstance().notifyDataChanged();
					notifyRefresh();
				}
			} else {
				if (conversation.getRoomId() == id) {
					clearUnread(conversation);
					TaskExecutor.getInstance().notifyDataChanged();
					notifyRefresh();
				}
			}
		}
	}

	/**
	 * Must be called before any menu action or listener event, since notifyRefresh and
	 * notifyDeleted use the callback without a check.
	 */
	public void setCallback(ConversationCallback callback) {
		this.callback = callback;
	}

	/**
	 * onRefresh asks the owner to redraw; onDeleted receives the user or room id of a conversation
	 * whose history was cleared.
	 */
	interface ConversationCallback {
		void onRefresh();
		void onDeleted(long id);
	}
}
