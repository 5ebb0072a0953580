/*
 * Plain Lombok data holder for a user's real name, bank card details and bank authorization value.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import lombok.Data;

@Data
public class UserInfoBean {

    public String bankCardNumber;
    public String realname;
    public String bankName;
    public String depositBank;
    public String bankAuth;
}
