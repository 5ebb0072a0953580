package com.dratetix.dirver.module.join;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok adds accessors, but the fields are public too, so callers may read or write them
 * directly.
 */
@Data
public class DrivingPermitInfoBean implements Serializable {

    public String pic1;	//	图片url
    public String pic2;	//	图片url
    public String plate_num;	//	车牌号码
    public String vehicle_type;//	车辆类型
    public String owner;		//	所有人
    public String addr;		//	住址
    public String use_character;//	使用性质
    public String model;		//	品牌型号
    public String vin;		//	车辆识别代码
    public String engine_num;	//	发动机号
    public String register_date;//	注册日期
    public String issue_date;	//	发证日期
    public String appproved_passenger_capacity;//	核定载人数
    public String issue;		//	发证机关
    /**
     * The status is kept as a String, so compare it to "2" for passed, not to an integer.
     */
    public String permitAuth;	//	是否验证通过（0未上传，1已上传未认证，2认证通过，3认证不通过）
    public String permitNotpassReason;	//	证驾照认证不通过原因
}
