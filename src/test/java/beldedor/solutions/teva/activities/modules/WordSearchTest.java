/*
 * Plays the word-search game through its three screens. play registers one soup, id 5, launches
 * the list and follows it to TransitionActivity, then taps start and follows to the game. It waits
 * for the grid to be laid out and reads the game's private words list for each word's cells. drag
 * sends a down, a move and an up from one cell centre to another. find drags a word forwards or
 * backwards, and struck reads whether a word's label is crossed out.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.components.WordSearchView;
import beldedor.solutions.teva.model.Word;
import okhttp3.mockwebserver.RecordedRequest;

/** The soup list opens its only soup, the intro starts the game, drags on the grid find the words. */
public class WordSearchTest extends ServerTest {

    /**
     * Set by play. words is the game's own list, so isFound shows the game's state.
     */
    private Activity game;
    private WordSearchView grid;
    private List<Word> words;

    /** From the module's list to the game screen, for one soup (id 5) with the words ALPHA and BETA. */
    private void play() throws Exception {
        answer("/getwordsurl", 200, "{\"data\":[{\"type\":\"1\",\"id\":5,\"eid\":1,\"name\":\"Greek\","
                + "\"description\":\"Find two letters\",\"words\":[\"ALPHA\",\"BETA\"]}]}");
        session(1);
        Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SopaDeLetrasListActivity.class));
        assertEquals("1", request("/getwordsurl").getHeader("eid"));
        Activity intro = Screens.follow(list);
        assertTrue(intro instanceof TransitionActivity);
        assertTrue(Screens.texts(intro).containsAll(List.of("Greek", "Find two letters")));
        intro.findViewById(R.id.startbutton).performClick();
        game = Screens.follow(intro);
        grid = game.findViewById(R.id.wordsGrid);
        assertTrue(Screens.settle(() -> grid.getWidth() > 0));
        // Start and end cells come from the game's own list rather than from a fixed layout.
        words = ReflectionHelpers.getField(game, "words");
    }

    /** Drags a finger on the grid from the centre of one cell to the centre of another. */
    private void drag(int row1, int col1, int row2, int col2) {
        // Assumes a 14 by 14 grid sized by its smaller side. For a 700 by 840 view each cell is 50
        // pixels, so cell row 2, column 3 has its centre at x 175, y 125.
        float cell = Math.min(grid.getWidth() / 14f, grid.getHeight() / 14f);
        long t = SystemClock.uptimeMillis();
        // Down at the first cell, then move and up at the last. No steps in between are sent.
        int[][] steps = {{MotionEvent.ACTION_DOWN, row1, col1}, {MotionEvent.ACTION_MOVE, row2, col2}, {MotionEvent.ACTION_UP, row2, col2}};
        for (int[] s : steps) {
            // x comes from the column and y from the row. All three events share one timestamp.
            MotionEvent e = MotionEvent.obtain(t, t, s[0], (s[2] + 0.5f) * cell, (s[1] + 0.5f) * cell, 0);
            grid.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Backwards swaps the ends, so the drag runs from the last letter to the first.
     */
    private void find(Word w, boolean backwards) {
        if (backwards) {
            drag(w.getEndRow(), w.getEndCol(), w.getStartRow(), w.getStartCol());
        } else {
            drag(w.getStartRow(), w.getStartCol(), w.getEndRow(), w.getEndCol());
        }
    }

    private boolean struck(int label) {
        // A found word's label is drawn with the strike-through paint flag.
        return (((TextView) game.findViewById(label)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void findingBothWordsPostsTheTimeAndCongratulates() throws Exception {
        // Registered before play, so the score post already has an answer when the second word is
        // found.
        answer("/sendwordfindscore", 200, "{\"data\":\"OK\"}");
        play();
        assertEquals(2, words.size());
        find(words.get(0), false);
        find(words.get(1), false);
        assertTrue(struck(R.id.word1) && struck(R.id.word2));

        RecordedRequest sent = request("/sendwordfindscore");
        assertEquals("t1", sent.getHeader("token"));
        assertEquals("1", sent.getHeader("eid"));
        String form = sent.getBody().readUtf8();
        // The form must hold gameid 5 and a time with zero hours, minutes and seconds. The form
        // text is printed if the match fails.
        assertTrue(form, form.matches("(?s).*name=\"gameid\".*\\r\\n5\\r\\n.*name=\"time\".*\\r\\n00:\\d\\d:\\d\\d\\r\\n.*"));
        // The closing message is waited for because it may appear only after the score is posted.
        assertTrue(Screens.settle(() -> Screens.texts(game).contains("Felicidades y mucha suerte ¿Habrás sido el más rápido?")));
    }

    @Test
    public void aWordDraggedBackwardsIsFound() throws Exception {
        play();
        // Only the second word, dragged from its end to its start.
        find(words.get(1), true);
        assertTrue(words.get(1).isFound());
        assertTrue(struck(R.id.word2));
        // The word not dragged stays unstruck.
        assertFalse(struck(R.id.word1));
    }

    @Test
    public void aDragMatchingNoWordFindsNothing() throws Exception {
        play();
        Word w = words.get(0);
        // From the first letter to the one before the last: the word's line, but not its cells.
        int dRow = Integer.signum(w.getEndRow() - w.getStartRow());
        int dCol = Integer.signum(w.getEndCol() - w.getStartCol());
        // For a word from cell (0,0) to (0,4), dRow is 0 and dCol is 1, so the drag ends at (0,3),
        // one cell short.
        drag(w.getStartRow(), w.getStartCol(), w.getEndRow() - dRow, w.getEndCol() - dCol);
        // A drag along part of a word's line matches neither word.
        assertFalse(words.get(0).isFound() || words.get(1).isFound());
        assertFalse(struck(R.id.word1) || struck(R.id.word2));
    }
}
