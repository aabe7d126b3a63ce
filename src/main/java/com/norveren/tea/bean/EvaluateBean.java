/*
 * Maps a reply that lists goods comments, one Data per comment. Each Data carries the commenter's
 * pic and name, the comment's time and text as plain strings, its pictures as CommentsPicBean
 * items, and the shop's answer as one StoreCommentsBean. The setters store values as given, with
 * no checks or defaults.
 */
package com.norveren.tea.bean;

import java.util.List;

/**
 * The type argument makes the reply's data a List of Data, so each list entry is one comment.
 */
public class EvaluateBean extends BaseBean<List<EvaluateBean.Data>> {
    /**
     * One goods comment: the member's pic and name, time, text, pictures and the shop's reply
     * (storeComments.storeComments).
     */
    public static class Data {
        private String pic;
        private String memberName;
        private String addTime;
        private String content;
        /**
         * Stays null until set, so a comment without pictures can reach a screen as null rather
         * than an empty list.
         */
        private List<CommentsPicBean> commentsPic;
        /**
         * Null until set; a comment the shop has not answered may have no value here.
         */
        private StoreCommentsBean storeComments;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<CommentsPicBean> getCommentsPic() {
            return commentsPic;
        }

        public void setCommentsPic(List<CommentsPicBean> commentsPic) {
            this.commentsPic = commentsPic;
        }

        public StoreCommentsBean getStoreComments() {
            return storeComments;
        }

        public void setStoreComments(StoreCommentsBean storeComments) {
            this.storeComments = storeComments;
        }
    }
}
