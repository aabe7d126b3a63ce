/*
 * Robolectric tests of NewsListActivity for news type 3. The head shows the newsType extra, and
 * the list comes from the server by newsTypeId. Each activity instance must show its own loading
 * block until its news arrive.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.bean.NewsJsonEntityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    private static Intent newsOfType3() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
        // newsType is the label shown in the head; newsTypeId selects the news.
        intent.putExtra("newsType", "茶市动态");
        intent.putExtra("newsTypeId", "3");
        return intent;
    }

    /** Type 3 (茶市动态) has four news on the server, the latest first. */
    @Test
    public void newsOfTheTypeListed() {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, newsOfType3()).setup().get();
        Wait.forHttp();
        assertEquals("茶市动态", ((TextView) activity.findViewById(R.id.head_text)).getText().toString());
        ListView list = activity.findViewById(R.id.news_listview);
        // No footer is subtracted here: the count is the four news alone.
        assertEquals(4, list.getCount());
        assertEquals("今年明前龙井开采，价格小幅上涨", ((NewsJsonEntityBean) list.getItemAtPosition(0)).getTitle());
        assertEquals("红茶出口保持增长", ((NewsJsonEntityBean) list.getItemAtPosition(3)).getTitle());
    }

    /** A second news list shows its own loading block until its news come. */
    @Test
    public void eachNewsListShowsItsOwnLoading() {
        // A first list is opened and fully loaded beforehand. The check below shows that a second
        // list still starts with its own loading block visible, not the state the first one left.
        Robolectric.buildActivity(NewsListActivity.class, newsOfType3()).setup();
        Wait.forHttp();
        // Only create is run and no wait is made, so the block is read while the request is still
        // pending.
        NewsListActivity second = Robolectric.buildActivity(NewsListActivity.class, newsOfType3()).create().get();
        View loading = second.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        Wait.forHttp();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
