/*
 * Maps a reply that lists flash-sale sessions, one Data per session with its id, title and state.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * The type argument makes the reply's data a List of sessions.
 */
public class MiaoShaBean extends BaseBean<List<MiaoShaBean.Data>> {
    /**
     * One flash-sale session. type: 0 over, 1 running, 2 not started.
     */
    public static class Data {
        private String fieldId;
        private String title;
        /**
         * An int that is 0 until set, and 0 means over, so an unset session reads as ended.
         */
        private int type;

        public String getFieldId() {
            return fieldId;
        }

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
