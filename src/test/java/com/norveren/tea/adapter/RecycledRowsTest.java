/*
 * Binds each adapter's getView to one row, and then binds the same row object again for another
 * position. It checks that no visibility, text, check state or click handler carries over from the
 * earlier position. Row data is parsed from short JSON strings into the beans the adapters take.
 * The strings use unquoted keys and single quotes, which fastjson's default parsing accepts. Where
 * rows hold their own buttons, the clicks go to the views getView returned. The test then checks
 * the counts and labels kept for each position.
 */
package com.norveren.tea.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.R;
import com.norveren.tea.bean.AddressBean;
import com.norveren.tea.bean.DynamicsEntityBean;
import com.norveren.tea.bean.EvaluateBean;
import com.norveren.tea.bean.NewsJsonEntityBean;
import com.norveren.tea.bean.OrderBean;
import com.norveren.tea.bean.StoreDetailEntityBean;
import com.norveren.tea.mychange.MakeSureGoodsLvAdapter;
import com.norveren.tea.mychange.MakesureBean;
import com.norveren.tea.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list hands a row that has scrolled away back to its adapter for another position, as
 * getView's convertView; the row must then show that position's data alone.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    /**
     * JUnit creates a new instance for every test method, so each test gets a fresh activity and a
     * fresh list parent.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Used only as the parent argument of getView, so the rows are inflated with list layout
     * params.
     */
    private final ListView parent = new ListView(activity);

    /**
     * The parsed list is copied into an ArrayList, so the adapters receive a modifiable list.
     */
    private static <T> List<T> rows(Class<T> type, String json) {
        return new ArrayList<>(JSON.parseArray(json, type));
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shopIntroductionShowsTheRemarkOfARowThatHadNone() {
        DpjjAdapter adapter = new DpjjAdapter(activity, rows(StoreDetailEntityBean.class,
                "[{width:2,height:1,remark:''},{width:2,height:1,remark:'百年老店'}]"));
        // Row 0 has an empty remark, so a fresh row hides the remark text.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, visibility(row, R.id.dpjj_text));
        // The row is passed back as convertView, so the adapter must set the remark's visibility
        // back to VISIBLE, not only its text.
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, visibility(row, R.id.dpjj_text));
        assertEquals("百年老店", text(row, R.id.dpjj_text));
    }

    @Test
    public void commentShowsItsTextAndEachOfItsPictures() {
        EvaluateAdapter adapter = new EvaluateAdapter(activity, rows(EvaluateBean.Data.class,
                "[{addTime:'t0',commentsPic:[{pic:'a'}]},"
                        + "{content:'好茶',addTime:'t1',commentsPic:[{pic:'a'},{pic:'b'},{pic:'c'}]},"
                        + "{content:'再来',addTime:'t2'},"
                        + "{content:'还行',addTime:'t3',commentsPic:[{pic:'a'},{pic:'b'}]}]"));
        // Row 0 has no content and one picture, so the person text and the second picture slot
        // both start hidden.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, visibility(row, R.id.evaluate_person_ifo));
        assertEquals(View.GONE, visibility(row, R.id.evaluate_pic_2));

        // Three pictures must show slots 2 and 3 again on the reused row.
        adapter.getView(1, row, parent);
        assertEquals("好茶", text(row, R.id.evaluate_person_ifo));
        assertEquals(View.VISIBLE, visibility(row, R.id.evaluate_person_ifo));
        assertEquals(View.VISIBLE, visibility(row, R.id.evaluate_pic_2));
        assertEquals(View.VISIBLE, visibility(row, R.id.evaluate_pic_3));

        // Row 2 has no commentsPic, so the whole picture area is hidden.
        adapter.getView(2, row, parent);
        assertEquals(View.GONE, visibility(row, R.id.evaluate_image));
        // Row 3 has two pictures: the area must reappear with slot 2 shown and slot 3, left over
        // from row 1, hidden.
        adapter.getView(3, row, parent);
        assertEquals(View.VISIBLE, visibility(row, R.id.evaluate_image));
        assertEquals(View.VISIBLE, visibility(row, R.id.evaluate_pic_2));
        assertEquals(View.GONE, visibility(row, R.id.evaluate_pic_3));
    }

    @Test
    public void dynamicsShowTheirPicturesAfterAShorterRow() {
        DtjxAdapter adapter = new DtjxAdapter(activity, rows(DynamicsEntityBean.class,
                "[{name:'a'},{name:'b',dynamicsPic:[{pic:'1'},{pic:'2'}]},{name:'c',dynamicsPic:[{pic:'1'}]},"
                        + "{name:'d',dynamicsPic:[{pic:'1'},{pic:'2'},{pic:'3'}]}]"));
        // Row 0 has no dynamicsPic, so the picture layout is GONE; the later rows must bring it
        // back.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, visibility(row, R.id.dtjx_pic_layout));
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, visibility(row, R.id.dtjx_pic_layout));
        // With one picture, the second slot is INVISIBLE rather than GONE.
        adapter.getView(2, row, parent);
        assertEquals(View.INVISIBLE, visibility(row, R.id.dtjx_pic2));
        // Three pictures must make slots 2 and 3 visible again after the one-picture row hid slot
        // 2.
        adapter.getView(3, row, parent);
        assertEquals(View.VISIBLE, visibility(row, R.id.dtjx_pic2));
        assertEquals(View.VISIBLE, visibility(row, R.id.dtjx_pic3));
    }

    @Test
    public void onlyTheDefaultAddressIsTicked() {
        // isDefault "1" ticks the checkbox; the reused row for "0" must untick it.
        AddressAdapter adapter = new AddressAdapter(activity, rows(AddressBean.Data.class,
                "[{receiptsiteId:'1',isDefault:'1'},{receiptsiteId:'2',isDefault:'0'}]"));
        View row = adapter.getView(0, null, parent);
        assertEquals(true, ((CheckBox) row.findViewById(R.id.cb_left)).isChecked());
        adapter.getView(1, row, parent);
        assertFalse(((CheckBox) row.findViewById(R.id.cb_left)).isChecked());
    }

    @Test
    public void newsWithAnotherPerfectFlagGetsTheListRow() {
        // An isPerfect value of 2 must still bind a row and fill its fragment_3_title text.
        MainAdapter adapter = new MainAdapter(activity, rows(NewsJsonEntityBean.class,
                "[{isPerfect:2,title:'秋茶上市',reveal:'早秋的铁观音'}]"));
        View row = adapter.getView(0, null, parent);
        assertNotNull(row);
        assertEquals("秋茶上市", text(row, R.id.fragment_3_title));
    }

    @Test
    public void eachConfirmedGoodsCountsOnItsOwn() {
        MakeSureGoodsLvAdapter adapter = new MakeSureGoodsLvAdapter(activity);
        List<MakesureBean> goods = new ArrayList<>(Arrays.asList(
                new MakesureBean("龙井", "100", null), new MakesureBean("白茶", "80", null)));
        adapter.setDatas(goods);
        // The listener does nothing; the test checks only the counts the adapter writes into the
        // beans and into each row's num text.
        adapter.setNumListener(new MakeSureGoodsLvAdapter.NumListener() {
            @Override
            public void getNum(List<MakesureBean> datas, int viewId) {
            }
        });
        // Two separate rows are created, so a click on one must change only its own goods.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        first.findViewById(R.id.add).performClick();
        first.findViewById(R.id.add).performClick();
        second.findViewById(R.id.add).performClick();
        assertEquals("2", text(second, R.id.num));
        assertEquals(3, goods.get(0).getSellNum());
        assertEquals(2, goods.get(1).getSellNum());

        second.findViewById(R.id.reduce).performClick();
        assertEquals(1, goods.get(1).getSellNum());
        // Binding position 0 into the second goods' row must show the first goods' count of 3, not
        // the row's last value of 1.
        adapter.getView(0, second, parent);
        assertEquals("3", text(second, R.id.num));
    }

    @Test
    public void orderButtonsActOnlyForTheirOwnOrder() {
        // Each order gets the same freight and one goods line; only the id and state differ
        // between rows.
        String goods = ",freight:'10',ordergoods:[{title:'龙井',price:'100',goodsNum:'1'}]}";
        IndentAdapter adapter = new IndentAdapter(activity, rows(OrderBean.Data.class,
                "[{ordersId:'1',ordersState:'6'" + goods + ",{ordersId:'2',ordersState:'4'" + goods
                        + ",{ordersId:'3',ordersState:'3'" + goods + ",{ordersId:'4',ordersState:'1'" + goods + "]"));
        // Row 0 is order 1 in state 6; the same row is then reused for state 4, state 3 and state
        // 1.
        View row = adapter.getView(0, null, parent);
        // the closed order's "delete" must not stay on the finished order's review button
        adapter.getView(1, row, parent);
        row.findViewById(R.id.pingjia).performClick();
        // No call queued or running on the shared OkHttp dispatcher shows the review tap sent no
        // request.
        assertEquals(0, OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount()
                + OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount());
        // nor its refund on the shipped order's "track" button
        adapter.getView(2, row, parent);
        // Order 3 is in state 3; its mid button must start no activity after the row held order
        // 2's buttons.
        row.findViewById(R.id.mid).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        adapter.getView(3, row, parent);
        View choose = row.findViewById(R.id.choose);
        // The shadow drawable records the resource it was made from, which shows whether the
        // choose marker is off or on.
        assertEquals(R.drawable.choose_false, shadowOf(choose.getBackground()).getCreatedFromResId());
        choose.performClick();
        // The row is bound again after the click, so the ticked state must be stored per order and
        // restored on rebind.
        adapter.getView(3, row, parent);
        assertEquals(R.drawable.choose_true, shadowOf(choose.getBackground()).getCreatedFromResId());
    }

    @Test
    public void eachDynamicKeepsItsOwnFollow() {
        AcLvAdapter adapter = new AcLvAdapter(activity);
        adapter.setDatas(rows(DynamicsEntityBean.class, "[{name:'a'},{name:'b'}]"));
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        // The follow text toggles between 关注 and 已关注 on each tap.
        first.findViewById(R.id.user_ifsave_tv).performClick();
        assertEquals("已关注", text(first, R.id.user_ifsave_tv));
        second.findViewById(R.id.user_ifsave_tv).performClick();
        assertEquals("已关注", text(second, R.id.user_ifsave_tv));

        first.findViewById(R.id.user_ifsave_tv).performClick();
        assertEquals("关注", text(first, R.id.user_ifsave_tv));
        // Rebinding the first row to position 1 must show the second dynamic's own followed state,
        // not the first row's unfollowed label.
        adapter.getView(1, first, parent);
        assertEquals("已关注", text(first, R.id.user_ifsave_tv));
    }
}
