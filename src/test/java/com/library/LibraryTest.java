/*
 * Robolectric tests for the shared library layer, all run against the application the runner
 * provides. They check that ConfigBuilder round-trips a config and rejects other objects, that
 * JsonConvert fills fields of each type, how StringHelper treats edge inputs, and that Preference
 * values persist across getInstance calls. Further tests cover adapter selection and child lookup,
 * the height banners derive from their width, and the intents AndroidApplication starts for
 * sharing and rating. No state is shared between tests beyond that application and its stored
 * preferences.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.library.adapters.BaseExpandableAdapter;
import com.library.adapters.BaseListAdapter;
import com.library.api.ApiConfig;
import com.library.api.ConfigBuilder;
import com.library.entity.AndroidApplication;
import com.library.entity.BaseEntity;
import com.library.entity.Preference;
import com.library.utl.JsonConvert;
import com.library.utl.StringHelper;
import com.zalnovex.masokaraoke.until.BannerButton7;
import com.zalnovex.masokaraoke.until.BannerImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * The runner's application; Preference, the adapters and the banner views all take it as their
     * Context.
     */
    private Application app = RuntimeEnvironment.getApplication();

    /**
     * Extends BaseEntity so it can be an adapter element type here and a nested JSON object in
     * Song.
     */
    public static class Item extends BaseEntity {
        int id;
        String name;
    }

    /**
     * Target for JsonConvert with one field of each kind the converter must handle: int, String,
     * boolean, long, boxed Double, double, float, a nested object and a list of objects. The JSON
     * has no key for missing, so its initial value 7 must survive.
     */
    public static class Song {
        int id;
        String title;
        boolean hot;
        long plays;
        Double score;
        double rating;
        float volume;
        Item author;
        ArrayList<Item> singers;
        int missing = 7;
    }

    @Test
    public void configBuilderRoundTrip() throws Exception {
        ApiConfig config = new ApiConfig();
        config.setAppid("app");
        config.setPrivate_key("key");
        config.setUrl("http://localhost:8089/");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeConfig reports success with true, and the bytes it wrote are read back field by
        // field below.
        assertTrue(new ConfigBuilder().writeConfig(config, out));
        ApiConfig read = new ConfigBuilder().readConfig(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("app", read.getAppid());
        assertEquals("key", read.getPrivate_key());
        assertEquals("http://localhost:8089/", read.getUrl());
        ByteArrayOutputStream other = new ByteArrayOutputStream();
        ObjectOutputStream objOut = new ObjectOutputStream(other);
        objOut.writeObject("not a config");
        objOut.close();
        // A stream holding a serialized String instead of an ApiConfig must make readConfig return
        // null rather than throw.
        assertNull(new ConfigBuilder().readConfig(new ByteArrayInputStream(other.toByteArray())));
    }

    @Test
    public void jsonConvertFillsFields() throws Exception {
        // plays is 12345678901, above the int maximum of 2147483647, so it only comes through
        // intact if the converter reads it as a long.
        Song song = JsonConvert.DeserializeObject(Song.class, new JSONObject("{\"id\":3,\"title\":\"Phố Cũ\",\"hot\":true,"
                + "\"plays\":12345678901,\"score\":4.5,\"rating\":3.5,\"volume\":0.25,\"author\":{\"id\":9,\"name\":\"Lan\"},"
                + "\"singers\":[{\"id\":1,\"name\":\"A\"},{\"id\":2,\"name\":\"B\"}]}"));
        assertEquals(3, song.id);
        assertEquals("Phố Cũ", song.title);
        assertTrue(song.hot);
        assertEquals(12345678901L, song.plays);
        // Delta 0 demands exact values; 4.5, 3.5 and 0.25 are exactly representable in binary, so
        // no tolerance is needed.
        assertEquals(4.5, song.score, 0);
        assertEquals(3.5, song.rating, 0);
        assertEquals(0.25f, song.volume, 0);
        assertEquals("Lan", song.author.name);
        // Index 1 is the second JSON element, whose id is 2, showing that list order is kept.
        assertEquals(2, song.singers.get(1).id);
        assertEquals(7, song.missing);
    }

    @Test
    public void stringHelper() {
        assertEquals("Karaoke", StringHelper.ToUpperCaseFirstChar("karaoke"));
        // A one-character input covers the case with no remainder after the first character.
        assertEquals("A", StringHelper.ToUpperCaseFirstChar("a"));
        assertTrue(StringHelper.IsEmptyOrNull(null));
        assertTrue(StringHelper.IsEmptyOrNull(""));
        // A single space counts as non-empty, so no trimming happens.
        assertFalse(StringHelper.IsEmptyOrNull(" "));
    }

    @Test
    public void preferenceSurvivesNewInstance() {
        // Each setter goes through a fresh getInstance call, so the values must live in the
        // preference store and not only in one object.
        Preference.getInstance(app).setRegisterDevice(true);
        Preference.getInstance(app).setTitleNotify("Tiêu đề");
        Preference.getInstance(app).setTextNotify("Nội dung");
        Preference again = Preference.getInstance(app);
        assertTrue(again.getRegisterDevice());
        assertEquals("Tiêu đề", again.getTitleNotify());
        assertEquals("Nội dung", again.getTextNotify());
    }

    @Test
    public void listAdaptersSelectAndLookUp() {
        final ArrayList<Item> clicked = new ArrayList<Item>();
        // The anonymous subclass supplies only getViewBy; the click below only selects a row if
        // getView attaches the adapter's own handler to the view it returns.
        BaseListAdapter<Item> list = new BaseListAdapter<Item>(app) {
            public View getViewBy(int position, View convertView, ViewGroup parent) {
                return new View(context);
            }
        };
        ArrayList<Item> items = new ArrayList<Item>(Arrays.asList(new Item(), new Item(), new Item()));
        list.setListData(items);
        list.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Item>() {
            public void onClick(Item item) {
                clicked.add(item);
            }
        });
        // Clicking the third row must record it as selected, with index 2 and the very same
        // object, and call the listener exactly once with it.
        list.getView(2, null, null).performClick();
        assertEquals(2, list.getItemSelectedIndex());
        assertSame(items.get(2), list.getItemSelected());
        assertEquals(Arrays.asList(items.get(2)), clicked);

        // Group 0 gets one child and group 1 gets a fresh Item plus items[0], so getChild(1, 1)
        // must return that exact object.
        final ArrayList<ArrayList<Item>> children = new ArrayList<ArrayList<Item>>();
        children.add(new ArrayList<Item>(Arrays.asList(new Item())));
        children.add(new ArrayList<Item>(Arrays.asList(new Item(), items.get(0))));
        BaseExpandableAdapter<Item, Item> groups = new BaseExpandableAdapter<Item, Item>(app) {
            public ArrayList<Item> getListChild(int groupPosition) {
                return children.get(groupPosition);
            }

            public long getChildId(Item t) {
                return t.id;
            }

            // Views are never requested in this test, so null is enough.
            public View getChildView(int g, int c, boolean last, View convertView, ViewGroup parent) {
                return null;
            }

            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            public View getGroupView(int g, boolean expanded, View convertView, ViewGroup parent) {
                return null;
            }
        };
        // Only the first two items become groups, so the group count is 2 and getGroupAt(1) is
        // items[1].
        groups.setListData(new ArrayList<Item>(items.subList(0, 2)));
        assertEquals(2, groups.getGroupCount());
        assertEquals(1, groups.getChildrenCount(0));
        assertEquals(2, groups.getChildrenCount(1));
        assertSame(items.get(0), groups.getChild(1, 1));
        assertSame(items.get(1), groups.getGroupAt(1));
    }

    @Test
    public void bannersKeepTheirRatio() {
        // With an exact width and an unspecified height each banner must derive its height from
        // its width: 500 wide gives 200 tall, a 2:5 ratio, and 200 wide gives 300 tall, a 3:2
        // ratio.
        BannerButton7 button = new BannerButton7(app);
        button.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(200, button.getMeasuredHeight());
        BannerImageView image = new BannerImageView(app);
        image.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(300, image.getMeasuredHeight());
    }

    @Test
    public void shareSendsLinkRatingOpensMarketOrWebAndInstalledChecksPackage() {
        AndroidApplication application = AndroidApplication.getInstance();
        // share must start an ACTION_SEND intent whose text is the store page for the app's
        // package.
        application.share();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.daldetro.masokaraoke", share.getStringExtra(Intent.EXTRA_TEXT));
        application.rating();
        // Without activity checks, the first rating intent is simply recorded, with a
        // market-scheme link to the same package.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.daldetro.masokaraoke", market.getDataString());
        // From here Robolectric rejects intents that no activity resolves, so the market intent
        // fails and rating must fall back to the http store page, which the browser registered
        // below can handle.
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // A dummy component with a default-category ACTION_VIEW filter for http gives that
        // fallback intent a target.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("web.browser", "web.browser.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("web.browser", "web.browser.Main"), web);
        application.rating();
        assertEquals("http://play.google.com/store/apps/details?id=com.daldetro.masokaraoke",
                shadowOf(app).getNextStartedActivity().getDataString());
        // The test app's own package counts as installed; an unknown name does not.
        assertTrue(application.installed("com.daldetro.masokaraoke"));
        assertFalse(application.installed("no.such.app"));
    }
}
