/*
 * Marks an object that can hand out its CookieStore.
 */
package com.norveren.tea.okhttp.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
