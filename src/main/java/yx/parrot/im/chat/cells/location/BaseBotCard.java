package yx.parrot.im.chat.cells.location;

import yx.parrot.im.chat.cells.common.send.CardCell;

/**
 * Sender-side card of a bot user. It shows like a contact card; subclasses give the message type
 * of a personal or a group chat.
 */
public abstract class BaseBotCard extends CardCell {
}
