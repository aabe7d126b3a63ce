package com.norveren.tea.libsactivity;

/**
 * Adds nothing of its own; all cart behaviour comes from BaseCartActivity.
 */
public class CartActivity extends BaseCartActivity {
}
