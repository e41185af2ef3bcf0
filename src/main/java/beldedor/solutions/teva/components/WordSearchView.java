package beldedor.solutions.teva.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import beldedor.solutions.teva.model.Word;

import java.util.ArrayList;

/**
 * The word-search board: draws the letter grid (first index row, second column) in the given
 * typeface. The player drags across the grid in a straight line (a row, a column or a
 * diagonal); a drag whose first and last cells are those of a hidden word, in either order, marks
 * that word found, keeps it highlighted and tells the OnWordSearchedListener.
 */
public class WordSearchView extends View {

    /**
     * Told with a word's text each time the player finds it.
     */
    public interface OnWordSearchedListener {
        void wordFound(String word);
    }

    private char[][] letters;
    private ArrayList<Word> words = new ArrayList<>();
    private OnWordSearchedListener onWordSearchedListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The cells of the current drag, or -1 when there is none.
     */
    private int startRow = -1, startCol = -1, endRow = -1, endCol = -1;

    public WordSearchView(Context context) {
        super(context);
        init();
    }

    public WordSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        foundPaint.setColor(Color.argb(110, 76, 175, 80));
        foundPaint.setStrokeCap(Paint.Cap.ROUND);
        selectionPaint.setColor(Color.argb(110, 255, 152, 0));
        selectionPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setLetters(char[][] letters) {
        this.letters = letters;
        requestLayout();
        invalidate();
    }

    public void setWords(ArrayList<Word> words) {
        this.words = words;
        invalidate();
    }

    public void setOnWordSearchedListener(OnWordSearchedListener listener) {
        this.onWordSearchedListener = listener;
    }

    private int rows() {
        return letters == null ? 0 : letters.length;
    }

    private int cols() {
        return rows() == 0 ? 0 : letters[0].length;
    }

    private float cellSize() {
        if (rows() == 0 || cols() == 0) {
            return 0;
        }
        return Math.min((float) getWidth() / cols(), (float) getHeight() / rows());
    }

    /**
     * As wide as allowed, and as high as the grid needs for square cells.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        if (cols() > 0) {
            height = width * rows() / cols();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        if (cell == 0) {
            return;
        }

        foundPaint.setStrokeWidth(cell * 0.8f);
        selectionPaint.setStrokeWidth(cell * 0.8f);
        for (Word word : words) {
            if (word.isFound()) {
                drawLine(canvas, word.getStartRow(), word.getStartCol(), word.getEndRow(), word.getEndCol(), cell, foundPaint);
            }
        }
        if (startRow >= 0) {
            drawLine(canvas, startRow, startCol, endRow, endCol, cell, selectionPaint);
        }

        textPaint.setTextSize(cell * 0.6f);
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int row = 0; row < rows(); row++) {
            for (int col = 0; col < letters[row].length; col++) {
                canvas.drawText(String.valueOf(letters[row][col]), (col + 0.5f) * cell, (row + 0.5f) * cell - baseline, textPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, int row1, int col1, int row2, int col2, float cell, Paint paint) {
        canvas.drawLine((col1 + 0.5f) * cell, (row1 + 0.5f) * cell, (col2 + 0.5f) * cell, (row2 + 0.5f) * cell, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellSize();
        if (cell == 0) {
            return false;
        }
        int row = Math.max(0, Math.min(rows() - 1, (int) (event.getY() / cell)));
        int col = Math.max(0, Math.min(cols() - 1, (int) (event.getX() / cell)));

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                startRow = row;
                startCol = col;
                endRow = row;
                endCol = col;
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (startRow >= 0) {
                    snapEnd(row, col);
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (startRow >= 0) {
                    snapEnd(row, col);
                    checkSelection();
                }
                clearSelection();
                return true;

            case MotionEvent.ACTION_CANCEL:
                clearSelection();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the drag's end to the cell nearest to (row, col) that lies on a row, column or diagonal
     * through the start cell.
     */
    private void snapEnd(int row, int col) {
        int dRow = row - startRow;
        int dCol = col - startCol;
        int absRow = Math.abs(dRow);
        int absCol = Math.abs(dCol);

        if (absRow == 0 || absCol == 0 || absRow == absCol) {
            endRow = row;
            endCol = col;
        } else if (absRow > 2 * absCol) {
            endRow = row;
            endCol = startCol;
        } else if (absCol > 2 * absRow) {
            endRow = startRow;
            endCol = col;
        } else {
            int steps = Math.min(absRow, absCol);
            endRow = startRow + Integer.signum(dRow) * steps;
            endCol = startCol + Integer.signum(dCol) * steps;
        }
    }

    /**
     * Marks found every word not yet found whose ends are the drag's ends, in either order, and
     * tells the listener.
     */
    private void checkSelection() {
        for (Word word : words) {
            if (word.isFound()) {
                continue;
            }
            boolean forward = word.getStartRow() == startRow && word.getStartCol() == startCol
                    && word.getEndRow() == endRow && word.getEndCol() == endCol;
            boolean backward = word.getStartRow() == endRow && word.getStartCol() == endCol
                    && word.getEndRow() == startRow && word.getEndCol() == startCol;
            if (forward || backward) {
                word.setFound(true);
                if (onWordSearchedListener != null) {
                    onWordSearchedListener.wordFound(word.getWord());
                }
            }
        }
    }

    private void clearSelection() {
        startRow = -1;
        startCol = -1;
        endRow = -1;
        endCol = -1;
        invalidate();
    }
}
