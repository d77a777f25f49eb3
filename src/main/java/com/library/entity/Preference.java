/*
 * Singleton wrapper over one private SharedPreferences file, with typed accessors for the
 * device-registration flag and for notification title and text.
 */
package com.library.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    private static Context mcontext;
    private static String filename = "mobilekites_config";
    private static final Preference PREFERENCE    = new Preference();

    public static Preference getInstance(Context context){
        // Each call replaces the static context, so all later reads and writes go through the
        // latest caller's context.
        mcontext = context;
        return PREFERENCE;
    }
    
    public SharedPreferences.Editor getEditor() {
        // Each call creates a new editor, and every setter commits its single change
        // synchronously, ignoring the result.
        SharedPreferences pref = mcontext.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return pref.edit();
    }
    
    public SharedPreferences getPreference() {
        return mcontext.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }
    
    public void setRegisterDevice(Boolean value) {
        this.getEditor().putBoolean("register_device", value).commit();
    }
    
    public Boolean getRegisterDevice() {
        // Defaults to false until setRegisterDevice has stored a value.
        return this.getPreference().getBoolean("register_device", false);
    }
    
    public void setTitleNotify(String value) {
        this.getEditor().putString("TitleNotify", value).commit();
    }
    
    public String getTitleNotify() {
        return this.getPreference().getString("TitleNotify", "");
    }
    
    public void setTextNotify(String value) {
        this.getEditor().putString("TextNotify", value).commit();
    }
    
    public String getTextNotify() {
        return this.getPreference().getString("TextNotify", "");
    }
    
    
}
