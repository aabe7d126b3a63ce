package com.norveren.tea.okhttp.builder;

import com.norveren.tea.okhttp.request.OtherRequest;
import com.norveren.tea.okhttp.request.RequestCall;

/**
 * A GET request; the params go into the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder>
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }
}
