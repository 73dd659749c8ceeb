package yx.parrot.im.chat.photo.events;

/**
 * Posted on the photo event bus when the photos picked in PhotoSelector changed; the listeners
 * read the new selection from PhotoSelector.
 */
public class SelectionChangedEvent {
}
