/*
 * A plain class holding one tag constant; it extends no Activity.
 */
package com.norveren.tea.tea.view;

public class MyIndentActivity {
    public static final String TAG=" MyIndentActivity";

}
