/*
 * One selectable cancel reason with its number, its text and whether it is checked.
 */
package com.dratetix.dirver.interCity.intCityBean;

import lombok.Data;

@Data
public class CancelReasonListBean  {

    public long number;
    public String content;
    public boolean checked;


}
