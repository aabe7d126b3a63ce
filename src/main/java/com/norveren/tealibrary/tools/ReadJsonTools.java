/*
 * Loads the whole asset into memory, decodes it as UTF-8 and has fastjson map it onto CityBean.
 * Every call reads and parses the file again.
 */
package com.norveren.tealibrary.tools;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norveren.tealibrary.bean.CityBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the city list that ships with the app (assets/city.json).
 */
public class ReadJsonTools {
    private static final String CITY_FILE = "city.json";

    public CityBean cityBean(Context context) {
        try (InputStream in = context.getAssets().open(CITY_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, and each pass copies only the n bytes just read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(out.toString("UTF-8"), CityBean.class);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception that carries the
            // IOException as its cause.
            throw new IllegalStateException("the app ships " + CITY_FILE, e);
        }
    }
}
