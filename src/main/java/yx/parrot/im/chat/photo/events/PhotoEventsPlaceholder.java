/*
 * Declares an empty public class with no fields or methods.
 */
package yx.parrot.im.chat.photo.events;

public class PhotoEventsPlaceholder {
}
