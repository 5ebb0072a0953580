package com.dratetix.dirver.module.join;

import java.io.Serializable;

import lombok.Data;

/**
 * 驾驶证信息
 */
@Data
public class DriverInfoBean implements Serializable {

    public String pic1;		//	图片url
    public String driverAuth;	//	是否验证通过（0未上传，1已上传未认证，2认证通过，3认证不通过）
    public String validDay;	//	有效期
    public String archive_no;	//	档案编号
    public String num;		//	证号
    public String vehicle_type;//	准驾车型
    public String issue_date;	//	发证日期
    public String address;		//	住址
    public String birth;		//	出生日期
    public String country;		//	国籍
    public String sex;			//	性别
    public String name;		//	姓名
    public String pic2;		//	图片url
}
