package beldedor.solutions.teva.model;

/**
 * A word hidden in the word-search grid: its text, whether it was found, and its first and last
 * cells (row, column) in the grid.
 */
public class Word {
    private String word;
    private boolean found;
    private int startRow;
    private int startCol;
    private int endRow;
    private int endCol;

    public Word(String word, boolean found, int startRow, int startCol, int endRow, int endCol) {
        this.word = word;
        this.found = found;
        this.startRow = startRow;
        this.startCol = startCol;
        this.endRow = endRow;
        this.endCol = endCol;
    }

    public String getWord() {
        return word;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartCol() {
        return startCol;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndCol() {
        return endCol;
    }
}
