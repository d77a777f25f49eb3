package com.zalnovex.masokaraoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.daldetro.masokaraoke.R;
import com.zalnovex.masokaraoke.model.Karaoke;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<Integer> masos(ListView list) {
        List<Integer> masos = new ArrayList<Integer>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            masos.add(((Karaoke) list.getAdapter().getItem(i)).getMaso());
        }
        return masos;
    }

    private List<Integer> shown() {
        return masos((ListView) activity.findViewById(R.id.lvHome));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
    }

    @Test
    public void startShowsArirangList() {
        assertEquals(Arrays.asList(50101, 50102, 50103, 50104, 50105, 50106, 50107, 50108), shown());
        assertEquals("Arirang", text(R.id.tvTitle));
        assertEquals(Arrays.asList("58", "57", "56", "55", "54"), Arrays.asList(text(R.id.tvVol1), text(R.id.tvVol2),
                text(R.id.tvVol3), text(R.id.tvVol4), text(R.id.tvVol5)));
    }
}
