/*
 * Carries eleven string fields as one record; Lombok's @Data adds accessors, equals, hashCode and
 * toString over all of them, without validation.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import lombok.Data;

@Data
public class IdCardInfoBean {
    public String pic1;
    public String pic2;
    public String name;
    public String sex;
    public String nationality;
    public String birth;
    public String address;
    public String num;
    public String issue;
    public String validDay;
    public String idNoAuth;
}
