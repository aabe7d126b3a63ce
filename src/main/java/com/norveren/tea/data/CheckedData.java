package com.norveren.tea.data;

/**
 * One choice of a filter group and whether it is ticked.
 */
public class CheckedData {
    private boolean checked;
    private String name;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
