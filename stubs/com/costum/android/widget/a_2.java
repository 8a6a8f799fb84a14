/*
 * Stand-in for the load-more list widget's listener (the real widget library is not served by any
 * registry). LoadMoreListView calls a() when the list is scrolled to its last row.
 */
package com.costum.android.widget;

public interface a_2 {
    /** Load the next page; the list waits until LoadMoreListView.a() is called. */
    void a();
}
