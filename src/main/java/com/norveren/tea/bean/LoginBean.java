/*
 * Maps the reply to a log-in: whether it succeeded, a message, and the member's id, name, picture,
 * sex, binding and sign flags, and access token. Status is a plain boolean, so code tests
 * isStatus() rather than a string code.
 */
package com.norveren.tea.bean;

/**
 * The reply to a log-in. Its status is a JSON boolean, so it does not extend BaseBean.
 */
public class LoginBean {
    /**
     * False until set, so a reply without status reads as a failed log-in.
     */
    private boolean status;
    private String message;
    private String memberId;
    private String memberName;
    private String pic;
    /**
     * An int, so an unset value reads as 0, not null.
     */
    private int sex;
    /**
     * Like sex, 0 until set; the codes are compared as ints.
     */
    private int isBinding;
    /**
     * Also an int flag that defaults to 0.
     */
    private int isSign;
    /**
     * Null until a successful log-in sets it.
     */
    private String accessToken;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
