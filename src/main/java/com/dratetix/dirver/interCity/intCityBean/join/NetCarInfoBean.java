/*
 * Plain Lombok data holder for personal details (name, sex, birth, nationality, address, number,
 * issuer, validity), two pictures, and a network authorization value with its not-passed reason.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import lombok.Data;

@Data
public class NetCarInfoBean {

    public String pic1;
    public String networkNotpassReason;
    public String networkAuth;
    public String validDay;
    public String issue;
    public String num;
    public String addr;
    public String birth;
    public String nationality;
    public String sex;
    public String name;
    public String pic2;
}
