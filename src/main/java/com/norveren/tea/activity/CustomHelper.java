/*
 * Declares an empty public class with no fields or methods.
 */
package com.norveren.tea.activity;

public class CustomHelper {
}
