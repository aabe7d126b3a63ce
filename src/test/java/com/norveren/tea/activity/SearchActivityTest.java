/*
 * Tests the search screen, the result screen with its article, goods and shop tabs, and the search
 * history shown as chips, all under Robolectric against a fresh test shop. A term goes in through
 * the keyboard's search action. Robolectric only records the Intents each screen starts, so the
 * tests build the next screen from the recorded Intent by hand. The history outlives each
 * SearchActivity, and the tests read it by calling open() again. One test adds extra rows and
 * takes the server down in the middle of paging to check that a failed load-more is retried.
 */
package com.norveren.tea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norveren.tea.R;
import com.norveren.tea.TestShop;
import com.norveren.tea.Wait;
import com.norveren.tea.fragment.SearchResultDianpuFragment;
import com.norveren.tea.fragment.SearchResultGoodsFragment;
import com.norveren.tea.fragment.SearchResultWenzhangFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestShop.fresh();
    }

    private static SearchActivity open() {
        // An empty Intent is enough, because the screen needs no extras to show its history.
        return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    }

    /** Types the term and presses the keyboard's search key. */
    private static void search(SearchActivity screen, String term) {
        EditText input = (EditText) screen.findViewById(R.id.fragment_main_look);
        input.setText(term);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener just as
        // the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> chips(SearchActivity screen) {
        // Every child of search_rg is read as a TextView chip in display order, which the history
        // tests expect to be newest first.
        ViewGroup group = (ViewGroup) screen.findViewById(R.id.search_rg);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            chips.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity pops one recorded start per call, so every screen started must be
        // consumed in order; if nothing was started, the null Intent fails here with
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks a result tab and answers its request; returns the list of that tab's fragment. */
    private static AdapterView<?> tab(SearchResultActivity result, int position, Class<? extends Fragment> page, int listId) {
        TabLayout tabs = (TabLayout) result.findViewById(R.id.search_result_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        // Waits for the tab's own request so the list is filled before it is returned.
        Wait.forHttp();
        for (Fragment fragment : result.getSupportFragmentManager().getFragments()) {
            // An exact class match picks this tab's fragment out of every attached fragment; if
            // none matches, the AssertionError names the missing page.
            if (fragment.getClass() == page) {
                return (AdapterView<?>) fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /** The titles of the rows a list shows (the load-more footer has none). */
    private static List<String> titles(AdapterView<?> list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(titleId);
            // Children without the title view, such as the load-more footer, are skipped, so only
            // data rows are counted.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static void clickFirstRow(AdapterView<?> list) {
        // performItemClick calls the list's item-click listener for position 0 without any touch
        // event.
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void searchShowsMatchingArticlesGoodsAndShopsAndHistoryKeepsTerm() {
        // Starting from the main screen checks the real entry path, its main_look button, into
        // search.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.forHttp();
        main.findViewById(R.id.main_look).performClick();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        // The term has spaces on both sides, and the expected title "普洱" shows they are trimmed
        // before the result screen starts.
        search(screen, " 普洱 ");
        Intent toResult = started(screen, SearchResultActivity.class);
        assertEquals("普洱", toResult.getStringExtra("title"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, toResult).setup().get();
        Wait.forHttp();
        AdapterView<?> articles = tab(result, 0, SearchResultWenzhangFragment.class, R.id.search_result_lv);
        assertEquals(Collections.singletonList("普洱春茶开秤，古树茶受追捧"), titles(articles, R.id.fragment_3_title));
        clickFirstRow(articles);
        Intent web = started(result, WebViewActivity.class);
        assertEquals("http://www.shop.example/news/7.html", web.getStringExtra("url"));
        // The article row passes only its url, with no title extra.
        assertNull(web.getStringExtra("title"));

        AdapterView<?> goods = tab(result, 1, SearchResultGoodsFragment.class, R.id.search_result_gv);
        assertEquals(Arrays.asList("勐海普洱熟茶饼 2015", "宫廷普洱散茶"), titles(goods, R.id.commodity_title));
        clickFirstRow(goods);
        // The first goods row passes goodsId "21" as a string extra, and the first shop row passes
        // dianpuId "3" below.
        assertEquals("21", started(result, GoodsActivity.class).getStringExtra("goodsId"));

        AdapterView<?> shops = tab(result, 2, SearchResultDianpuFragment.class, R.id.search_result_lv);
        assertEquals(Collections.singletonList("云南普洱茶行"), titles(shops, R.id.tea_shop_title));
        clickFirstRow(shops);
        assertEquals("3", started(result, DianPuActivity.class).getStringExtra("dianpuId"));

        // the next visit shows the term as a chip, and the chip searches it again
        SearchActivity again = open();
        // A new SearchActivity reads the stored history, whose only chip is the trimmed term;
        // tapping the chip starts the same search again.
        assertEquals(Collections.singletonList("普洱"), chips(again));
        ((ViewGroup) again.findViewById(R.id.search_rg)).getChildAt(0).performClick();
        assertEquals("普洱", started(again, SearchResultActivity.class).getStringExtra("title"));
    }

    @Test
    public void emptyTermIsIgnored() {
        SearchActivity screen = open();
        search(screen, "   ");
        // A whitespace-only term starts nothing and adds no chip.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(chips(open()).isEmpty());
    }

    @Test
    public void historyShowsNewestFirstOnEveryVisitAndKeepsATermOnce() {
        // Searching 绿茶 a second time neither duplicates it nor moves it: the expected order is 白茶,
        // 绿茶, 红茶.
        for (String term : Arrays.asList("红茶", "绿茶", "白茶", "绿茶")) {
            search(open(), term);
        }
        assertEquals(Arrays.asList("白茶", "绿茶", "红茶"), chips(open()));
    }

    @Test
    public void historyKeepsTheTwentyNewestTermsAndClears() {
        // Worked example: 21 terms, 茶1 to 茶21, leave the 20 newest, so 茶1 is dropped, index 0
        // holds 茶21 and index 19 holds 茶2.
        for (int i = 1; i <= 21; i++) {
            search(open(), "茶" + i);
        }
        SearchActivity screen = open();
        List<String> chips = chips(screen);
        assertEquals(20, chips.size());
        assertEquals("茶21", chips.get(0));
        assertEquals("茶2", chips.get(19));
        screen.findViewById(R.id.search_delete).performClick();
        // The history is cleared only once ifo_sure in the confirmation dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.ifo_sure).performClick();
        assertTrue(chips(open()).isEmpty());
    }

    @Test
    public void deleteAllAsksFirstAndClearsOnlyOnSure() {
        search(open(), "普洱");
        SearchActivity screen = open();
        screen.findViewById(R.id.search_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and leaves the chips untouched.
        dialog.findViewById(R.id.ifo_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("普洱"), chips(screen));

        screen.findViewById(R.id.search_delete).performClick();
        // The dialog reference taken earlier is clicked, so this step relies on the screen showing
        // the same Dialog instance again.
        dialog.findViewById(R.id.ifo_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(chips(screen).isEmpty());
        // The history is cleared both on the open screen and in what a new visit reads.
        assertTrue(chips(open()).isEmpty());
    }

    /** The result fragments have no empty view: a term nothing matches leaves all three lists empty. */
    @Test
    public void termWithNoMatchLeavesEveryTabEmpty() {
        SearchActivity screen = open();
        search(screen, "咖啡");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                started(screen, SearchResultActivity.class)).setup().get();
        Wait.forHttp();
        // For the two lists, titles() ignores non-data children, so an empty result means no data
        // row; the goods grid is checked by its adapter count.
        assertTrue(titles(tab(result, 0, SearchResultWenzhangFragment.class, R.id.search_result_lv), R.id.fragment_3_title).isEmpty());
        assertEquals(0, tab(result, 1, SearchResultGoodsFragment.class, R.id.search_result_gv).getCount());
        assertTrue(titles(tab(result, 2, SearchResultDianpuFragment.class, R.id.search_result_lv), R.id.tea_shop_title).isEmpty());
    }

    /**
     * 茶 matches 32 articles, 28 goods and 24 shops with these rows, three pages of each tab: a
     * load-more that fails is asked again for the same page, and each row shows once.
     */
    @Test
    public void aFailedLoadMoreLoadsTheSamePageAgain() throws IOException {
        // Twenty matching articles and twenty matching shops are added, so the 32 and 24 in the
        // test's note mean 12 articles and 4 shops come from the shop itself, while goods stay at
        // 28.
        for (int i = 1; i <= 20; i++) {
            JSONObject news = new JSONObject();
            news.put("newsId", 100 + i);
            news.put("title", "茶讯" + i);
            // The day is 21 - i, so 茶讯1 is the newest and 茶讯20 the oldest, and every article has a
            // distinct time.
            news.put("addTime", String.format("2023-01-%02d 08:00", 21 - i));
            ShopServer.addRow("news", news);
            JSONObject store = new JSONObject();
            store.put("storeId", "" + (100 + i));
            store.put("storeName", "茶店" + i);
            store.put("distance", "9km");
            store.put("storePic", new JSONArray());
            ShopServer.addRow("stores", store);
        }
        SearchActivity screen = open();
        search(screen, "茶");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                started(screen, SearchResultActivity.class)).setup().get();
        Wait.forHttp();
        List<Class<? extends Fragment>> pages = Arrays.asList(SearchResultWenzhangFragment.class,
                SearchResultGoodsFragment.class, SearchResultDianpuFragment.class);
        int[] lists = {R.id.search_result_lv, R.id.search_result_gv, R.id.search_result_lv};
        int[] rows = {32, 28, 24};
        for (int i = 0; i < 3; i++) {
            AbsListView list = (AbsListView) tab(result, i, pages.get(i), lists[i]);
            // The shop is unreachable while paging starts, so a load-more fails first; after
            // ShopServer.start, the second wait pages on to the end.
            TestShop.unreachable();
            Wait.forLastPage(list);
            ShopServer.start();
            Wait.forLastPage(list);
            List<String> shown = new ArrayList<>();
            for (int row = 0; row < list.getCount(); row++) {
                // getItemAtPosition returns null for the footer, so only data items are collected.
                if (list.getItemAtPosition(row) != null) { // not the load-more footer
                    // Each item is serialized to JSON so that repeated rows compare equal in the
                    // HashSet.
                    shown.add(JSON.toJSONString(list.getItemAtPosition(row)));
                }
            }
            // A distinct count and a total both equal to rows[i] mean every row shows exactly
            // once: a repeated page would raise the total, and a skipped page would lower the
            // distinct count.
            assertEquals(pages.get(i).getSimpleName(), rows[i], new HashSet<>(shown).size());
            assertEquals(rows[i], shown.size());
        }
    }
}
