/*
 * Drives the main karaoke screen under Robolectric and checks what it lists after each user
 * action: drawer catalogue choice, volume tabs, the genre dialog, search, hearts, and row clicks
 * that start other screens. Every test starts from the activity built and idled in start(). It
 * reads results through shown(), which maps the home list's adapter to song numbers, and through
 * fav(), which reads the fav column straight from the app's database file. The catalogue menu and
 * the "all" tab are followed by idle() before the list is read, while the single-volume tabs, the
 * genre dialog, search and hearts are read at once. idle() is also called from DatabaseHelperTest.
 */
package com.zalnovex.masokaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldetro.masokaraoke.R;
import com.google.android.gms.ads.AdView;
import com.zalnovex.masokaraoke.model.Karaoke;
import com.zalnovex.masokaraoke.until.Constrant;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /**
     * Runs every task already queued on the paused main looper, then advances the clock by ms so
     * tasks posted with a delay up to ms also run.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The null check sits in the loop condition, so a list with no adapter yet gives an empty list
     * instead of throwing. The method is static so the favourites and song screens' lists can use
     * it too.
     */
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
        // setup() takes the activity through create, start and resume before the 200 ms idle.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
    }

    @Test
    public void startShowsArirangList() {
        // Arirang is the catalogue shown at start, with eight songs numbered 50101 to 50108 and
        // volume tabs labelled from 58 down to 54.
        assertEquals(Arrays.asList(50101, 50102, 50103, 50104, 50105, 50106, 50107, 50108), shown());
        assertEquals("Arirang", text(R.id.tvTitle));
        assertEquals(Arrays.asList("58", "57", "56", "55", "54"), Arrays.asList(text(R.id.tvVol1), text(R.id.tvVol2),
                text(R.id.tvVol3), text(R.id.tvVol4), text(R.id.tvVol5)));
        ListView lvHome = (ListView) activity.findViewById(R.id.lvHome);
        View layBot2 = activity.findViewById(R.id.layBot2);
        // A real layout pass must have given the list rows and a height, with the bottom bar laid
        // out entirely below it.
        assertTrue(lvHome.getHeight() > 0 && lvHome.getChildCount() > 0);
        assertTrue(layBot2.getHeight() > 0 && layBot2.getTop() >= lvHome.getBottom());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The genre choice is the row position in the latest dialog, which must close itself after the
     * click. The view is passed as null because only the position and id reach the click listener.
     */
    private void pickGenre(int position) {
        click(R.id.imgTopRight);
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView lvDialog = (ListView) popup.findViewById(R.id.lvDialog);
        lvDialog.performItemClick(null, position, position);
        assertFalse(popup.isShowing());
    }

    /**
     * The drawer list must be visible before the click and gone after it. The 200 ms idle lets the
     * chosen catalogue load before the caller reads the list.
     */
    private void pickCatalogue(int position) {
        click(R.id.imgTopLeft);
        ListView lvMenu = (ListView) activity.findViewById(R.id.lvMenu);
        assertEquals(View.VISIBLE, lvMenu.getVisibility());
        lvMenu.performItemClick(null, position, position);
        assertEquals(View.GONE, lvMenu.getVisibility());
        idle(200);
    }

    /**
     * Opens the app's database file read-only and returns the fav value of one row. The table name
     * is joined into the SQL as given, while the id is bound as a parameter. In Arirang, list
     * position p holds row id p + 1, so position 2 is row 3.
     */
    static int fav(android.content.Context context, String table, int id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("kokv1.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select fav from " + table + " where id = ?", new String[] { id + "" });
        cursor.moveToFirst();
        int fav = cursor.getInt(0);
        cursor.close();
        db.close();
        return fav;
    }

    /**
     * Builds a fresh row view with no view to recycle and returns its heart icon, so clicks on it
     * act on that position's item.
     */
    static ImageView heart(ListView list, int position) {
        return (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.checkFav);
    }

    @Test
    public void drawerShowsEachCatalogue() {
        // Drawer positions 1, 2 and 3 are California, MusicCore and Viet KTV. Each switch changes
        // the title, the first and fifth volume labels, and the song list.
        pickCatalogue(1);
        assertEquals("California", text(R.id.tvTitle));
        assertEquals("20", text(R.id.tvVol1));
        assertEquals("16", text(R.id.tvVol5));
        assertEquals(Arrays.asList(60201, 60202, 60203, 60204, 60205, 60206, 60207), shown());
        pickCatalogue(2);
        assertEquals("MusicCore", text(R.id.tvTitle));
        assertEquals("92", text(R.id.tvVol1));
        assertEquals("84", text(R.id.tvVol5));
        assertEquals(Arrays.asList(70301, 70302, 70303, 70304, 70305, 70306), shown());
        pickCatalogue(3);
        assertEquals("Viet KTV", text(R.id.tvTitle));
        assertEquals("95", text(R.id.tvVol1));
        assertEquals("86", text(R.id.tvVol5));
        assertEquals(Arrays.asList(80401, 80402, 80403, 80404, 80405, 80406), shown());
    }

    @Test
    public void volumeTabsFilterAndCombineWithGenre() {
        // rel1 is the first volume tab, 58, which matches 50101 and 50107. rel5 is volume 54,
        // which matches only 50105.
        click(R.id.rel1);
        assertEquals(Arrays.asList(50101, 50107), shown());
        click(R.id.rel5);
        assertEquals(Arrays.asList(50105), shown());
        // Only the "all" tab is given an idle before the count is read.
        click(R.id.relAll);
        idle(100);
        assertEquals(8, shown().size());
        // Genre 8 alone gives 50107, so with volume 58 only 50107 remains. Genre and volume
        // filters therefore intersect.
        pickGenre(8);
        click(R.id.rel1);
        assertEquals(Arrays.asList(50107), shown());
    }

    @Test
    public void tabChosenBeforeFirstLoad() {
        // A second activity is built, and its tab is clicked before any idle. The volume choice
        // must still apply once the first load finishes.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.rel1);
        idle(200);
        assertEquals(Arrays.asList(50101, 50107), shown());
    }

    @Test
    public void genreMenuFiltersEachChoice() {
        // The index of each expected list is the dialog position. Choices 6 and 8 both match only
        // 50107.
        List<List<Integer>> expected = Arrays.asList(
                Arrays.asList(50101, 50102, 50103, 50104, 50105, 50106, 50107, 50108),
                Arrays.asList(50101, 50102, 50107, 50108), Arrays.asList(50102), Arrays.asList(50103),
                Arrays.asList(50104), Arrays.asList(50105), Arrays.asList(50107), Arrays.asList(50106),
                Arrays.asList(50107));
        // Walking from the last choice down to 0 makes each pick replace a different genre. It
        // ends on choice 0, which restores all eight songs.
        for (int position = expected.size() - 1; position >= 0; position--) {
            pickGenre(position);
            assertEquals("choice " + position, expected.get(position), shown());
        }
        // The genre dialog also filters the other catalogues: choice 5 in California gives 60206,
        // and choice 2 in Viet KTV gives 80402.
        pickCatalogue(1);
        pickGenre(5);
        assertEquals(Arrays.asList(60206), shown());
        pickCatalogue(3);
        pickGenre(2);
        assertEquals(Arrays.asList(80402), shown());
    }

    @Test
    public void searchFiltersAndCloseRestores() {
        // Opening search hides the top bar, relTop, behind the search bar, relSearch.
        click(R.id.imgSearch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relSearch).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relTop).getVisibility());
        EditText edtSearch = (EditText) activity.findViewById(R.id.edtSearch);
        // The list is read right after setText with no idle, so filtering happens on each text
        // change.
        edtSearch.setText("SONG");
        assertEquals(Arrays.asList(50103), shown());
        edtSearch.setText("hien");
        assertEquals(Arrays.asList(50104), shown());
        // Closing search clears the text and brings back the top bar and all eight songs.
        click(R.id.imgClose);
        assertEquals("", edtSearch.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relTop).getVisibility());
        assertEquals(8, shown().size());
    }

    @Test
    public void heartTogglesIconAndDatabase() {
        ListView lvHome = (ListView) activity.findViewById(R.id.lvHome);
        // Position 2 is song 50103, row id 3. Its icon starts off, and each click flips both the
        // drawable and the stored fav value.
        ImageView heart = heart(lvHome, 2);
        assertEquals(R.drawable.ic_like_off, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.ic_like_on, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(1, fav(activity, Constrant.ARIRANG, 3));
        heart.performClick();
        assertEquals(R.drawable.ic_like_off, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(0, fav(activity, Constrant.ARIRANG, 3));
    }

    @Test
    public void favouritesScreenListsLikedSongs() {
        ListView lvHome = (ListView) activity.findViewById(R.id.lvHome);
        // Liking positions 0 and 3 marks row ids 1 and 4, which are songs 50101 and 50104.
        heart(lvHome, 0).performClick();
        heart(lvHome, 3).performClick();
        click(R.id.imgFav);
        // The favourites screen is built from the intent the main screen started, so it sees the
        // same database.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavActivity.class.getName(), intent.getComponent().getClassName());
        FavActivity fav = Robolectric.buildActivity(FavActivity.class, intent).setup().get();
        ListView lvFav = (ListView) fav.findViewById(R.id.lvFav);
        assertEquals(Arrays.asList(50101, 50104), masos(lvFav));
        // Unliking the first favourite clears row 1 only and leaves row 4 liked.
        heart(lvFav, 0).performClick();
        assertEquals(0, fav(activity, Constrant.ARIRANG, 1));
        assertEquals(1, fav(activity, Constrant.ARIRANG, 4));
    }

    @Test
    public void rowOpensSongScreen() {
        ListView lvHome = (ListView) activity.findViewById(R.id.lvHome);
        // Row position 1 is song 50102. The song screen shows its number, name, intro, author and
        // "V 57", and its lvCaSi list holds 50101 and 50102.
        lvHome.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TTBaiHatActivity song = Robolectric.buildActivity(TTBaiHatActivity.class, intent).setup().get();
        assertEquals("50102", ((TextView) song.findViewById(R.id.tvMaso)).getText().toString());
        assertEquals("Gió Đêm REMIX", ((TextView) song.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Đêm nay gió về ngang qua", ((TextView) song.findViewById(R.id.tvIntro)).getText().toString());
        assertEquals("Minh Khang", ((TextView) song.findViewById(R.id.tvAuthor)).getText().toString());
        assertEquals("V 57", ((TextView) song.findViewById(R.id.tvVol)).getText().toString());
        assertEquals(Arrays.asList(50101, 50102), masos((ListView) song.findViewById(R.id.lvCaSi)));
    }

    @Test
    public void bannerAddedAndFifthSongStillOpens() {
        ViewGroup layBot2 = (ViewGroup) activity.findViewById(R.id.layBot2);
        // The banner is the first child of the bottom bar.
        assertTrue(layBot2.getChildAt(0) instanceof AdView);
        // The test sets the static click counter itself, so the result does not depend on clicks
        // made earlier in the run. After this fifth click the counter must read 5, and the song
        // screen must still start.
        Constrant.clickIntent = 4;
        ((ListView) activity.findViewById(R.id.lvHome)).performItemClick(null, 0, 0);
        assertEquals(5, Constrant.clickIntent);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTBaiHatActivity.class.getName(), intent.getComponent().getClassName());
    }
}
