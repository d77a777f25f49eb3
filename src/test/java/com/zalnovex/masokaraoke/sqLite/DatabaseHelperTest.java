/*
 * Checks the database helper's queries against a copy of the shipped asset database. It also
 * checks the home adapter's filter on one catalogue, and the main screen's first run, which
 * creates the database file. The Arirang results match the volume and genre results that
 * MainActivityTest sees on screen.
 */
package com.zalnovex.masokaraoke.sqLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.daldetro.masokaraoke.R;
import com.zalnovex.masokaraoke.MainActivity;
import com.zalnovex.masokaraoke.MainActivityTest;
import com.zalnovex.masokaraoke.adapter.AdapterHome;
import com.zalnovex.masokaraoke.model.Karaoke;
import com.zalnovex.masokaraoke.until.Constrant;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * Robolectric gives each test fresh app storage, so the database file starts absent in every
     * test.
     */
    private Context context = RuntimeEnvironment.getApplication();

    /**
     * Copies the asset into the app's database path before the helper is built, so the helper
     * opens the shipped data. mkdirs is needed because the databases folder may not exist yet.
     * Files.copy fails if the target exists, so this runs at most once per test. The source path
     * is relative to the project folder that the tests run from.
     */
    private DatabaseHelper shipped() throws Exception {
        File db = context.getDatabasePath(DatabaseHelper.DBNAME);
        db.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/kokv1.db").toPath(), db.toPath());
        return new DatabaseHelper(context);
    }

    private static List<Integer> masos(List<Karaoke> list) {
        List<Integer> masos = new ArrayList<Integer>();
        for (Karaoke k : list) {
            masos.add(k.getMaso());
        }
        return masos;
    }

    @Test
    public void getListSelectJoinsVolumeAndSelect() throws Exception {
        DatabaseHelper helper = shipped();
        // The second argument is a volume clause and the third a select clause, passed with a
        // leading space and in parentheses. Empty strings apply no filter. Both together
        // intersect: v = 58 gives 50101 and 50107, and adding g = 1 leaves 50101.
        assertEquals(8, helper.getListSelect(Constrant.ARIRANG, "", "").size());
        assertEquals(Arrays.asList(50101, 50107), masos(helper.getListSelect(Constrant.ARIRANG, " (v = 58)", "")));
        assertEquals(Arrays.asList(50107), masos(helper.getListSelect(Constrant.ARIRANG, "", " (lan = 1)")));
        assertEquals(Arrays.asList(50101), masos(helper.getListSelect(Constrant.ARIRANG, " (v = 58)", " (g = 1)")));
    }

    @Test
    public void getListFavAndCaSi() throws Exception {
        DatabaseHelper helper = shipped();
        // California starts with no favourites. Setting fav to 1 on row 2 makes song 60202 its
        // only favourite.
        assertTrue(helper.getListFav(Constrant.CALIFORNIA).isEmpty());
        helper.update_byID(2, Constrant.CALIFORNIA, 1);
        assertEquals(Arrays.asList(60202), masos(helper.getListFav(Constrant.CALIFORNIA)));
        assertEquals(Arrays.asList(50108), masos(helper.getListCaSi(Constrant.ARIRANG, "D'Artagnan Vũ")));
        assertEquals(Arrays.asList(60201, 60207), masos(helper.getListCaSi(Constrant.CALIFORNIA, "Anh Tú")));
        // The singer lookup matches the exact name: the lower-case form finds nothing.
        assertTrue(helper.getListCaSi(Constrant.CALIFORNIA, "anh tú").isEmpty());
    }

    @Test
    public void filterOnEmptyTextAndNoMatch() throws Exception {
        ArrayList<Karaoke> shown = shipped().getListSelect(Constrant.MUSICCORE, "", "");
        AdapterHome adapter = new AdapterHome(context, shown, Constrant.MUSICCORE);
        adapter.filter("zzz");
        assertEquals(0, adapter.getCount());
        adapter.filter("");
        // The assertion reads the list handed to the adapter rather than the adapter's count.
        // After "zzz" empties the view, empty text puts all six MusicCore songs back into that
        // same list.
        assertEquals(Arrays.asList(70301, 70302, 70303, 70304, 70305, 70306), masos(shown));
    }

    @Test
    public void firstRunCopiesAssetOnce() {
        File db = context.getDatabasePath(DatabaseHelper.DBNAME);
        // The file is absent at the start, so the activity's first run must create it.
        assertFalse(db.exists());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.idle(200);
        assertTrue(db.exists());
        ListView lvHome = (ListView) activity.findViewById(R.id.lvHome);
        // The like on row 0 must survive the "all" tab's reload. The reloaded first item then
        // reads fav 1 from the created database.
        lvHome.getAdapter().getView(0, null, lvHome).findViewById(R.id.checkFav).performClick();
        activity.findViewById(R.id.relAll).performClick();
        MainActivityTest.idle(100);
        assertEquals(1, ((Karaoke) lvHome.getAdapter().getItem(0)).getFav());
    }
}
