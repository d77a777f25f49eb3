/*
 * Holds process-wide state for the app: device identifiers, the ApiConfig loaded from the
 * api.config asset, a Volley request queue with an image loader, and server configuration fetched
 * through BaseApi. onCreate fills the static fields and builds the queue. getConfig or
 * getConfigBackground then store the server JSON in jsonConfig, senderId, versionServer and
 * forceUpdate, and onCreate(Context) reads these to decide whether to show an update dialog.
 * Static getters expose the instance and its config to other code, so they return null until
 * onCreate has run.
 */
package com.library.entity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.library.api.ApiConfig;
import com.library.api.ApiParams;
import com.library.api.ApiResponse;
import com.library.api.BaseApi;
import com.library.api.ConfigBuilder;
import com.library.api.RequestListener;
import com.library.utl.Utilities;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)  
public class AndroidApplication extends Application {
    
    private RequestQueue mRequestQueue;
    private Cache mCache;
    private ImageLoader mImageLoader;
    private Preference preference;
    /**
     * Sender id read from the server config; it stays null until a config response has been
     * parsed.
     */
    private String senderId;
    
    public static String androidid="";
    public static String imei="";
    public static String devicename = "";
    public static String deviceserial = "";
    private static AndroidApplication mApp;
    private static ApiConfig apiConfig;
    
    /**
     * Kept as a string and parsed with Integer.parseInt in onCreate(Context); at "0", no positive
     * installed versionCode counts as older.
     */
    public static String versionServer = "0";
    public static JSONObject jsonConfig=null;
    /**
     * Starts at 1, so update dialogs are not cancelable unless the server config sends another
     * value under applicationInfo.updateInfo.force.
     */
    public static int forceUpdate = 1;
    
    @Override
    public void onCreate() {
        super.onCreate();
        androidid = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID); 
        deviceserial = android.os.Build.SERIAL;
        devicename = android.os.Build.MODEL;
        TelephonyManager tManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        imei = tManager.getDeviceId();
        // Must be set before getCacheDir below, which reads mApp rather than this.
        mApp = this;
        
        try {
            ConfigBuilder config = new ConfigBuilder();
            // If opening or reading the asset throws, the failure is only logged, and preference
            // also stays unset because getInstance comes later in the same try.
            InputStream mInputStream = mApp.getAssets().open("api.config");
            apiConfig = config.readConfig(mInputStream);
            preference = Preference.getInstance(this);
        } catch (Exception e) {
            Log.d("Api","Api: not get config");
        }
        
