/*
 * Shows one song's number, title, intro, author and V value from the Karaoke in the "data" extra,
 * then lists through AdapterHome the rows DatabaseHelper.getListCaSi returns for the "title" extra
 * and that song's author.
 */
package com.zalnovex.masokaraoke;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.masokaraoke.adapter.AdapterHome;
import com.zalnovex.masokaraoke.model.Karaoke;
import com.zalnovex.masokaraoke.sqLite.DatabaseHelper;
import com.daldetro.masokaraoke.R;

public class TTBaiHatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttbaihat);
        // The cast requires a Karaoke under "data", as FavActivity sends.
        Karaoke karaoke = (Karaoke) getIntent().getSerializableExtra("data");
        String title = getIntent().getStringExtra("title");

        ((TextView) findViewById(R.id.tvMaso)).setText(karaoke.getMaso() + "");
        ((TextView) findViewById(R.id.tvName)).setText(karaoke.getTitle());
        ((TextView) findViewById(R.id.tvIntro)).setText(karaoke.getIntro());
        ((TextView) findViewById(R.id.tvAuthor)).setText(karaoke.getAuthor());
        ((TextView) findViewById(R.id.tvVol)).setText("V " + karaoke.getV());

        ListView lvCaSi = findViewById(R.id.lvCaSi);
        // The same title goes to the adapter, matching what FavActivity passes it.
        lvCaSi.setAdapter(new AdapterHome(this, new DatabaseHelper(this).getListCaSi(title, karaoke.getAuthor()), title));
    }
}
