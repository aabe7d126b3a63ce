/*
 * Builds a three-level sheng/shi/qu option picker from the CityBean that ReadJsonTools loads, and
 * reports the user's choice. The constructor runs initData, which flattens cityBean's data into
 * three index-aligned lists, hands them to an OptionsPickerView, and registers this object as its
 * select listener. The name-based showAtPosition maps names to indexes and delegates to the index
 * version, which preselects the wheels and shows the picker. When the user confirms,
 * onOptionsSelect passes both the indexes and the matching names to the optional getTextListener.
 */
package com.norveren.tealibrary.util;

import android.content.Context;
import android.util.Log;

import com.norveren.tealibrary.bean.CityBean;
import com.norveren.tealibrary.bean.CityEntityBean;
import com.norveren.tealibrary.tools.ReadJsonTools;
import com.norveren.tealibrary.view.pickview.OptionsPickerView;

import java.util.ArrayList;

public class WheelviewUtil implements OptionsPickerView.OnOptionsSelectListener {
    public static final String TAG = " WheelviewUtil";
    private OptionsPickerView pickerView;
    private Context context;
    private String tx;
    private ReadJsonTools readJsonTools;
    private CityBean cityBean;
    /**
     * Top-level names, one per cityBean data entry, in data order.
     */
    private ArrayList<String> shengList;
    private ArrayList<ArrayList<String>> shiList;
    private ArrayList<ArrayList<ArrayList<String>>> quList;
    public WheelviewUtil(Context context) {
        this.context = context;
        initData();
    }
    /**
     * Indexes must line up across the three lists. shiList.get(i) holds the shi names under
     * shengList.get(i), and quList.get(i).get(j) the qu names under that shi. onOptionsSelect
     * reads all three lists with the same options1 and options2.
     */
    public void initData() {
        readJsonTools = new ReadJsonTools();
        shengList = new ArrayList<String>();
        shiList = new ArrayList<ArrayList<String>>();
        quList = new ArrayList<ArrayList<ArrayList<String>>>();
        cityBean = readJsonTools.cityBean(context);
        pickerView = new OptionsPickerView(context);
        cityBean = readJsonTools.cityBean(context);
        shengList.addAll(returnShengList());
        shiList.addAll(returnShiList());
        quList.addAll(returnQuList());
        pickerView.setOnoptionsSelectListener(this);
        if (quList != null && shengList != null && shiList != null) {
            pickerView.setPicker(shengList, shiList, quList, true);
            pickerView.setCyclic(false);
        }
    }
    public ArrayList<ArrayList<ArrayList<String>>> getQuList() {
        return quList;
    }
    public ArrayList<ArrayList<String>> getShiList() {
        return shiList;
    }
    public ArrayList<String> getShengList() {
        return shengList;
    }
    /**
     * Walks data, then city, then area, copying every area name, which gives one list per shi; a
     * shi with no areas yields an empty list, and onOptionsSelect turns that into an empty qu
     * text.
     */
    private ArrayList<ArrayList<ArrayList<String>>> returnQuList() {
        ArrayList<ArrayList<ArrayList<String>>> sheng = new ArrayList<ArrayList<ArrayList<String>>>();
        for (int i = 0; i < cityBean.getData().size(); i++) {
            ArrayList<ArrayList<String>> shi = new ArrayList<ArrayList<String>>();
            for (int j = 0; j < cityBean.getData().get(i).getCity().size(); j++) {
                ArrayList<String> qu = new ArrayList<String>();
                for (int k = 0; k < cityBean.getData().get(i).getCity().get(j).getArea().size(); k++) {
                    qu.add(cityBean.getData().get(i).getCity().get(j).getArea().get(k));
                }
                // add(j, qu) appends here, because j always equals the list's current size inside
                // this loop.
                shi.add(j, qu);
            }
            sheng.add(i, shi);
        }
        return sheng;
    }
    private ArrayList<ArrayList<String>> returnShiList() {
        ArrayList<ArrayList<String>> sheng = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < cityBean.getData().size(); i++) {
            ArrayList<String> shi = new ArrayList<String>();
            for (int j = 0; j < cityBean.getData().get(i).getCity().size(); j++) {
                shi.add(j, cityBean.getData().get(i).getCity().get(j).getName());
            }
            sheng.add(i, shi);
        }
        return sheng;
    }
    private ArrayList<String> returnShengList() {
        ArrayList<String> sheng = new ArrayList<String>();
        for (int i = 0; i < cityBean.getData().size(); i++) {
            sheng.add(i, cityBean.getData().get(i).getName());
        }
        return sheng;
    }
    /**
     * Each search keeps the last equal entry and stays at 0 when nothing matches, so an unknown
     * name selects the first item; for example, a known sheng with an unknown shi selects that
     * sheng's first shi and then looks qu up inside it.
     */
    public void showAtPosition(String sheng, String shi, String qu) {
        int shengIndex = 0;
        int shiIndex = 0;
        int quIndex = 0;
        for (int x = 0; x < shengList.size(); x++) {
            if (shengList.get(x).equals(sheng))
                shengIndex = x;
        }

        // The size checks keep the lookup from indexing past the lists when they are empty.
        for (int y = 0; shengIndex < shiList.size() && y < shiList.get(shengIndex).size(); y++) {
            if (shiList.get(shengIndex).get(y).equals(shi))
                shiIndex = y;
        }

        for (int z = 0; shengIndex < quList.size() && shiIndex < quList.get(shengIndex).size()
                && z < quList.get(shengIndex).get(shiIndex).size(); z++) {
            if (quList.get(shengIndex).get(shiIndex).get(z).equals(qu))
                quIndex = z;
        }
        showAtPosition(shengIndex, shiIndex, quIndex);
    }
    /**
     * Sets the wheel positions before showing, so the picker opens already on these indexes.
     */
    public void showAtPosition(int sheng, int shi, int qu) {
        pickerView.setSelectOptions(sheng, shi, qu);
        show();
    }
    public void show() {
        pickerView.show();
    }
    public void dismiss(){
        pickerView.dismiss();
    }
    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        Log.i("3", "" + options3);

        // With no listener set, the selection is only logged and otherwise dropped.
        if (getTextListener != null) {
            getTextListener.choosePosition(options1, options2, options3);
            getTextListener.chooseText(getShengList().get(options1), getShiList().get(options1).get(options2), getQuList().get(options1).get(options2).size() == 0 ? "" : getQuList().get(options1)
                    .get(options2).get(options3));
        }

    }

    /**
     * Null until setGetTextListener is called.
     */
    private getTextListener getTextListener;

    public void setGetTextListener(getTextListener getTextListener) {
        this.getTextListener = getTextListener;
    }

    public interface getTextListener {
        /**
         * @param sheng 省
         * @param shi   市
         * @param qu    区
         */
        public void chooseText(String sheng, String shi, String qu);

        public void choosePosition(int sheng, int shi, int qu);
    }

}
