/*
 * Declares only a type parameter bounded by BaseActivity, with no members.
 */
package com.norveren.tea.tools;

import com.norveren.tealibrary.base.BaseActivity;

public class SolvePicUtils<T extends BaseActivity> {

}
