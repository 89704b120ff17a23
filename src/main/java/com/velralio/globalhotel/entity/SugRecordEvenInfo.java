/*
 * Record of one suggestion event: the user input, the chosen text, the category name and index,
 * the position and the click time, all as strings.
 */
package com.velralio.globalhotel.entity;

public class SugRecordEvenInfo {

    // SUG服务调用时用户输入
    public String userInput;

    // SUG服务调用结果中用户选择的文本
    public String userSelectSugContent;

    public String classifyName;
    // 搜索联想分类
    public String classifyIndex;

    // 搜索联想索引
    public String index;

    // 搜索事件点击时间
    public String time;

}
