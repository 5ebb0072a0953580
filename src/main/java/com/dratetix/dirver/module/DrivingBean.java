/*
 * Keeps every field of the vehicle licence as text, including the passenger count and the dates,
 * so nothing is parsed or checked here. Lombok @Data supplies the accessors, and Serializable lets
 * the whole result be passed as one Intent or Bundle extra.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;

import lombok.Data;

/**
 * 行驶证识别结果 (OCR), with the two uploaded picture paths.
 */
@Data
public class DrivingBean implements Serializable {

    public String plate_num;        //	车牌号码
    public String vehicle_type;     //	车辆类型
    public String owner;            //	所有人
    public String addr;             //	住址
    public String use_character;    //	使用性质
    public String model;            //	品牌型号
    public String vin;              //	车辆识别代码
    public String engine_num;       //	发动机号
    public String register_date;    //	注册日期
    public String issue_date;       //	发证日期
    public String issue;            //	发证机关
    public String appproved_passenger_capacity;//	核定载人数
    public String fileUrl1;         //	正面图片url
    public String fileUrl2;         //	反面图片url
}
