/*
 * Three operations a screen exposes for its selected items: delete, forward and clearAll.
 */
package yx.parrot.im.chat.rowmenu;

public interface SelectionActions {
    void deleteSelected();
    void forwardSelected();
    void clearAll();
}
