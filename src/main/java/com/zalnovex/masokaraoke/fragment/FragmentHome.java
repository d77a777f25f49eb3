/*
 * Shows a karaoke song list for the source named by the "data" argument, read from a bundled
 * SQLite database, with an "all" tab, five volume tabs, a per-source genre popup, a search box and
 * AdMob banner and interstitial ads. Two filter strings are kept in fields and passed together to
 * getDataSQLite on every reload: vol, set by the tabs, and select, set by the popup. A tab
 * therefore keeps the current genre, and a genre choice resets the tab to "all". Every caller
 * clears lstkaraokeChange and shows the loading indicator before getDataSQLite appends the query
 * result and installs a fresh AdapterHome. The fragment also binds the activity's own top bar,
 * search, favourites and drawer views, so those listeners are replaced each time the view is
 * created.
 */
package com.zalnovex.masokaraoke.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.masokaraoke.FavActivity;
import com.zalnovex.masokaraoke.MainActivity;
import com.zalnovex.masokaraoke.TTBaiHatActivity;
import com.zalnovex.masokaraoke.adapter.AdapterHome;
import com.zalnovex.masokaraoke.adapter.AdapterMenu;
import com.zalnovex.masokaraoke.model.Karaoke;
import com.zalnovex.masokaraoke.model.NavDrawerItem;
import com.zalnovex.masokaraoke.sqLite.DatabaseHelper;
import com.zalnovex.masokaraoke.until.Constrant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daldetro.masokaraoke.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The six tab views and relFragmentHome send their taps to onClick; relFragmentHome matches no
 * case and falls to default, so its tap does nothing.
 */
