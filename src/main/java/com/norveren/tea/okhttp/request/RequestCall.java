package com.norveren.tea.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it without blocking: the callback's parseNetworkResponse runs on
 * OkHttp's worker thread, and onError or onResponse then runs on the main thread. A failed call, a
 * reply that is not 2xx and an exception from parseNetworkResponse all go to onError.
 */
public class RequestCall
{
    private final Request request;
    private final int id;

    RequestCall(Request request, int id)
    {
        this.request = request;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback)
    {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                postError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    if (!response.isSuccessful())
                    {
                        throw new IOException("HTTP " + response.code() + " from " + request.url());
                    }
                    final T bean = callback.parseNetworkResponse(response, id);
                    main.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onResponse(bean, id);
                        }
                    });
                } catch (Exception e)
                {
                    postError(call, e);
                } finally
                {
                    response.close();
                }
            }

            private void postError(final Call call, final Exception e)
            {
                main.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
