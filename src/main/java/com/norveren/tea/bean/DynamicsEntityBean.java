package com.norveren.tea.bean;

import java.util.List;

/**
 * A shop's news post: the poster's pic and name, the text, the time and up to three pictures.
 */
public class DynamicsEntityBean {
    private String pic;
    private String name;
    private String remark;
    private String addTime;
    private List<DynamicsPicEntityBean> dynamicsPic;
    /** Whether the member follows the poster, as the row's follow button shows it. */
    private boolean notice;

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<DynamicsPicEntityBean> getDynamicsPic() {
        return dynamicsPic;
    }

    public void setDynamicsPic(List<DynamicsPicEntityBean> dynamicsPic) {
        this.dynamicsPic = dynamicsPic;
    }
}
