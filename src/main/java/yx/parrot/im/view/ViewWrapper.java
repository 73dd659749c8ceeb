/*
 * Marker interface with no methods for objects that wrap a view.
 */
package yx.parrot.im.view;

public interface ViewWrapper {
}
