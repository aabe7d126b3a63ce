package com.norveren.tea.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with any method. The body is requestBody, else content as plain text, else none; the
 * params go into the url's query. Null header and param values are left out. A missing or
 * malformed url throws here, as OkHttp does.
 */
public class OtherRequest
{
    private final Request request;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id)
    {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (params != null)
        {
            for (Map.Entry<String, String> param : params.entrySet())
            {
                if (param.getValue() != null)
                {
                    httpUrl.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        if (requestBody == null && content != null)
        {
            requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), content);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl.build()).tag(tag).method(method, requestBody);
        for (Map.Entry<String, String> header : headers.entrySet())
        {
            if (header.getValue() != null)
            {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        this.request = builder.build();
        this.id = id;
    }

    public RequestCall build()
    {
        return new RequestCall(request, id);
    }
}
