/*
 * Four named enum constants with no fields or methods.
 */
package com.norveren.tea.tools;

public enum NewsType {
    BAIFANG_CHADIAN, CHA_REN_ZHI, CHA_WEN, PINPAI_GUSHI,

}
