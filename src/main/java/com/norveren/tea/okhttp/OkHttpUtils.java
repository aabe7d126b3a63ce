package com.norveren.tea.okhttp;

import com.norveren.tea.okhttp.builder.GetBuilder;
import com.norveren.tea.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Starts every request of the app: OkHttpUtils.post() or get(), then url, headers and params,
 * build() and execute(callback). All requests go through one plain OkHttpClient with default
 * settings.
 */
public class OkHttpUtils
{
    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post()
    {
        return new PostFormBuilder();
    }

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient()
    {
        return client;
    }
}
