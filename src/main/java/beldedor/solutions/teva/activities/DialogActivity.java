/*
 * Takes three string extras from the launching Intent, "title", "text" and "imagen", and hands
 * them to Utils.ShowAlertDialog. Any extra that is absent arrives as null, because getStringExtra
 * returns null for missing keys.
 */
package beldedor.solutions.teva.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Utils;

public class DialogActivity extends AppCompatActivity {

    private String title;
    private String text;
    private String imagen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_layout);

        this.title = getIntent().getStringExtra("title");
        this.text = getIntent().getStringExtra("text");
        this.imagen = getIntent().getStringExtra("imagen");

        Utils.ShowAlertDialog(title, text, imagen, this);

    }
}
