package com.norveren.tea.okhttp.callback;

/**
 * 提供对泛型的统一解析方式
 */
public interface IGenericsSerializator
{
    /**
     * 解析每个接口所要求的的泛型方式
     *
     * @param response 服务器返回的数据
     */
    public <T> T transform(String response, Class<T> classOfT);
}