        // The disk cache lives in an images folder under the app cache dir, created on demand; the
        // queue only dispatches requests once start has run.
        mCache = new DiskBasedCache(getCacheDir("images"));
        mRequestQueue = new RequestQueue(mCache, createNetwork());
        // mImageCache is an instance field initializer, so it already exists when this line runs.
        mImageLoader = new ImageLoader(mRequestQueue, mImageCache);  
        mRequestQueue.start();
    }
    
    /**
     * An overload that is not a lifecycle callback. It repeats the config and queue setup without
     * reading device ids, and takes Preference from the given application.
     */
    public void onCreate(Application app) {
        
        mApp = this;
        try {
            ConfigBuilder config = new ConfigBuilder();
            InputStream mInputStream = mApp.getAssets().open("api.config");
            apiConfig = config.readConfig(mInputStream);
            preference = Preference.getInstance(app);
        } catch (Exception e) {
            Log.d("Api","Api: not get config");
        }
        
        mCache = new DiskBasedCache(getCacheDir("images"));
        mRequestQueue = new RequestQueue(mCache, createNetwork());
        mImageLoader = new ImageLoader(mRequestQueue, mImageCache);  
        mRequestQueue.start();
    }
    
    public void registerDevice (String registrationId) {
        
        ApiParams params = new ApiParams();
        params.addParams("cmd", "registerDevice");
        params.addParams("params", "gcmid,deviceid,platform");
        params.addParams("gcmid", registrationId);
        params.addParams("deviceid", this.getImei());
        // The platform is sent as the string "1". The reply is only logged and its code read, so a
        // missing code field only reaches the listener's empty fail.
        params.addParams("platform", "1");
        
        final RequestListener listener = new RequestListener() {                
            @Override
            public void success(Object result) {
                
            }
            
            @Override
            public void fail(String error) {
                
            }
            
            @Override
            public void begin() {
                
            }
        };
        BaseApi apiRegisterDevice = new BaseApi(params,new ApiResponse () {

            @Override
            public void execResponse(JSONObject result) {
                try {
                    Log.d("GCM", result.toString());
                    System.out.print("GCM: "+ result.toString());
                    result.getInt("code");
                } catch (Exception e) {
                    listener.fail(e.getMessage());
                }
            }}) {

                // Left empty, so network errors for this registration are dropped.
                @Override
                public void onError(VolleyError error) {
                    
                }
            
            };
        apiRegisterDevice.run(listener);
    }
    
    public Preference getPreference() {
        return preference;
    }
    
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
    
    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
    
    public static JSONObject getJsonConfig() {
        return  jsonConfig;
    }
    
    private static File getCacheDir(String dirname) {
        File cacheDir = new File(mApp.getCacheDir(), dirname);
        // mkdirs returns false when the folder already exists; the result is ignored, so an
        // existing folder is reused.
        cacheDir.mkdirs();
        return cacheDir;
    }
    
    private ImageLoader.ImageCache mImageCache = new ImageLoader.ImageCache () {
        // LruCache with default sizing counts entries, so it keeps at most 10 bitmaps and evicts
        // the least recently used one when an eleventh arrives.
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10);
        @Override
        public void putBitmap(String key, Bitmap bitmap) {
            cache.put(key,bitmap);
        }
        @Override
        public Bitmap getBitmap(String key) {
            return cache.get(key);
        }
    };
    
    public static ApiParams getInstanceApiParams() {
        // Built from the static apiConfig, which is null if the asset load failed.
        return new ApiParams(apiConfig);
    }
    
    public static  ApiConfig getApiConfig() {
        return apiConfig;
    }
    
    public static AndroidApplication getInstance() {
        return mApp;
        
    }
    
    public String getImei() {
        // Queries TelephonyManager on each call instead of returning the static imei field.
        TelephonyManager telephonyManager = (TelephonyManager)   
                this.getSystemService(Context.TELEPHONY_SERVICE);   
        return telephonyManager.getDeviceId();
                
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
    
    /**
     * A third overload that prompts for an update after the server config has been loaded. It does
     * nothing while jsonConfig is null.
     */
    public void onCreate(Context context) {
        
        try {
            if(jsonConfig != null) {
                senderId = jsonConfig.getJSONObject("applicationInfo").getJSONObject("info").getString("sender_id");
            
                int versionCode = context.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
                // Example: installed versionCode 10 and versionServer "12" show the dialog. A
                // non-numeric versionServer throws, which is printed, and the dialog is skipped.
                if(versionCode < Integer.parseInt(versionServer)) {
                    JSONObject jsonUpdate = jsonConfig.getJSONObject("applicationInfo").getJSONObject("updateInfo");
                    final String message = jsonUpdate.getString("content");
                    final String title = jsonUpdate.getString("title");
                    // The OK button opens the top-level url of the config, while the title and
                    // content come from applicationInfo.updateInfo.
                    final String urlApp = jsonConfig.getString("url");
                    // When forceUpdate is 1, back or an outside touch cannot dismiss the dialog,
                    // leaving only the OK button.
                    Boolean allowCancel = forceUpdate != 1;
                    alert(context,title,message,allowCancel).setNeutralButton("OK", new android.content.DialogInterface.OnClickListener() {
    
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(urlApp));
                            context.startActivity(intent);
                        }
                    }).show();
                }
            }    
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Returns the builder without showing it; callers add buttons and call show themselves.
     */
    public static AlertDialog.Builder alert(Context context,String title,String message,Boolean allowCancel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(allowCancel);
        alert.setMessage(message);
        alert.setTitle(title);
        return alert;
    }
    
    public static AlertDialog.Builder alert(Context context,String title,String message) {
        // This short form always builds a cancelable dialog.
        return alert(context, title, message,true);
    }
    
    public static AlertDialog.Builder alert(Context context,String title,
                                            String message,Boolean allowCancel,
                                            String neutralButtonText,
                                            DialogInterface.OnClickListener onOKclick) {
        AlertDialog.Builder builder =  alert(context,title,message,allowCancel);
        builder.setNeutralButton(neutralButtonText, onOKclick);
        return builder;
    }
    
    /**
     * Creates a new network implementation using HttpURLConnection.
     */
    public static Network createNetwork() {
        return new BasicNetwork(new HurlStack());
    }
    
    public boolean installed(String package_name) {
        // Only NameNotFoundException maps to false; any package the manager can resolve counts as
        // installed.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    
    public void getConfigBackground(final RequestListener listener) {
                
            ApiParams param = new ApiParams();
            param.addParams("cmd", "getConfig");
                            
            BaseApi api = new BaseApi(param,new ApiResponse () {
    
                @Override
                public void execResponse(JSONObject result) {
                    try {
                        // jsonConfig is assigned before any parsing. A response missing sender_id
                        // or version is therefore still cached and later reused by getConfig,
                        // while this listener gets fail.
                        jsonConfig = result;
                        senderId = jsonConfig.getJSONObject("applicationInfo").getJSONObject("info").getString("sender_id"); 
                        versionServer = result.getString("version");
                        try {
                            // force is optional; when it is absent, forceUpdate keeps its current
                            // value.
                            forceUpdate = jsonConfig.getJSONObject("applicationInfo").getJSONObject("updateInfo").getInt("force");
                        } catch(Exception ex) {
                            
                        }
                        listener.success(jsonConfig);
                    } catch (Exception e) {
                        listener.fail(e.getMessage());
                    }
                }}) {
 
                @Override
                public void onError(VolleyError error) {
                    // Network failures reach the caller's listener with Volley's message, which
                    // may be null.
                    listener.fail(error.getMessage());
                }
            
            };
            // The parsed response arrives through execResponse above, not as a return value here.
            api.run(listener);
            
    }
    
    public JSONObject getConfig(final RequestListener listener) {
        
        ApiParams param = new ApiParams();
        param.addParams("cmd", "getConfig");
                        
        BaseApi api = new BaseApi(param) {

            @Override
            public void onError(VolleyError error) {
                
            }
        
        };
        
        try {
            // The server is only asked when no config is cached. A config cached by
            // getConfigBackground is reused and parsed again.
            if(jsonConfig == null) {
                jsonConfig = api.sendPostData(listener);
            }
            senderId = jsonConfig.getJSONObject("applicationInfo").getJSONObject("info").getString("sender_id");
            versionServer = jsonConfig.getString("version");
            try {
                forceUpdate = jsonConfig.getJSONObject("applicationInfo").getJSONObject("updateInfo").getInt("force");
            } catch(Exception ex) {
                
            }
            
            // success receives the config before it is returned; any parse failure calls fail and
            // returns null instead.
            listener.success(jsonConfig);
            
            return jsonConfig;
        } catch (Exception e) {
            listener.fail(e.getMessage());
        }
                      
        return null;
    }
    
    public void rating() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The new-task flag is needed because the activity is started from the application
        // context, not from an activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {

            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {

            // Falls back to the web store page when no app handles the market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW,

            Uri.parse("http://play.google.com/store/apps/details?id="

            + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        }

    }
    
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {

            // If no app can take the share intent, the exception is swallowed and nothing happens.
            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            

        }
    }
    
    public static Boolean IsVirtualMachine() {
        return Utilities.isAndroidEmulator();
    }
    
}
