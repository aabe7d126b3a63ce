package com.norveren.tea.okhttp.builder;

import com.norveren.tea.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects a request's url, headers and params. Each setter returns the builder's own type T, so
 * calls can be chained in any order. A header or param whose value is null is left out of the
 * request.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> implements HasParamsable
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    public T url(String url)
    {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val)
    {
        headers.put(key, val);
        return (T) this;
    }

    @Override
    public T params(Map<String, String> params)
    {
        this.params.putAll(params);
        return (T) this;
    }

    @Override
    public T addParams(String key, String val)
    {
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
