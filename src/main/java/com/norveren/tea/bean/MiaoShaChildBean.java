package com.norveren.tea.bean;

import java.util.List;

/**
 * The goods of one flash-sale session. start and end are the seconds until the session starts
 * and ends (0 when passed).
 */
public class MiaoShaChildBean extends BaseBean<List<MiaoShaChildBean.Data>> {
    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /** A goods item of the session, at its sale price: the same item as the goods lists'. */
    public static class Data extends ScreenBean.Data {
    }
}
