/*
 * Maps its constants to the fixed numbers 0, 1, 3, 4 and 5, looked up either by constant or by the
 * constant's exact name.
 */
package com.norveren.tea.tools;

public enum Type {
    All(0), DAI_FU_KUAN(1), DAI_SHOU_HUO(3), DAI_PING_JIA(4), YI_PING_JIA(5);
    private int num;

    Type(int num) {

        this.num = num;
    }

    public static final int typeGet(String status) {

        int typeNum = 0;

        for (Type type : Type.values()) {

            // Names must match exactly, so "DAI_SHOU_HUO" gives 3; an unknown or null status gives
            // 0, the same number as All.
            if (type.toString().equals(status)) {

                typeNum = type.num;

                break;
            }
        }

        return typeNum;
    }

    /**
     * 获取类型对应的数值
     **/

    public static final int typeToInt(Type type) {


        int typeNum = 0;

        for (Type value : Type.values()) {

            if (value == type) {

                typeNum = value.num;
                break;
            }
        }
        return typeNum;
    }


}
