/*
 * Every value, dates included, stays a string, so nothing is parsed or checked here. Lombok @Data
 * supplies the accessors, and Serializable lets the whole result go into an Intent or Bundle as
 * one extra.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;

import lombok.Data;

/**
 * 驾驶证识别结果 (OCR), with the two uploaded picture paths.
 */
@Data
public class DriverBean implements Serializable {

    public String name;         //	姓名
    public String sex;          //	性别
    public String nationality;  //	国籍
    public String addr;         //	住址
    public String birth;        //	出生日期
    public String issue_date;   //	初次领证日期
    public String vehicle_type; //	准驾车型
    public String validDay;     //	有效期
    public String num;          //	证号
    public String archive_no;   //	档案编号
    public String fileUrl1;     //	正面图片url
    public String fileUrl2;     //	反面图片url
}
