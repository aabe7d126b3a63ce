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

    public static class Data {
        private String goodsId;
        private String title;
        private String pic;
        private String price;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
