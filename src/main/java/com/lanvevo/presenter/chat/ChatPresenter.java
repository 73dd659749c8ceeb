package com.lanvevo.presenter.chat;

import com.chat.client.model.user.Contact;
import com.core.data.chat.type.ChatType;
import com.core.im.model.user.OnlineStatus;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;
import com.lanvevo.core.net.session.im.model.push.notify.typing.stop.StopTypingMessage;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.presenter.Presenter;
import com.lanvevo.view.chat.TypingCallback;

import yx.parrot.im.R;
import yx.parrot.im.event.EventBus2;

/**
 * Follows the other side of a secured chat while the chat is in front: on every resume it reads
 * the user and the room in the background and shows whether one may write and whether the user is
 * online, or when they were last seen. While the user types to the account (the typing pushes on
 * EventBus2, which carry a secured chat's peer as a private chat's) it shows that instead.
 */
public class ChatPresenter implements Presenter {

    private final TypingCallback callback;
    private final PresenceContract.DataSource source;
    private volatile boolean resumed;

    public ChatPresenter(TypingCallback callback, PresenceContract.DataSource source) {
        this.callback = callback;
        this.source = source;
    }

    /** The user of the chat as the contact cache holds it (a placeholder when unknown). */
    public Contact getUserInfo() {
        return ContactManager.getInstance().getUser(source.getUserId());
    }

    @Override
    public void create() {
        EventBus2.getInstance().register(this);
    }

    @Subscribe
    public void onTyping(TypingMessage message) {
        if (ChatType.PRIVATE_CHAT == message.getChatType() && message.getUserId() == source.getUserId()) {
            source.getScheduler().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        callback.onTyping(ContextUtils.getSharedContext().getString(R.string.typing));
                    }
                }
            });
        }
    }

    @Subscribe
    public void onStopTyping(StopTypingMessage message) {
        if (resumed && ChatType.PRIVATE_CHAT == message.getChatType() && message.getUserId() == source.getUserId()) {
            resume();
        }
    }

    @Override
    public void resume() {
        resumed = true;
        source.getScheduler().runInBackground(new Runnable() {
            @Override
            public void run() {
                final PresenceContract.PresenceState state = source.loadState();
                final Contact contact = ContactManager.getInstance().getContact(source.getUserId()).orNull();
                source.getScheduler().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!resumed) {
                            return;
                        }
                        callback.onStateChanged(state);
                        if (contact == null) {
                            return;
                        }
                        if (contact.isOnline()) {
                            callback.onOnline();
                        } else if (contact.hasLastActiveTime()) {
                            callback.onLastSeen(contact.getLastActiveTime());
                        } else {
                            callback.onOffline(OnlineStatus.OFFLINE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void pause() {
        resumed = false;
    }

    @Override
    public void destroy() {
        resumed = false;
        EventBus2.getInstance().unregister(this);
    }
}
