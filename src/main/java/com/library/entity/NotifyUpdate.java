/*
 * Persists update details received as JSON into shared preferences, then shows a dialog pointing
 * to the update url when the stored version is above the installed versionCode. create must run on
 * an instance built with JSON to store the values. show can then run from any instance, even after
 * a restart, because it reads only preferences. Each setter commits at once through the Preference
 * singleton.
 */
package com.library.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.json.JSONObject;

public class NotifyUpdate {
    
    private Context context;
    private JSONObject json;
    private Preference preference;
    
    private static final String PREFERENCE_SHOW = "preference_show";
    
    private static final String PREFERENCE_VERSION = "notify_update_version";
    private static final String PREFERENCE_FORCE_UPDATE = "notify_update_force_update";
    private static final String PREFERENCE_UPDATE_TYPE = "notify_update_type";
    private static final String PREFERENCE_MESSAGE = "notify_update_message";
    private static final String PREFERENCE_URL = "notify_update_url";
    
    /**
     * With no JSON, create fails on the null json and stores nothing, so this form only serves
     * show.
     */
    public NotifyUpdate(Context context) {
        super();
        this.context = context;
        preference  = Preference.getInstance(context);
    }
    
    public NotifyUpdate(Context context,JSONObject json) {
        super();
        try {
            this.context = context;
            this.json = json;
            preference  = Preference.getInstance(context);
        } catch (Exception e) {
            
        }
    }
    
    public void create() {
        try {
            // Fields are written in order and each one commits on its own. A missing key stops the
            // sequence and leaves earlier values saved. Version comes last, so in that case it
            // keeps its previous value and show behaves as before.
            this.setMessage(json.getString("message"));
            this.setForceUpdate(json.getInt("forceupdate"));
            this.setUpdateType(json.getInt("updatetype"));
            this.setUrl(json.getString("url"));
            this.setVersion(json.getInt("version"));
        } catch (Exception e) {
        }
    }
    
    private void setVersion(int version) {
        preference.getEditor().putInt(PREFERENCE_VERSION, version).commit();
    }
    
    private int getVersion() {
        return preference.getPreference().getInt(PREFERENCE_VERSION, 0);
    }
    
    private int getAppVersion() {
        // Stays 0 if the package info can't be read, so any stored version above 0 then triggers
        // the dialog.
        int version = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (Exception e) {
        }
        return version;
    }
    
    private void setForceUpdate(int forceUpdate) {
        preference.getEditor().putInt(PREFERENCE_FORCE_UPDATE, forceUpdate).commit();
    }
    
    private int getForceUpdate() {
        return preference.getPreference().getInt(PREFERENCE_FORCE_UPDATE, 0);
    }
    
    private void setUpdateType(int updateType) {
        preference.getEditor().putInt(PREFERENCE_UPDATE_TYPE, updateType).commit();
    }
    
    private int getUpdateType() {
        return preference.getPreference().getInt(PREFERENCE_UPDATE_TYPE, 0);
    }
    
    private void setMessage(String content) {
        preference.getEditor().putString(PREFERENCE_MESSAGE, content).commit();
    }
    
    private String getMessage() {
        return preference.getPreference().getString(PREFERENCE_MESSAGE, "");
    }
    
    private void setUrl(String url) {
        preference.getEditor().putString(PREFERENCE_URL, url).commit();
    }
    
    private String getUrl() {
        return preference.getPreference().getString(PREFERENCE_URL, "");
    }
    
    public void show(final Activity activity) {
        int appVersion = getAppVersion();
        int version = getVersion();
        // Example: a stored version of 5 against installed versionCode 4 shows the dialog; 4
        // against 4 does not. With nothing stored, getVersion returns 0 and no dialog appears.
        if(version > appVersion) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("Thông báo");
            // Only the value 1 makes the dialog non-cancelable; any other value keeps the default
            // cancelable dialog.
            if( getForceUpdate() == 1) {
                alert.setCancelable(false);
            }
            alert.setMessage(getMessage());
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The url is read from preferences when the button is pressed, not when the
                    // dialog is built.
                    intent.setData(Uri.parse(getUrl()));
                    activity.startActivity(intent);   
                    // Closes the calling activity after opening the update url.
                    activity.finish();
                }
            });
            alert.show();
        }
    }
    
}
