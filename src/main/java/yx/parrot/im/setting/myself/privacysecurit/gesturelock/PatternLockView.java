package yx.parrot.im.setting.myself.privacysecurit.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid of dots a gesture lock pattern is drawn on. A pattern is the list of dots
 * (cells) in the order they were joined; GesturePasswordStore keeps it as one byte per cell.
 */
public class PatternLockView extends View {

    public static final int SIZE = 3;

    /** Told when a drawn pattern is finished (finger lifted). */
    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private float touchX = -1;
    private float touchY = -1;

    public PatternLockView(Context context) {
        super(context);
        initPaints();
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        linePaint.setColor(Color.rgb(0x2e, 0x7d, 0xd2));
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        touchX = -1;
        invalidate();
    }

    private float cellCenterX(int column) {
        return getWidth() * (column * 2 + 1) / (2f * SIZE);
    }

    private float cellCenterY(int row) {
        return getHeight() * (row * 2 + 1) / (2f * SIZE);
    }

    /** The cell whose dot is under (x, y), or null; the hit area is a third of a cell around the dot. */
    private Cell hitCell(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / (3f * SIZE);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - cellCenterX(column);
                float dy = y - cellCenterY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                Cell cell = hitCell(event.getX(), event.getY());
                if (cell != null && !pattern.contains(cell)) {
                    pattern.add(cell);
                }
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                invalidate();
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / (6f * SIZE);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                dotPaint.setColor(pattern.contains(Cell.of(row, column))
                        ? Color.rgb(0x2e, 0x7d, 0xd2) : Color.GRAY);
                canvas.drawCircle(cellCenterX(column), cellCenterY(row), radius, dotPaint);
            }
        }
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(cellCenterX(from.getColumn()), cellCenterY(from.getRow()),
                    cellCenterX(to.getColumn()), cellCenterY(to.getRow()), linePaint);
        }
        if (!pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(cellCenterX(last.getColumn()), cellCenterY(last.getRow()), touchX, touchY, linePaint);
        }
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
