/*
 * Makes HEAD requests from GetBuilder's url, tag, params, headers and id, with both leading
 * arguments null.
 */
package com.norveren.tea.okhttp.builder;

import com.norveren.tea.okhttp.request.OtherRequest;
import com.norveren.tea.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers,id).build();
    }
}
