/*
 * Runs a word-search game. onCreate reads the chosen puzzle from the Almacen application object,
 * binds six word labels, starts the toolbar chronometer and calls Init to build the grid. GetWords
 * lays each word into a 14×14 char grid in a random direction and position, retrying until
 * CheckWord accepts a spot and PlaceWord writes it, then fills the leftover cells with random
 * letters. When CheckWord accepts a spot it also records a Word with its start and end cells, and
 * WordSearchView receives these along with the letters. When the view has reported as many
 * distinct words as the puzzle holds, sendScore posts the elapsed time and a success dialog leads
 * to EventActivity.
 */
package beldedor.solutions.teva.activities.modules;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.activities.EventActivity;
import beldedor.solutions.teva.components.FontManager;
import beldedor.solutions.teva.components.WordSearchView;
import beldedor.solutions.teva.model.SopasDeLetrasModel;
import beldedor.solutions.teva.model.Word;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SopaDeLetrasActivity extends AppCompatActivity {
    private ActionBar actionBar;
    private WordSearchView wordsGrid;
    /**
     * Working grid, indexed [row][column], with 14 rows of 14 cells. Every cell starts as the
     * character '1', which GetWords and CheckWord treat as empty; any cell still '1' after
     * placement gets a random letter.
     */
    private char[][] charArray = {"11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray(), "11111111111111".toCharArray()};
    /**
     * Placed words with their start and end cells, appended by CheckWord and handed to the grid
     * view in Init.
     */
    private ArrayList<Word> words;
    /**
     * Pool for filler letters: 27 characters, including Ñ.
     */
    private String alfabeto = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";
    /**
     * Words of the current puzzle, copied from the model in GetWords; its size is the number of
     * distinct finds needed to finish.
     */
    private ArrayList<String> listWord;
    /**
     * Distinct words already reported as found, so a repeated report neither strikes a label again
     * nor counts twice.
     */
    private ArrayList<String> palabrasEncontradas;
    private ArrayList<TextView> listaTextViews;
    private TextView word1, word2, word3, word4, word5, word6;
    /**
     * endxAxis/endyAxis hold the last cell of the most recently accepted word; palabrasColocadas
     * is incremented by CheckWord on acceptance in directions 2, 3 and 5.
     */
    private int endxAxis, endyAxis, palabrasColocadas;
    /**
     * Puzzle chosen on the list screen, read back from the application-wide Almacen.
     */
    private SopasDeLetrasModel sopa;
    private Almacen almacen;
    private Chronometer chronometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sopa_de_letras_layout);

        // Fields are null on a fresh instance, so these guards create new lists here.
        if (words == null) {
            words = new ArrayList<>();
        }

        if (listWord == null) {
            listWord = new ArrayList<>();
        }

        palabrasColocadas = 0;
        palabrasEncontradas = new ArrayList<>();
        // The Application object is cast to Almacen, which supplies the selected puzzle, toolbar
        // colour, token and event used on this screen.
        almacen = (Almacen) getApplication();

        sopa = almacen.getSopa();

        wordsGrid = findViewById(R.id.wordsGrid);
        wordsGrid.setTypeface(FontManager.getTypeface(this, "fonts/PoynterText_RomanOne.ttf"));


        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));

        chronometer = toolbar.findViewById(R.id.chronometer);
        // Timing starts as soon as the screen is built; sendScore reads and stops it.
        chronometer.start();

        ImageView arrow = toolbar.findViewById(R.id.flecha);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intentSopaLista = new Intent(SopaDeLetrasActivity.this, EventActivity.class);
                startActivity(intentSopaLista);
            }
        });

        // The toolbar becomes the action bar with its title hidden, so only the layout's own views
        // show.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();

        // The six labels, in this order, receive puzzle words by index in GetWords, so a puzzle
        // can hold at most six words.
        listaTextViews = new ArrayList<>();
        word1 = findViewById(R.id.word1);
        word2 = findViewById(R.id.word2);
        word3 = findViewById(R.id.word3);
        word4 = findViewById(R.id.word4);
        word5 = findViewById(R.id.word5);
        word6 = findViewById(R.id.word6);


        listaTextViews.add(word1);
        listaTextViews.add(word2);
        listaTextViews.add(word3);
        listaTextViews.add(word4);
        listaTextViews.add(word5);
        listaTextViews.add(word6);

        // Must run after listaTextViews is filled, because GetWords writes the words into those
        // labels.
        Init();
    }

    private void Init() {
        Log.i("Bruno", "Llamamos a GetWords");
        // Builds and fills the grid; by the time it returns, words holds every placed Word for the
        // view.
        char[][] array = GetWords();
        wordsGrid.setLetters(array);
        wordsGrid.setWords(words);
        wordsGrid.setOnWordSearchedListener(new WordSearchView.OnWordSearchedListener() {
            @Override
            public void wordFound(String word) {
                Toast.makeText(SopaDeLetrasActivity.this, word + " encontrada", Toast.LENGTH_SHORT).show();
                // Matching is case-insensitive: each label whose upper-cased text equals the found
                // word gets the strike-through flag added to its existing paint flags.
                if(!palabrasEncontradas.contains(word)) {
                    for (int i = 0; i < listaTextViews.size(); i++) {
                        Log.i("Bruno", "TextView con el texto: " + listaTextViews.get(i).getText().toString().toUpperCase());
                        Log.i("Bruno", "word vale: " + word);
                        if (listaTextViews.get(i).getText().toString().toUpperCase().equals(word.toUpperCase())) {
                            listaTextViews.get(i).setPaintFlags(listaTextViews.get(i).getPaintFlags()
                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                            Log.i("Bruno", "TextView encontrado");

                        }
                    }

                    palabrasEncontradas.add(word);
                    // Completion is detected by count. The list only grows, so equality with the
                    // puzzle's word count is reached once, and the score is sent at that moment.
                    if(palabrasEncontradas.size() == listWord.size()){
                        sendScore();
                    }
                }
            }
        });

    }

    private void sendScore() {
        // The displayed chronometer text is the elapsed time that gets logged; the form below
        // reads the text again after the stop.
        String cronometro = chronometer.getText().toString();
        chronometer.stop();
        Log.i("Bruno", cronometro);
        OkHttpClient client = new OkHttpClient();
        // The endpoint comes from a string resource and is normalised through HttpUrl.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getString(R.string.sendwordfindscore)).newBuilder();
        String url = urlBuilder.build().toString();

        // The multipart form carries the puzzle id and the time. The chronometer shows minutes and
        // seconds, so prefixing "00:" turns a reading of 02:15 into 00:02:15.
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("gameid", String.valueOf(sopa.getId()))
                .addFormDataPart("time", "00:" + chronometer.getText().toString())
                .build();

        // The session token and current event id travel as headers, the same pair the list screen
        // sends.
        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .post(formBody)
                .url(url)
                .build();

        // The call is asynchronous, and both callbacks run on an OkHttp background thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged: no dialog appears and the chronometer stays
                // stopped.
                Log.i("Bruno", "onFailure");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing first releases the connection; isSuccessful only checks the status code,
                // which remains readable afterwards.
                response.close();
                if (response.isSuccessful()) {
                    Log.i("Bruno", "Succesful");
                    // Dialogs must be built on the main thread, hence the hop from the callback
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog();
                        }
                    });


                } else {
                    // Non-2xx answers are only logged.
                    Log.i("Bruno", "Not succesful");
                }
            }
        });
    }

    /**
     * Congratulation dialog shown after the score is accepted. Its button dismisses the dialog and
     * opens EventActivity without finishing this screen.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Felicidades y mucha suerte ¿Habrás sido el más rápido?");
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intentSopaLista = new Intent(SopaDeLetrasActivity.this, EventActivity.class);
                startActivity(intentSopaLista);
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so this screen stays in the stack while EventActivity is
        // started on top of it.
        Intent intentSopaLista = new Intent(SopaDeLetrasActivity.this, EventActivity.class);
        startActivity(intentSopaLista);
    }

    /**
     * Copies the puzzle words into listWord and the labels, then places each word. A random
     * direction from 2 to 5 sets the bounds for the start coordinates, and CheckWord tests those
     * cells; on success PlaceWord writes them, and on failure i is decremented so the same word is
     * retried with fresh random values. Overlaps are allowed only where the existing letter
     * matches. Finally every remaining '1' cell gets a random letter, and the filled grid is
     * returned.
     */
    private char[][] GetWords() {
        for (int i = 0; i < sopa.getPalabras().size(); i++) {
            listWord.add(sopa.getPalabras().get(i));
            listaTextViews.get(i).setText(sopa.getPalabras().get(i));
        }

        for (int i = 0; i < listWord.size(); i++) {
            int leng = listWord.get(i).length();
            // GetRandomNumber(2, 5) yields 2, 3, 4 or 5 with equal chance.
            int direction = GetRandomNumber(2, 5); //2 diagonal ascendente, 3 vertical, 4 diagonal descendente, 5 horizontal
            int startPoint = GetRandomStartPoint(direction, leng);
            int secondAxis = GetSecondAxis(startPoint, listWord.get(i), direction);
            Log.i("Bruno", "startPoint: " + startPoint + " secondAxis: " + secondAxis);

            // For directions 3, 4 and 5, startPoint is the row and secondAxis is the column.
            if (direction != 2) {
                if (CheckWord(direction, listWord.get(i), startPoint, secondAxis)) {
                    PlaceWord(startPoint, secondAxis, listWord.get(i), direction);
                    continue;
                } else {
                    // Undoes the loop increment so the next pass retries this same word.
                    i--;
                    continue;
                }
            } else {
                // For direction 2 the roles swap: secondAxis, drawn from [length-1, 13], is the
                // row, so climbing length-1 rows stays on the grid. For example, "SOL" starting at
                // row 5, column 4 lands on (5,4), (4,5), (3,6).
                if (CheckWord(direction, listWord.get(i), secondAxis, startPoint)) {
                    PlaceWord(secondAxis, startPoint, listWord.get(i), direction);
                    continue;
                } else {
                    i--;
                    continue;
                }
            }
        }

        // Fills every cell that is still empty; placed letters are left untouched.
        for (int i = 0; i < charArray.length; i++) {
            for(int j = 0; j < charArray[i].length; j++){
                if(String.valueOf(charArray[i][j]).equals("1")){
                    charArray[i][j] = GetRandomLetter();
                }
            }

        }

        return charArray;

    }

    /**
     * Returns one uniformly chosen character from alfabeto.
     */
    private char GetRandomLetter() {
        Random r = new Random();
        return alfabeto.charAt(r.nextInt(alfabeto.length()));
    }

    /**
     * Walks the word's cells from the given start row and column in the chosen direction. A cell
     * clashes when it is neither empty ('1') nor already the same letter. The grid is not written
     * here, but when the whole word fits, the end cell goes into the fields and a Word is
     * appended. That Word holds the start cell (these parameters, which shadow the fields) and the
     * end cell. Returns whether the word fits.
     */
    private boolean CheckWord(int direction, String word, int endxAxis, int endyAxis) {
        boolean check = true;

        switch (direction) {
            case 2:
                check = true;
                int auxx = endxAxis;
                int auxy = endyAxis;

                //Iteramos sobre cada letra de la palabra

                for (int i = 0; i < word.length(); i++) {
                    //String para iterar sobre cada letra de la palabra
                    String letra = String.valueOf(word.charAt(i));

                    String lugar = String.valueOf(charArray[auxx][auxy]);
                    Log.i("Bruno", "Lugar en el que va: " + lugar);
                    // A clash sets check to false, but the loop continues, so the remaining cells
                    // are still visited.
                    if (!lugar.equals("1") && !lugar.equals(letra)) {
                        check = false;
                    }

                    // The Word is recorded only at the last letter, once every cell has been
                    // tested.
                    if (i == word.length() - 1) {
                        if (check) {
                            this.endxAxis = auxx;
                            this.endyAxis = auxy;
                            Word w = new Word(word, false, endxAxis, endyAxis, auxx, auxy);
                            Log.i("Bruno", "Colocamos la palabra " + word + " en " + endyAxis + " " + endxAxis + " " + this.endxAxis + " " + this.endyAxis);
                            words.add(w);
                            palabrasColocadas++;
                        }
                    }

                    // Steps up one row and right one column for the next letter.
                    auxx = auxx - 1;
                    auxy = auxy + 1;
                }
                break;
            case 3:
                check = true;

                //Iteramos sobre cada letra de la palabra

                for (int i = 0; i < word.length(); i++) {
                    Log.i("Bruno", "Índice " + i);
                    //String para iterar sobre cada letra de la palabra
                    String letra = String.valueOf(word.charAt(i));

                    //Obtenemos en que lugar del charArray vamos a almacenar la letra
                    int coordX = endxAxis + i;
                    // Vertical: the row (coordX) advances with i while the column stays fixed.
                    int coordY = endyAxis;


                    Log.i("Bruno", "Colocamos la letra " + letra + " en el lugar " + endxAxis + ", " + (endyAxis + i));

                    String lugar = String.valueOf(charArray[coordX][endyAxis]);
                    Log.i("Bruno", "Lugar en el que va: " + lugar);
                    if (!lugar.equals("1") && !lugar.equals(letra)) {
                        check = false;
                    }

                    if (i == word.length() - 1) {
                        if (check) {
                            this.endxAxis = coordX;
                            this.endyAxis = coordY;
                            Word w = new Word(word, false, endxAxis, endyAxis, coordX, endyAxis);
                            Log.i("Bruno", "Colocamos la palabra " + word + " en " + endyAxis + " " + endxAxis + " " + this.endxAxis + " " + this.endyAxis);
                            words.add(w);
                            palabrasColocadas++;
                        }
                    }

                }
                break;
            case 4:
                check = true;
                int coordX = endxAxis;
                int coordY = endyAxis;

                //Iteramos sobre cada letra de la palabra

                for (int i = 0; i < word.length(); i++) {
                    Log.i("Bruno", "Índice " + i);
                    //String para iterar sobre cada letra de la palabra
                    String letra = String.valueOf(word.charAt(i));

                    //Obtenemos en que lugar del charArray vamos a almacenar la letra
                    coordX = endxAxis + i;
                    // Descending diagonal: row and column both advance by i.
                    coordY = endyAxis + i;


                    Log.i("Bruno", "Colocamos la letra " + letra + " en el lugar " + coordX + ", " + coordY);

                    String lugar = String.valueOf(charArray[coordX][coordY]);
                    Log.i("Bruno", "Lugar en el que va: " + lugar);
                    if (!lugar.equals("1") && !lugar.equals(letra)) {
                        check = false;
                    }

                    if (i == word.length() - 1) {
                        if (check) {
                            this.endxAxis = coordX;
                            this.endyAxis = coordY;
                            Word w = new Word(word, false, endxAxis, endyAxis, coordX, coordY);
                            Log.i("Bruno", "Colocamos la palabra " + word + " en " + endyAxis + " " + endxAxis + " " + this.endxAxis + " " + this.endyAxis);
                            words.add(w);
                        }
                    }

                }
                break;
            case 5:
                check = true;
                int coorX = endxAxis;
                int coorY = endyAxis;

                //Iteramos sobre cada letra de la palabra

                for (int i = 0; i < word.length(); i++) {

                    Log.i("Bruno", "Índice " + i);
                    //String para iterar sobre cada letra de la palabra
                    String letra = String.valueOf(word.charAt(i));

                    //Obtenemos en que lugar del charArray vamos a almacenar la letra
                    coorX = endxAxis;
                    // Horizontal: the row stays fixed and the column advances by i.
                    coorY = endyAxis + i;


                    Log.i("Bruno", "Colocamos la letra " + letra + " en el lugar " + (endxAxis - i) + ", " + endyAxis);

                    String lugar = String.valueOf(charArray[coorX][coorY]);
                    Log.i("Bruno", "Lugar en el que va: " + lugar);
                    if (!lugar.equals("1") && !lugar.equals(letra)) {
                        check = false;
                    }

                    if (i == word.length() - 1) {
                        if (check) {

                            this.endxAxis = coorX;
                            this.endyAxis = coorY;
                            Word w = new Word(word, false, endxAxis, endyAxis, coorX, coorY);
                            Log.i("Bruno", "Colocamos la palabra " + word + " en " + endyAxis + " " + endxAxis + " " + this.endxAxis + " " + this.endyAxis);
                            words.add(w);
                            palabrasColocadas++;
                        }
                    }

                }
                break;
        }

        return check;
    }

    /**
     * Picks the second coordinate within bounds that keep the whole word on the 14-cell grid. For
     * direction 2 it is the starting row, at least length-1 so the upward diagonal fits. For
     * direction 3 it is any column. For directions 4 and 5 it is a column up to 14 minus length,
     * so a 5-letter word starts no further right than column 9.
     */
    private int GetSecondAxis(int chosenStartPoint, String word, int direction) {
        int ret = 0;
        switch (direction) {
            case 2:
                ret = GetRandomNumber(word.length() - 1, charArray.length - 1);
                Log.i("Bruno", "secondAxis devuelve " + ret);
                break;
            case 3:
                ret = GetRandomNumber(0, charArray.length - 1);
                break;
            case 4:
                ret = GetRandomNumber(0, charArray.length - word.length());
                break;
            case 5:
                ret = GetRandomNumber(0, charArray.length - word.length());
                break;
        }
        return ret;
    }

    /**
     * Writes the word's letters into charArray along the same path CheckWord tested. It overwrites
     * without checking, so it must follow a CheckWord call that returned true.
     */
    private void PlaceWord(int xAxis, int yAxis, String word, int direction) {
        Log.i("Bruno", "PlaceWord");
        switch (direction) {
            case 2:
                for (int i = 0; i < word.length(); i++) {
                    String letra = String.valueOf(word.charAt(i));
                    charArray[xAxis - i][yAxis + i] = letra.charAt(0);
                }
                break;
            case 3:
                for (int i = 0; i < word.length(); i++) {
                    String letra = String.valueOf(word.charAt(i));
                    charArray[xAxis + i][yAxis] = letra.charAt(0);
                }
                break;
            case 4:
                for (int i = 0; i < word.length(); i++) {
                    String letra = String.valueOf(word.charAt(i));
                    charArray[xAxis + i][yAxis + i] = letra.charAt(0);
                }
                break;
            case 5:
                for (int i = 0; i < word.length(); i++) {
                    String letra = String.valueOf(word.charAt(i));
                    charArray[xAxis][yAxis + i] = letra.charAt(0);
                }
                break;
        }
    }

    /**
     * Picks the first coordinate. For directions 2, 3 and 4 it is a value up to 14 minus length:
     * the column for direction 2, the row for directions 3 and 4. For direction 5 it is any row.
     */
    private int GetRandomStartPoint(int direction, int length) {
        int ret = 0;

        switch (direction) {
            case 2:
                ret = GetRandomNumber(0, charArray.length - length);
                Log.i("Bruno", "Randomstartpoint vale " + ret);
                break;
            case 3:
                ret = GetRandomNumber(0, charArray.length - length);
                break;
            case 4:
                ret = GetRandomNumber(0, charArray.length - length);
                break;
            case 5:
                ret = GetRandomNumber(0, charArray.length - 1);
                break;
        }

        return ret;

    }

    // Entero aleatorio entre minValue y maxValue, ambos incluidos
    private int GetRandomNumber(int minValue, int maxValue) {
        Random random = new Random();
        // Inclusive on both ends: GetRandomNumber(2, 5) is nextInt(4) + 2, giving 2..5.
        return random.nextInt(maxValue - minValue + 1) + minValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("Bruno", "Quitamos diálogo");
        // Called on every resume, not only the first.
        Utils.DismissDialog();
    }
}
