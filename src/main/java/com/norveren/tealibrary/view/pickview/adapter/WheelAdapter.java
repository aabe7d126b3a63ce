/*
 * Minimal indexed data source for a wheel: item lookup, count and reverse index.
 */
package com.norveren.tealibrary.view.pickview.adapter;

public interface WheelAdapter<T> {
    T getItem(int index);
    int getItemsCount();
    int indexOf(T o);
}
