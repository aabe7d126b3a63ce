/*
 * Holds one member's profile and account summary on top of BaseBean: ids and names (member id,
 * name, number, access token, udId, equipment number), counts (fans, attention, cart, dynamics),
 * text values (balance, integral, bonus, level), int flags (isSign, isBinding, sex) and a status
 * boolean. Every member is a plain getter/setter pair, so nothing is computed or checked here.
 */
package com.norveren.tea.bean;

import com.google.gson.annotations.SerializedName;

public class MemberCenterBean extends BaseBean {

    /**
     * Counts and flags are ints, so a missing value and an explicit 0 both read as 0 and cannot be
     * told apart here.
     */
    public int getDynamicsCount() {
        return dynamicsCount;
    }

    public void setDynamicsCount(int dynamicsCount) {
        this.dynamicsCount = dynamicsCount;
    }

    private int dynamicsCount;
    /**
     * sex is an int here but a String in SexBean, so moving a value between the two needs a
     * conversion.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    private int sex;

    /**
     * The access token is stored as given; no getter masks or clears it, so the bean holds it for
     * as long as the instance lives.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private String accessToken;
    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    private int cartCount;


    /**
     * Gson reads the JSON key status into statusX because of this annotation; renaming the Java
     * field is harmless, but removing the annotation would make Gson expect a key named statusX
     * instead.
     */
    @SerializedName("status")
    private boolean statusX;

    public boolean isStatusX() {
        return statusX;
    }

    public void setStatusX(boolean statusX) {
        this.statusX = statusX;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    private int fans;
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    private String memberNum;
    private String integral;
    private int isSign;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    /**
     * balance, like integral and bonus, is a string, so any sum or comparison needs the caller to
     * parse it; null means never set.
     */
    private String balance;
    private int isBinding;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public String getUdId() {
        return udId;
    }

    public void setUdId(String udId) {
        this.udId = udId;
    }

    private String udId;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    private String level;
    private String equipmentNo;

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    private String bonus;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    private String memberId;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    private String memberName;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private int attention;
    private String signature;
}
