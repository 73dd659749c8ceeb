package yx.parrot.im.chat.photo.events;

/**
 * Posted on the photo event bus when the chat's plus menu is to close (e.g. a photo screen took
 * over).
 */
public class DismissMenuEvent {
}
