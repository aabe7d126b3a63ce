/*
 * Loads the bundled city list through ReadJsonTools and checks its shape. Then opens
 * WheelviewUtil's picker at a named place and checks that submit reports the same three names and
 * their positions and closes the dialog.
 */
package com.norveren.tealibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;

import com.norveren.tealibrary.R;
import com.norveren.tealibrary.bean.CityBean;
import com.norveren.tealibrary.bean.CityEntityBean;
import com.norveren.tealibrary.tools.ReadJsonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WheelviewUtilTest {

    @Test
    public void theShippedCityListHasEveryProvinceWithCitiesAndAreas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityBean cities = new ReadJsonTools().cityBean(activity);
        // 34 top-level entries are expected; each must have cities, and each city a non-null area
        // list.
        assertEquals(34, cities.getData().size());
        for (CityEntityBean province : cities.getData()) {
            // The province name is the failure message, so a failure shows which entry is empty.
            assertFalse(province.getName(), province.getCity().isEmpty());
            for (CityEntityBean.City city : province.getCity()) {
                assertNotNull(city.getName(), city.getArea());
            }
        }
    }

    @Test
    public void returnsTheChosenProvinceCityAndDistrict() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelviewUtil wheelviewUtil = new WheelviewUtil(activity);
        String[] chosen = new String[4];
        wheelviewUtil.setGetTextListener(new WheelviewUtil.getTextListener() {
            @Override
            public void chooseText(String sheng, String shi, String qu) {
                chosen[0] = sheng;
                chosen[1] = shi;
                chosen[2] = qu;
            }

            @Override
            public void choosePosition(int sheng, int shi, int qu) {
                chosen[3] = sheng + "," + shi + "," + qu;
            }
        });

        // The wheels are placed by name; nothing is scrolled before submit, so the names given
        // come back unchanged.
        wheelviewUtil.showAtPosition("广东省", "深圳市", "南山区");
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.options_submit).performClick();

        assertEquals("广东省 深圳市 南山区", chosen[0] + " " + chosen[1] + " " + chosen[2]);
        // 18, 2 and 2 are the positions choosePosition reports for 广东省, 深圳市 and 南山区 in the shipped
        // list.
        assertEquals("18,2,2", chosen[3]);
        assertFalse(picker.isShowing());
    }
}
