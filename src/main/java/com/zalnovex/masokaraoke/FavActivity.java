/*
 * Lists, through AdapterHome, the rows DatabaseHelper.getListFav returns for the title string
 * passed as the "data" extra. Tapping a row opens TTBaiHatActivity with that Karaoke object, the
 * same title and an "ischeck" value of "1".
 */
package com.zalnovex.masokaraoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zalnovex.masokaraoke.adapter.AdapterHome;
import com.zalnovex.masokaraoke.model.Karaoke;
import com.zalnovex.masokaraoke.sqLite.DatabaseHelper;
import com.daldetro.masokaraoke.R;

import java.util.ArrayList;

public class FavActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        final String title = getIntent().getStringExtra("data");
        // Final so the click listener below can read it; the rows are loaded on the main thread
        // during onCreate.
        final ArrayList<Karaoke> lstFav = new DatabaseHelper(this).getListFav(title);

        ListView lvFav = findViewById(R.id.lvFav);
        lvFav.setAdapter(new AdapterHome(this, lstFav, title));
        lvFav.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(FavActivity.this, TTBaiHatActivity.class);
                // Karaoke is Serializable, which lets it travel as an extra; position indexes
                // lstFav directly because the adapter was built from that same list.
                i.putExtra("data", lstFav.get(position));
                i.putExtra("title", title);
                i.putExtra("ischeck", "1");
                startActivity(i);
            }
        });
    }
}
