/*
 * Empty abstract subclass of CurrentUserBase, so its subclasses inherit only the currentUserId
 * helper.
 */
package com.chat.app.net.protocol.message.handler.chat;

import com.chat.app.net.protocol.message.handler.CurrentUserBase;

public abstract class AbstractRemoveHandler extends CurrentUserBase  {
}
