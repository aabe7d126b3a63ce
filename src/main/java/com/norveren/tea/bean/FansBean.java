/*
 * Maps a reply that lists members for a fans or follow screen, one Data per member with its id,
 * name, picture and follow flag. The setters store values as given, with no checks.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * The type argument makes the reply's data a List of Data, one entry per member shown.
 */
public class FansBean extends BaseBean<List<FansBean.Data>> {
    /**
     * One member in a fans or follow list. isAttention is "0" when not followed, "1" when followed.
     */
    public static class Data {
        private String id;
        private String name;
        private String pic;
        /**
         * Kept as text, so code must compare it with "0" or "1" as strings; it is null until set.
         */
        private String isAttention;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }
    }
}
