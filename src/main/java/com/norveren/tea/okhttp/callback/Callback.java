package com.norveren.tea.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request does with its reply. parseNetworkResponse runs on OkHttp's worker thread and
 * turns the reply into T; whatever it throws goes to onError. onError and onResponse run on the
 * main thread.
 */
public abstract class Callback<T>
{
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
