package com.dratetix.dirver.module.join;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok adds accessors alongside the public fields; every field is a String, and none is checked
 * or defaulted here.
 */
@Data
public class IdCardInfoBean implements Serializable {

    public String pic1;	//	图片url
    public String pic2;	//	图片url
    public String name;	//	姓名
    public String sex;		//	性别
    public String nationality;//民族
    public String birth;	//	出生日期
    public String address;	//	住址
    public String num;		//	身份证号
    public String issue;	//	发证机关
    public String validDay;//	有效期
    public String idNoAuth;//	是否验证通过（0未上传，1已上传未认证，2认证通过，3认证不通过）
}