public class FragmentHome extends BaseFragment implements OnClickListener {
	private ListView lvHome;
	ListView listMenu;
	private LinearLayout loadData;
	private AdapterHome adapterHome;
	private AdapterMenu adapterMenu;
	private String title;
	/**
	 * Holds the latest query result; getDataSQLite reassigns it, and its rows are copied by
	 * reference into lstkaraokeChange.
	 */
	private ArrayList<Karaoke> lstkaraokes = new ArrayList<Karaoke>();
	/**
	 * The list behind AdapterHome and behind the item click lookup. Adapters keep this same
	 * object, so it is cleared and refilled rather than replaced.
	 */
	private ArrayList<Karaoke> lstkaraokeChange = new ArrayList<Karaoke>();
	private ArrayList<NavDrawerItem> list;
	private DatabaseHelper mDBHelper;
	private RelativeLayout relAll, rel1, rel2, rel3, rel4, rel5,
			relFragmentHome;
	private TextView tvColorAll, tvColor1, tvColor2, tvColor3, tvColor4,
			tvColor5;
	/**
	 * The five values shown on tabs 1 to 5 and used to build vol. The initializer matches the
	 * ARIRANG branch, so an unrecognised title keeps these values.
	 */
	private int[] volumes = new int[] { 58, 57, 56, 55, 54 };
	private RelativeLayout relTop, relSearch;
	private EditText edtSearch;
	private ImageView imgSearch, imgClose, imgFav, imgTopRight;
	private TextView tvVolAll, tvVol1, tvVol2, tvVol3, tvVol4, tvVol5;
	/**
	 * The volume condition of the current tab, for example " (v = 58)", or empty for the "all"
	 * tab.
	 */
	private String vol = "";
	/**
	 * The genre condition from the popup, for example " (g = 4)", or empty for the whole list. It
	 * survives tab changes.
	 */
	private String select = "";
	Dialog dialog;
	InputMethodManager imm;
	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * Kept in a field so onDestroyView can remove the same instance from the activity's search
	 * box.
	 */
	private TextWatcher searchWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument must be a non-null String, because onCreateView and popup call title.equals
		// without a null check.
		title = (String) getArguments().getSerializable("data");
		System.out.println("title--" + title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		// setup admob bottom
		if (isNetworkConnected(getActivity())) {
			// The banner is added only if a connection exists when the view is created. Otherwise
			// adView stays null and layBot2 stays empty for this view.
			LinearLayout layoutAds = rootView
					.findViewById(R.id.layBot2);
			adView = new AdView(getActivity());
			adView.setAdUnitId(Constrant.ADMOB_BOTTOM);
			adView.setAdSize(AdSize.SMART_BANNER);
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// setup admob full
		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId(Constrant.ADMOB_FULL);
		// Reloading after each close means an ad can be ready for the next fifth click; an
		// interstitial that has been shown cannot be shown again.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		
		Typeface typefaceSourceSans = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");

		relAll = rootView.findViewById(R.id.relAll);
		relAll.setOnClickListener(this);
		rel1 = rootView.findViewById(R.id.rel1);
		rel1.setOnClickListener(this);
		rel2 = rootView.findViewById(R.id.rel2);
		rel2.setOnClickListener(this);
		rel3 = rootView.findViewById(R.id.rel3);
		rel3.setOnClickListener(this);
		rel4 = rootView.findViewById(R.id.rel4);
		rel4.setOnClickListener(this);
		rel5 = rootView.findViewById(R.id.rel5);
		rel5.setOnClickListener(this);

		tvColorAll = rootView.findViewById(R.id.tvColorAll);
		tvColor1 = rootView.findViewById(R.id.tvColor1);
		tvColor2 = rootView.findViewById(R.id.tvColor2);
		tvColor3 = rootView.findViewById(R.id.tvColor3);
		tvColor4 = rootView.findViewById(R.id.tvColor4);
		tvColor5 = rootView.findViewById(R.id.tvColor5);
		relFragmentHome = rootView
				.findViewById(R.id.relFragmentHome);
		relFragmentHome.setOnClickListener(this);
		loadData = rootView.findViewById(R.id.load);
		loadData.setVisibility(View.VISIBLE);

		TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
		tvTitle.setTypeface(typefaceSourceSans);
		// Picks the header text and the five tab volumes from the title. For CALIFORNIA, tab 1
		// shows "20" and later sets vol to " (v = 20)". A title matching none of the four leaves
		// the header text unchanged.
		if (title.equals(Constrant.ARIRANG)) {
			tvTitle.setText(getResources().getString(R.string.tv_arirang));
			volumes[0] = 58;
			volumes[1] = 57;
			volumes[2] = 56;
			volumes[3] = 55;
			volumes[4] = 54;
		} else if (title.equals(Constrant.CALIFORNIA)) {
			tvTitle.setText(getResources().getString(R.string.tv_caniofornia));
			volumes[0] = 20;
			volumes[1] = 19;
			volumes[2] = 18;
			volumes[3] = 17;
			volumes[4] = 16;

		} else if (title.equals(Constrant.MUSICCORE)) {
			tvTitle.setText(getResources().getString(R.string.tv_MusicCore));
			volumes[0] = 92;
			volumes[1] = 90;
			volumes[2] = 88;
			volumes[3] = 86;
			volumes[4] = 84;

		} else if (title.equals(Constrant.VIETKTV)) {
			tvTitle.setText(getResources().getString(R.string.tv_vietktv));
			volumes[0] = 95;
			volumes[1] = 92;
			volumes[2] = 90;
			volumes[3] = 88;
			volumes[4] = 86;

		}

		tvVolAll = rootView.findViewById(R.id.tvVolAll);
		tvVol1 = rootView.findViewById(R.id.tvVol1);
		// The "all" tab's text view is looked up but gets no number.
		tvVol1.setText(volumes[0] + "");
		tvVol2 = rootView.findViewById(R.id.tvVol2);
		tvVol2.setText(volumes[1] + "");
		tvVol3 = rootView.findViewById(R.id.tvVol3);
		tvVol3.setText(volumes[2] + "");
		tvVol4 = rootView.findViewById(R.id.tvVol4);
		tvVol4.setText(volumes[3] + "");
		tvVol5 = rootView.findViewById(R.id.tvVol5);
		tvVol5.setText(volumes[4] + "");
		lvHome = rootView.findViewById(R.id.lvHome);

		lvHome.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The shared counter is raised before admobList checks it, so the interstitial is
				// offered when the count reaches a multiple of five, such as 5 or 10.
				Constrant.clickIntent++;
				admobList();
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
				System.out.println("hhh"
						+ lstkaraokeChange.get(position).getMaso());
				Intent i = new Intent(getActivity(), TTBaiHatActivity.class);
				// The position indexes lstkaraokeChange directly, so it assumes the row order
				// shown matches that list.
				i.putExtra("data", lstkaraokeChange.get(position));
				i.putExtra("title", title);
				i.putExtra("ischeck", "0");
				startActivity(i);
			}
		});
		// setup menu drawer
		ImageView btnDraw = getActivity().findViewById(
				R.id.imgTopLeft);
		btnDraw.setImageDrawable(getResources()
				.getDrawable(R.drawable.ic_menu));
		btnDraw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer button belongs to the activity, so this fragment reassigns its icon
				// and handler each time its view is built. Opening the drawer also forces the
				// keyboard hidden.
				MainActivity.openDrawer();
				getActivity()
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
		// setup actionbar top
		if (MainActivity.topLayout != null) {
			MainActivity.topLayout.setVisibility(View.VISIBLE);
		}
		init();
		// This first adapter is not attached to lvHome. The first getDataSQLite call attaches a
		// new one, and until then the search watcher filters this instance.
		adapterHome = new AdapterHome(getActivity(), lstkaraokeChange, title);

		// The first query runs 200 ms after the view is returned, so the loading indicator shown
		// above can appear before the synchronous database read. It replaces any rows a tab or
		// genre loaded meanwhile, keeping that choice.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isAdded()) {
					lstkaraokeChange.clear();
					getDataSQLite(title, vol, select);
				}

			}
		}, 200);

		return rootView;
	}

	// Admob full
		private void requestNewInterstitial() {
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
		}

		/**
		 * Called from the song list's item click, after Constrant.clickIntent has been
		 * incremented.
		 */
		private void admobList() {
			// Show the ad on every fifth click if it's ready.
			if (Constrant.clickIntent % 5 == 0) {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

		}

		/**
		 * Uses clickFav, which is separate from clickIntent, so opening favourites and opening
		 * songs each follow their own every-fifth rule.
		 */
		private void admobFav() {
			// Show the ad on every fifth click if it's ready.
			if (Constrant.clickFav % 5 == 0) {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

		}

	// Check network connection
	public boolean isNetworkConnected(Context context) {
		// Mobile is tested first and Wi-Fi only when mobile is absent or not connected. Any other
		// network type, or an exception while querying, yields false.
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// test for connection
			NetworkInfo mobileInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null
					&& mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
				connected = true;
			} else {
				NetworkInfo wifiInfo = cm
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiInfo != null
						&& wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
					connected = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return connected;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Hides the keyboard tied to the activity's search box when the fragment pauses, so it
		// does not stay open over the next screen.
		imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The search box belongs to the activity, so this view's watcher is taken off it.
		edtSearch.removeTextChangedListener(searchWatcher);
	}

	@Override
	public void onClick(View v) {
		// Each tab highlights itself, empties the list at once, sets vol and reloads while keeping
		// select. A genre chosen earlier therefore stays applied when the volume changes.
		switch (v.getId()) {
		case R.id.relAll:
			changeBackgroundAll();
			lstkaraokeChange.clear();
			adapterHome.notifyDataSetChanged();
			vol = "";
			loadData.setVisibility(View.VISIBLE);
			// Only the "all" tab defers its query by 100 ms behind an isAdded check. The volume
			// tabs query synchronously on the click.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isAdded()) {
						getDataSQLite(title, vol, select);
					}
				}
			}, 100);

			break;
		case R.id.rel1:
			changeBackground1();
			lstkaraokeChange.clear();
			adapterHome.notifyDataSetChanged();
			// For ARIRANG this yields " (v = 58)", which is passed unchanged to
			// DatabaseHelper.getListSelect together with select.
			vol = " (v = " + volumes[0] + ")";
			loadData.setVisibility(View.VISIBLE);

			getDataSQLite(title, vol, select);

			break;
		case R.id.rel2:
			changeBackground2();
			lstkaraokeChange.clear();
			adapterHome.notifyDataSetChanged();
			vol = " (v = " + volumes[1] + ")";
			loadData.setVisibility(View.VISIBLE);

			getDataSQLite(title, vol, select);

			break;
		case R.id.rel3:
			changeBackground3();
			lstkaraokeChange.clear();
			adapterHome.notifyDataSetChanged();
			vol = " (v = " + volumes[2] + ")";
			loadData.setVisibility(View.VISIBLE);

			getDataSQLite(title, vol, select);

			break;
		case R.id.rel4:
			changeBackground4();
			lstkaraokeChange.clear();
			adapterHome.notifyDataSetChanged();
			vol = " (v = " + volumes[3] + ")";
			loadData.setVisibility(View.VISIBLE);

			getDataSQLite(title, vol, select);

			break;
		case R.id.rel5:
			changeBackground5();
			lstkaraokeChange.clear();
			adapterHome.notifyDataSetChanged();
			vol = " (v = " + volumes[4] + ")";
			loadData.setVisibility(View.VISIBLE);

			getDataSQLite(title, vol, select);

			break;

		default:
			break;
		}
	}

	/**
	 * Binds views that live in the activity layout, not in rootView. It shows the normal top bar,
	 * hides the search bar and wires search, close, favourites and the top-right menu.
	 */
	private void init() {
		relTop = getActivity().findViewById(R.id.relTop);
		relTop.setVisibility(View.VISIBLE);

		relSearch = getActivity().findViewById(R.id.relSearch);
		relSearch.setVisibility(View.GONE);
		imgSearch = getActivity().findViewById(R.id.imgSearch);
		imgClose = getActivity().findViewById(R.id.imgClose);
		edtSearch = getActivity().findViewById(R.id.edtSearch);

		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		imgFav = getActivity().findViewById(R.id.imgFav);

		imgTopRight = getActivity().findViewById(R.id.imgTopRight);

		imgSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				relTop.setVisibility(View.GONE);
				relSearch.setVisibility(View.VISIBLE);

				// The keyboard is toggled rather than focused on edtSearch, so it relies on the
				// search field getting input focus once it becomes visible.
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		});

		imgClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				relTop.setVisibility(View.VISIBLE);
				relSearch.setVisibility(View.GONE);
				// Clearing the text fires the watcher, which passes an empty string to
				// adapterHome.filter.
				edtSearch.setText("");
				imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
			}
		});

		searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the box's current text rather than s and lowercases it with the default
				// locale before filtering.
				String charText = edtSearch.getText().toString()
						.toLowerCase(Locale.getDefault());
				// The field is read at each keystroke, so typing filters whichever adapter the
				// last getDataSQLite call installed.
				adapterHome.filter(charText);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		edtSearch.addTextChangedListener(searchWatcher);
		imgFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), FavActivity.class);
				i.putExtra("data", title);
				startActivity(i);
				// The counter is raised after FavActivity starts, and admobFav then checks it for
				// a multiple of five.
				Constrant.clickFav++;
				admobFav();
			}
		});

		imgTopRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup();
			}
		});
	}

	/**
	 * Builds a new untitled dialog with a transparent window each time the top-right icon is
	 * tapped. Its list and click handler depend on title.
	 */
	private void popup() {
		dialog = new Dialog(getActivity());
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.popup);

		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
		// With TOP and RIGHT gravity, x and y are pixel offsets from the right and top edges of
		// the screen.
		wmlp.x = 10; // x position
		wmlp.y = 53; // y position

		listMenu = dialog.findViewById(R.id.lvDialog);

		// The menu list is rebuilt for each popup. For an unrecognised title it stays empty, no
		// item listener is set, and the dialog shows with nothing to pick.
		list = new ArrayList<NavDrawerItem>();
		if (title.equals(Constrant.ARIRANG)) {
			getArirang();
		} else if (title.equals(Constrant.CALIFORNIA)) {
			getCalifornia();
		} else if (title.equals(Constrant.MUSICCORE)) {
			getMusiccore();
		} else if (title.equals(Constrant.VIETKTV)) {
			getVietktv();
		}
		dialog.show();
	}

	/**
	 * The order of these entries must match the position branches in the handler below. Position 2
	 * is the remix entry here, so inserting a label means shifting every later branch.
	 */
	private void getArirang() {
		// List Menu
		list.add(new NavDrawerItem("Toàn bộ danh sách", R.drawable.all));
		list.add(new NavDrawerItem("Nhạc trẻ", R.drawable.nhac_tre));
		list.add(new NavDrawerItem("Nhạc Remix", R.drawable.remix));
		list.add(new NavDrawerItem("Nhạc trịnh", R.drawable.nhac_trinh));
		list.add(new NavDrawerItem("Nhạc trữ tình", R.drawable.tru_tinh));
		list.add(new NavDrawerItem("Nhạc thiếu nhi", R.drawable.tre_em));
		list.add(new NavDrawerItem("Nhạc ngoại", R.drawable.nhac_ngoai));
		list.add(new NavDrawerItem("Nhạc cách mạng", R.drawable.cach_mang));
		list.add(new NavDrawerItem("Nhạc tiếng anh", R.drawable.tieng_anh));

		adapterMenu = new AdapterMenu(getActivity(), list);
		listMenu.setAdapter(adapterMenu);

		listMenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any genre choice resets the tab highlight to "all" and sets vol to empty, so the
				// query uses only the new select.
				changeBackgroundAll();
				lstkaraokeChange.clear();
				adapterHome.notifyDataSetChanged();
				loadData.setVisibility(View.VISIBLE);
				vol = "";
				if (position == 0) {
					select = "";
					getDataSQLite(title, vol, select);
				} else if (position == 1) {
					// Position 1 selects rows whose g is 1 or 0. Positions 3, 4, 5 and 7 each
					// select one g value.
					select = " ((g = 1) OR (g = 0))";
					getDataSQLite(title, vol, select);

				} else if (position == 2) {
					select = " title LIKE '%REMIX%'";
					getDataSQLite(title, vol, select);

				} else if (position == 3) {
					select = " (g = 4)";
					getDataSQLite(title, vol, select);

				} else if (position == 4) {
					select = " (g = 2)";
					getDataSQLite(title, vol, select);

				} else if (position == 5) {
					select = " (g = 5)";
					getDataSQLite(title, vol, select);

				} else if (position == 6) {
					// This entry matches on the author text instead of g, taking either of two
					// author substrings.
					select = " ((author LIKE '%Nhạc ngoại%') OR (author LIKE '%Nhạc Hoa%'))";
					getDataSQLite(title, vol, select);

				} else if (position == 7) {
					select = " (g = 3)";
					getDataSQLite(title, vol, select);

				} else if (position == 8) {
					// The last entry filters on the lan column instead of g.
					select = " (lan = 1)";
					getDataSQLite(title, vol, select);

				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same pattern with eight entries and no remix entry, so the same position means something
	 * different. For example, position 2 here is " (g = 4)" rather than the remix filter.
	 */
	private void getCalifornia() {
		// List Menu for California
		list.add(new NavDrawerItem("Toàn bộ danh sách", R.drawable.all));
		list.add(new NavDrawerItem("Nhạc trẻ", R.drawable.nhac_tre));
		list.add(new NavDrawerItem("Nhạc trịnh", R.drawable.nhac_trinh));
		list.add(new NavDrawerItem("Nhạc trữ tình", R.drawable.tru_tinh));
		list.add(new NavDrawerItem("Nhạc thiếu nhi", R.drawable.tre_em));
		list.add(new NavDrawerItem("Nhạc ngoại", R.drawable.nhac_ngoai));
		list.add(new NavDrawerItem("Nhạc cách mạng", R.drawable.cach_mang));
		list.add(new NavDrawerItem("Nhạc tiếng anh", R.drawable.tieng_anh));

		adapterMenu = new AdapterMenu(getActivity(), list);
		listMenu.setAdapter(adapterMenu);

		listMenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeBackgroundAll();
				lstkaraokeChange.clear();
				adapterHome.notifyDataSetChanged();
				loadData.setVisibility(View.VISIBLE);

				vol = "";
				if (position == 0) {
					select = "";
					getDataSQLite(title, vol, select);
				} else if (position == 1) {
					select = " ((g = 1) OR (g = 0))";
					getDataSQLite(title, vol, select);

				} else if (position == 2) {
					select = " (g = 4)";
					getDataSQLite(title, vol, select);

				} else if (position == 3) {
					select = " (g = 2)";
					getDataSQLite(title, vol, select);

				} else if (position == 4) {
					select = " (g = 5)";
					getDataSQLite(title, vol, select);

				} else if (position == 5) {
					// The author patterns here are written in uppercase, unlike the ARIRANG menu.
					select = " ((author LIKE '%NHẠC NGOẠI%') OR (author LIKE '%NHẠC HOA%'))";
					getDataSQLite(title, vol, select);

				} else if (position == 6) {
					select = " (g = 3)";
					getDataSQLite(title, vol, select);

				} else if (position == 7) {
					select = " (lan = 1)";
					getDataSQLite(title, vol, select);

				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Five entries. Position 1 is the remix title filter and positions 2 to 4 map to g values 4, 2
	 * and 5.
	 */
	private void getMusiccore() {
		// List Menu Musiccore
		list.add(new NavDrawerItem("Toàn bộ danh sách", R.drawable.all));
		list.add(new NavDrawerItem("Nhạc Remix", R.drawable.remix));
		list.add(new NavDrawerItem("Nhạc trịnh", R.drawable.nhac_trinh));
		list.add(new NavDrawerItem("Nhạc trữ tình", R.drawable.tru_tinh));
		list.add(new NavDrawerItem("Nhạc thiếu nhi", R.drawable.tre_em));

		adapterMenu = new AdapterMenu(getActivity(), list);
		listMenu.setAdapter(adapterMenu);

		listMenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeBackgroundAll();
				lstkaraokeChange.clear();
				adapterHome.notifyDataSetChanged();
				loadData.setVisibility(View.VISIBLE);

				vol = "";
				if (position == 0) {
					select = "";
					getDataSQLite(title, vol, select);
				} else if (position == 1) {
					select = " title LIKE '%REMIX%'";
					getDataSQLite(title, vol, select);

				} else if (position == 2) {
					select = " (g = 4)";
					getDataSQLite(title, vol, select);

				} else if (position == 3) {
					select = " (g = 2)";
					getDataSQLite(title, vol, select);

				} else if (position == 4) {
					select = " (g = 5)";
					getDataSQLite(title, vol, select);

				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Five entries. Unlike the other menus, each branch only sets select and a single query runs
	 * after the chain.
	 */
	private void getVietktv() {
		// List Menu Viet KTV
		list.add(new NavDrawerItem("Toàn bộ danh sách", R.drawable.all));
		list.add(new NavDrawerItem("Nhạc Remix", R.drawable.remix));
		list.add(new NavDrawerItem("Nhạc song ca", R.drawable.song_ca));
		list.add(new NavDrawerItem("Nhạc cách mạng", R.drawable.cach_mang));
		list.add(new NavDrawerItem("Nhạc thiếu nhi", R.drawable.tre_em));

		adapterMenu = new AdapterMenu(getActivity(), list);
		listMenu.setAdapter(adapterMenu);

		listMenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeBackgroundAll();
				lstkaraokeChange.clear();
				adapterHome.notifyDataSetChanged();
				loadData.setVisibility(View.VISIBLE);

				vol = "";
				if (position == 0) {
					select = "";
				} else if (position == 1) {
					select = " title LIKE '%REMIX%'";

				} else if (position == 2) {
					// The song-duet entry maps to g = 10, a value used only in this menu.
					select = " (g = 10)";

				} else if (position == 3) {
					select = " (g = 3)";

				} else if (position == 4) {
					select = " (g = 5)";

				}
				getDataSQLite(title, vol, select);

				dialog.dismiss();
			}
		});
	}

	/**
	 * Marks the "all" tab as selected and the five volume tabs as unselected; the changeBackground1
	 * to changeBackground5 methods follow the same pattern for their own tab.
	 */
	private void changeBackgroundAll() {
		tvColorAll.setBackgroundResource(R.color.color_white);
		tvColor1.setBackgroundResource(R.color.color_orange);
		tvColor2.setBackgroundResource(R.color.color_orange);
		tvColor3.setBackgroundResource(R.color.color_orange);
		tvColor4.setBackgroundResource(R.color.color_orange);
		tvColor5.setBackgroundResource(R.color.color_orange);
	}

	private void changeBackground1() {
		tvColor1.setBackgroundResource(R.color.color_white);
		tvColorAll.setBackgroundResource(R.color.color_orange);

		tvColor2.setBackgroundResource(R.color.color_orange);

		tvColor3.setBackgroundResource(R.color.color_orange);

		tvColor4.setBackgroundResource(R.color.color_orange);

		tvColor5.setBackgroundResource(R.color.color_orange);

	}

	private void changeBackground2() {
		tvColor2.setBackgroundResource(R.color.color_white);
		tvColor1.setBackgroundResource(R.color.color_orange);

		tvColorAll.setBackgroundResource(R.color.color_orange);

		tvColor3.setBackgroundResource(R.color.color_orange);

		tvColor4.setBackgroundResource(R.color.color_orange);

		tvColor5.setBackgroundResource(R.color.color_orange);
	}

	private void changeBackground3() {
		tvColor3.setBackgroundResource(R.color.color_white);
		tvColor1.setBackgroundResource(R.color.color_orange);

		tvColor2.setBackgroundResource(R.color.color_orange);

		tvColorAll.setBackgroundResource(R.color.color_orange);

		tvColor4.setBackgroundResource(R.color.color_orange);

		tvColor5.setBackgroundResource(R.color.color_orange);

	}

	private void changeBackground4() {
		tvColor4.setBackgroundResource(R.color.color_white);
		tvColor1.setBackgroundResource(R.color.color_orange);

		tvColor2.setBackgroundResource(R.color.color_orange);

		tvColor3.setBackgroundResource(R.color.color_orange);

		tvColorAll.setBackgroundResource(R.color.color_orange);

		tvColor5.setBackgroundResource(R.color.color_orange);

	}

	private void changeBackground5() {
		tvColor5.setBackgroundResource(R.color.color_white);
		tvColor1.setBackgroundResource(R.color.color_orange);

		tvColor2.setBackgroundResource(R.color.color_orange);

		tvColor3.setBackgroundResource(R.color.color_orange);

		tvColor4.setBackgroundResource(R.color.color_orange);

		tvColorAll.setBackgroundResource(R.color.color_orange);

	}

	// doc data tu file sqlite
	private void getDataSQLite(String title, String vol, String select) {
		// Every caller must clear lstkaraokeChange first, because this method appends to it. It
		// also must run on the main thread, since it updates views directly.
		System.out.println("sql--" + title);

		mDBHelper = new DatabaseHelper(getActivity());
		File database = getActivity().getDatabasePath(DatabaseHelper.DBNAME);
		// On first use the database file does not exist yet, so the helper is opened once and the
		// asset copy is written before any query.
		if (!database.exists()) {
			mDBHelper.getReadableDatabase();
			if (copyDatabase(getActivity())) {
				System.out.println("----Copy database succes");
			} else {
				System.out.println("----Copy data error");
				// If the copy fails, the method returns with the list empty and the loading
				// indicator still visible.
				return;
			}
		}
		// Clearing affects only the previous result object. lstkaraokeChange holds its own copies
		// of the references, and the field is reassigned on the next line anyway.
		lstkaraokes.clear();
		lstkaraokes = mDBHelper.getListSelect(title, vol, select);

		lstkaraokeChange.addAll(lstkaraokes);
		// An empty result leaves the loading indicator showing and lvHome's visibility unchanged,
		// so a filter with no rows looks like a load still in progress.
		if (lstkaraokeChange.size() > 0) {
			loadData.setVisibility(View.GONE);
			lvHome.setVisibility(View.VISIBLE);
		}

		// A new adapter is built over the same list on each load, replacing the field so the
		// search watcher and later notifyDataSetChanged calls reach the adapter that is attached.
		adapterHome = new AdapterHome(getActivity(), lstkaraokeChange, title);
		lvHome.setAdapter(adapterHome);
	}

	/**
	 * Copies the database bundled in assets to DatabaseHelper.DB_PATH plus DBNAME and returns true
	 * on success. Any exception is printed and gives false.
	 */
	private boolean copyDatabase(Context context) {
		try {

			InputStream inputStream = context.getAssets().open(DatabaseHelper.DBNAME);
			String outFileName = DatabaseHelper.DB_PATH + DatabaseHelper.DBNAME;

			OutputStream outputStream = new FileOutputStream(outFileName);
			byte[] buff = new byte[1024];
			int length = 0;
			// read returns -1 at end of stream, which ends the loop. Each pass writes only the
			// length bytes actually read into the 1024-byte buffer.
			while ((length = inputStream.read(buff)) > 0) {
				outputStream.write(buff, 0, length);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
