/*
 * Hosts the song list: a menu ListView of four entries maps each position to a table name in
 * tables, and displayView puts a new FragmentHome carrying that name into frame_container.
 * Choosing an entry hides the menu, and the static openDrawer shows it again, so code without a
 * reference to the activity can reopen it. Both static views point at the views of the most
 * recently created instance.
 */
package com.zalnovex.masokaraoke;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zalnovex.masokaraoke.adapter.AdapterMenu;
import com.zalnovex.masokaraoke.fragment.FragmentHome;
import com.zalnovex.masokaraoke.model.NavDrawerItem;
import com.zalnovex.masokaraoke.until.Constrant;
import com.daldetro.masokaraoke.R;

import java.util.ArrayList;

public class MainActivity extends Activity {
    /**
     * Public and static, so any class can reach the top bar of the latest MainActivity.
     */
    public static View topLayout;
    private static ListView lvMenu;
    /**
     * Order must match the menu entries added in onCreate: tapping the third entry, the MusicCore
     * label, picks tables[2].
     */
    private String[] tables = new String[] { Constrant.ARIRANG, Constrant.CALIFORNIA, Constrant.MUSICCORE, Constrant.VIETKTV };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        topLayout = findViewById(R.id.layTop);
        lvMenu = findViewById(R.id.lvMenu);

        ArrayList<NavDrawerItem> list = new ArrayList<NavDrawerItem>();
        list.add(new NavDrawerItem(getString(R.string.tv_arirang), R.drawable.ic_catalogue));
        list.add(new NavDrawerItem(getString(R.string.tv_caniofornia), R.drawable.ic_catalogue));
        list.add(new NavDrawerItem(getString(R.string.tv_MusicCore), R.drawable.ic_catalogue));
        list.add(new NavDrawerItem(getString(R.string.tv_vietktv), R.drawable.ic_catalogue));
        lvMenu.setAdapter(new AdapterMenu(this, list));
        lvMenu.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayView(tables[position]);
                lvMenu.setVisibility(View.GONE);
            }
        });

        // Only on first creation; after a recreation the fragment manager restores the fragment it
        // already held.
        if (savedInstanceState == null) {
            displayView(Constrant.ARIRANG);
        }
    }

    public static void openDrawer() {
        lvMenu.setVisibility(View.VISIBLE);
    }

    private void displayView(String title) {
        FragmentHome fragment = new FragmentHome();
        Bundle bundle = new Bundle();
        // The table name goes into the arguments under "data" as a Serializable String.
        bundle.putSerializable("data", title);
        fragment.setArguments(bundle);
        // replace removes whatever fragment was in frame_container, so only one list shows at a
        // time.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
