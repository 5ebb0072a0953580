/*
 * Stores contact numbers as string entries under caller-chosen keys in the private
 * "contact_numbers" SharedPreferences file. Every read and write goes through getInstance, and
 * writes use apply, so they return before the data reaches disk.
 */
package com.dratetix.dirver.interCity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class NumberSetPreference {

    protected Context context;

    /**
     * Static, so every instance shares one handle; each constructor call reassigns it to the same
     * file.
     */
    protected static SharedPreferences sp;

    public NumberSetPreference(Context context){
        this.context = context;
        sp = context.getSharedPreferences("contact_numbers", Context.MODE_PRIVATE);
    }

    private SharedPreferences getInstance(){
        if(sp == null){
            sp = context.getSharedPreferences("contact_numbers", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public Map<String,?> getNumbers(){
        return getInstance().getAll();
    }

    public void putNumber(String key,String number){
        getInstance().edit().putString(key,number).apply();
    }

    public void clear(){
        getInstance().edit().clear().apply();
    }

    /**
     * 删除单个号码
     * @param key
     */
    public void clear(String key){
        getInstance().edit().remove(key).apply();
    }

}
