/*
 * Lists the events from the application's Almacen as image cards in a vertical RecyclerView, then
 * opens EventActivity for the chosen one. Both paths check connectivity first: the tap handler in
 * EventosViewHolder and the single-event shortcut in onCreate. Each passes the event id as the
 * "idEvento" extra and finishes this activity; without a connection both show the no-internet
 * dialog instead. Only the tap handler copies the event's two colours into Almacen and tints the
 * arrow drawables, so the shortcut launches EventActivity without updating them.
 */
package beldedor.solutions.teva.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.Evento;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.util.ArrayList;

public class EventListActivity extends AppCompatActivity
{
    private ArrayList<Evento> eventos;
    private LinearLayoutManager lManager;
    private RecyclerView rView;
    private MyRecyclerViewAdapter rvAdapter;
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_layout);

        setTitle(getString(R.string.selectevent));

        rView = findViewById(R.id.recyclerview);
        rView.setHasFixedSize(true);

        // The Application object is cast to Almacen, so the app must be declared with that class
        // or this throws ClassCastException. The adapter receives the same list reference.
        almacen = ((Almacen)getApplication());
        eventos = almacen.getEventosValidos();

        lManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);

        rView.setLayoutManager(lManager);

        rvAdapter = new MyRecyclerViewAdapter(eventos);

        rView.setAdapter(rvAdapter);

        // With a single event, open it directly.
        if(eventos.size() == 1)
        {
            // finish() only schedules the close, so onCreate keeps running and still sets up the
            // toolbar below in both branches.
            if (Utils.isInternetAvailable(EventListActivity.this))
            {
                int eventoid = eventos.get(0).getId();

                Intent intent = new Intent(this, EventActivity.class);
                Bundle args = new Bundle();
                args.putInt("idEvento",eventoid);
                intent.putExtras(args);
                startActivity(intent);
                finish();
            }
            else
            {
                Utils.ShowAlertDialogClose(getString(R.string.nointernet),EventListActivity.this, EventListActivity.this);
            }
        }


        Toolbar toolbar = findViewById(R.id.toolbar_top);

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.selectevent));
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null once setSupportActionBar has run. The built-in title is
        // hidden because the toolbar's own TextView shows the same text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this,R.color.backcolor));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_layout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_exit:
                // MainActivity is started without finishing this activity or adding Intent flags,
                // so this list stays on the back stack behind it.
                Intent startMain = new Intent(this, MainActivity.class);
                startActivity(startMain);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Declared as an inner class so its view holders can reach almacen and the enclosing
     * activity's methods, such as startActivity and finish.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.EventosViewHolder>
    {

        private ArrayList<Evento> eventos;

        public MyRecyclerViewAdapter(ArrayList<Evento> eventos)
        {
            this.eventos = eventos;
        }


        @Override
        public EventosViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View cardView = inflater.inflate(R.layout.event_list_recyclerview_item, parent, false);
            EventosViewHolder holder = new EventosViewHolder(cardView);
            return holder;
        }

        @Override
        public void onBindViewHolder(EventosViewHolder holder, int pos)
        {
            Evento evento = eventos.get(pos);
            holder.bindEvento(evento);
        }

        @Override
        public int getItemCount() {
            return eventos.size();
        }

        public class EventosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Holders are recycled, so this field refers to the event last bound to this holder,
             * and that is the one onClick acts on.
             */
            private Evento evento;
            private ImageView imagen;

            private EventosViewHolder(View itemView)
            {
                super(itemView);

                imagen = itemView.findViewById(R.id.imagen);
                itemView.setOnClickListener(this);

            }

            private void bindEvento(Evento evento)
            {
                this.evento=evento;

                Uri imageurl = Uri.parse(evento.getImageRoute());

                // Picasso loads the image asynchronously and sets it on the card's ImageView when
                // ready. On a recycled holder, a new into() on the same view replaces the earlier
                // pending request.
                Picasso.get().load(imageurl).into(imagen);
            }

            @Override
            public void onClick(View v)
            {
                if (Utils.isInternetAvailable(EventListActivity.this))
                {
                    int eventoid = evento.getId();

                    // The colours are stored in the shared Almacen before this activity finishes,
                    // so they remain available after this screen is gone.
                    almacen.setBgColor(evento.getBgColor());
                    almacen.setColor(evento.getColor());

                    // Color.parseColor throws IllegalArgumentException unless the stored string is
                    // a valid colour such as "#1A2B3C". With MULTIPLY each pixel is multiplied by
                    // that colour channel by channel, so a white arrow pixel becomes exactly
                    // #1A2B3C and a black one stays black.
                    getDrawable(R.drawable.atras).setColorFilter(Color.parseColor(almacen.getBgColor()), PorterDuff.Mode.MULTIPLY);
                    getDrawable(R.drawable.adelante).setColorFilter(Color.parseColor(almacen.getBgColor()), PorterDuff.Mode.MULTIPLY);

                    Intent intent = new Intent(EventListActivity.this, EventActivity.class);
                    Bundle args = new Bundle();
                    args.putInt("idEvento",eventoid);
                    intent.putExtras(args);
                    startActivity(intent);
                    finish();

                }
                else
                {
                    Utils.ShowAlertDialogClose(getString(R.string.nointernet),EventListActivity.this, EventListActivity.this);
                }
            }
        }
    }
}
