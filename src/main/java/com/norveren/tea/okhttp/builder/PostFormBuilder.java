/*
 * Builds a POST request whose params become a form-encoded body rather than url query parts.
 */
package com.norveren.tea.okhttp.builder;

import com.norveren.tea.okhttp.request.OtherRequest;
import com.norveren.tea.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

/**
 * A POST request whose params are sent as a form-encoded body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder>
{
    @Override
    public RequestCall build()
    {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            // A param with a null value is skipped, so it is not sent at all.
            if (param.getValue() != null)
            {
                form.add(param.getKey(), param.getValue());
            }
        }
        // Params are passed as null so they go only in the body, not also in the query.
        return new OtherRequest(form.build(), null, "POST", url, tag, null, headers, id).build();
    }
}
