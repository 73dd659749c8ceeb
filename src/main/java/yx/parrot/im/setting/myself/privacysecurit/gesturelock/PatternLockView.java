package yx.parrot.im.setting.myself.privacysecurit.gesturelock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The 3x3 grid of dots a gesture lock pattern is drawn on. A pattern is the list of dots
 * (cells) in the order they were joined; GesturePasswordStore keeps it as one byte per cell.
 */
public class PatternLockView extends View {

    public static final int SIZE = 3;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One dot of the grid; the same row and column always give the same instance. */
    public static final class Cell {

        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("row and column must be in 0.." + (SIZE - 1));
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }
}
