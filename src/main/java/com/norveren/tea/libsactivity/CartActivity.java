package com.norveren.tea.libsactivity;

import com.norveren.tea.activity.ShoppingCarActivity;

/**
 * Adds nothing of its own; it opens the app's cart screen, ShoppingCarActivity.
 */
public class CartActivity extends ShoppingCarActivity {
}
