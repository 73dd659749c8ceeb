/*
 * Declares an empty class with no fields or methods.
 */
package yx.parrot.im.chat.cells.special;

public class CellTag {
}
