package com.norveren.tea.bean;

/**
 * A news type in the home page's reply (MainBean.newsTypeJson); no screen reads its members.
 */
public class NewsTypeJsonEntityBean {
}
