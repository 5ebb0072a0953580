/*
 * Serializable holder of online ride-hailing certification data; Lombok generates accessors,
 * equality and toString over all twelve public String fields, which stay null until set.
 */
package com.dratetix.dirver.module.join;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 网约车信息。
 *
 */
@Data
@ToString
@EqualsAndHashCode
public class NetCarInfoBean implements Serializable {

    public String pic1;
    public String networkNotpassReason;
    public String networkAuth;
    public String validDay;
    public String issue;//发证机关
    public String num;//准考证号码
    public String addr;
    public String birth;//出生日期，本国人填写
    public String nationality;//国籍/地区
    public String sex;//性别，本国人填写
    public String name;
    public String pic2;
}
