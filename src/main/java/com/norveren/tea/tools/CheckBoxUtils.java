/*
 * Turns a list of strings into CheckedData entries that all start unchecked, each keeping its
 * string as the name, in the same order.
 */
package com.norveren.tea.tools;

import com.norveren.tea.data.CheckedData;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxUtils {
    private List<CheckedData> checkedList;
    public static CheckBoxUtils checkBoxUtils;
    private List<String> list;

    public CheckBoxUtils(List<String> list) {
        this.list = list;
        checkedList = new ArrayList<>();
    }

    public static CheckBoxUtils newInstance(List<String> list) {
        // Returns checkBoxUtils when it is non-null, otherwise a new instance over list.
        return checkBoxUtils == null ? new CheckBoxUtils(list) : checkBoxUtils;
    }

    public List<CheckedData> list() {
        // Null or empty input gives null rather than an empty list.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            for (int i = 0; i < list.size(); i++) {

                CheckedData checkedData = new CheckedData();

                checkedData.setChecked(false);

                checkedData.setName(list.get(i));

                checkedList.add(checkedData);
            }

            return checkedList;
        }
    }
}
