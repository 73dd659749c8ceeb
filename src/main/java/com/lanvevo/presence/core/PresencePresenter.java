package com.lanvevo.presence.core;

import com.chat.client.model.user.Contact;
import com.core.data.chat.type.ChatType;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;
import com.lanvevo.core.net.session.im.model.push.notify.typing.stop.StopTypingMessage;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.presenter.Presenter;
import com.lanvevo.view.chat.presence.PresenceView;

import yx.parrot.im.R;
import yx.parrot.im.event.EventBus2;

/**
 * Follows the presence of the other side of a private chat while the chat is in front: on every
 * resume it reads the user from the contact cache in the background and shows whether one may
 * write to them and whether they are online, or when they were last seen. While they type (the
 * typing pushes on EventBus2) it shows that instead, until they stop.
 */
public class PresencePresenter implements Presenter {

    private final PresenceView view;
    private final Presence.PresenceRequest request;
    private volatile boolean resumed;

    public PresencePresenter(PresenceView view, Presence.PresenceRequest request) {
        this.view = view;
        this.request = request;
    }

    @Override
    public void create() {
        EventBus2.getInstance().register(this);
    }

    @Subscribe
    public void onTyping(TypingMessage message) {
        if (ChatType.PRIVATE_CHAT == message.getChatType() && message.getUserId() == request.getUserId()) {
            request.getScheduler().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        view.showTyping(ContextUtils.getSharedContext().getString(R.string.typing));
                    }
                }
            });
        }
    }

    @Subscribe
    public void onStopTyping(StopTypingMessage message) {
        if (resumed && ChatType.PRIVATE_CHAT == message.getChatType() && message.getUserId() == request.getUserId()) {
            showPresence();
        }
    }

    @Override
    public void resume() {
        resumed = true;
        showPresence();
    }

    private void showPresence() {
        request.getScheduler().runInBackground(new Runnable() {
            @Override
            public void run() {
                final long userId = request.getUserId();
                final Presence.PresenceState state = Presence.PresenceState.of(userId);
                final Contact contact = ContactManager.getInstance().getContact(userId).orNull();
                request.getScheduler().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!resumed) {
                            return;
                        }
                        view.onPresenceState(state);
                        if (contact == null || !state.isNormal()) {
                            view.showDefaultStatus();
                        } else if (contact.isOnline()) {
                            view.showOnline();
                        } else if (contact.hasLastActiveTime()) {
                            view.showLastSeen(contact.getLastActiveTime());
                        } else {
                            view.showDefaultStatus();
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
