/*
 * Adds parameters to a request builder, as a whole map or as single pairs.
 */
package com.norveren.tea.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    
    OkHttpRequestBuilder addParams(String key, String val);

}
