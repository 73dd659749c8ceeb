package com.lanvevo.presenter.chat;

import com.chat.client.model.user.Contact;
import com.core.im.model.user.OnlineStatus;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.presenter.Presenter;
import com.lanvevo.view.chat.TypingCallback;

/**
 * Follows the other side of a secured chat while the chat is in front: on every resume it reads
 * the user and the room in the background and shows whether one may write and whether the user is
 * online, or when they were last seen.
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
    }
}
