/*
 * Serializable holder of a user's bank card details, with Lombok-generated accessors, equality and
 * toString.
 */
package com.dratetix.dirver.module.join;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 *      用户信息
 */

@ToString
@EqualsAndHashCode
@Data
public class UserInfoBean implements Serializable {

    /**
     * 银行卡号,
     * 真实名称,
     * 银行名称,
     * 开户行,
     * 银行卡认证 -1 未认证，0: 待审核, 1: 已审核，2：未通过
     */
    public String bankCardNumber;
    public String realname;
    public String bankName;
    public String depositBank;
    /**
     * Held as text, so a status such as -1 is the string "-1".
     */
    public String bankAuth;
}
