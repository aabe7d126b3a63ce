/*
 * Plain int codes 0 to 5 that select how a download queue is ordered, by priority or by age.
 * Because they are not a Java enum, the type allows any int, including values outside this range.
 */
package com.norveren.tealibrary.download.core.enums;

public class QueueSort {
    /**
     * 高优先级优先
     */
    public static final int HighPriority = 0;

    /**
     * 低优先级优先
     */
    public static final int LowPriority = 1;

    /**
     * 从高到低优先级运行
     */
    public static final int HighToLowPriority = 2;

    /**
     * 从低到高优先级运行
     */
    public static final int LowToHighPriority = 3;

    /**
     * 最早的第一个
     */
    public static final int earlierFirst = 4;

    /**
     * 最早的第一个
     */
    public static final int oldestFirst = 5;

}
