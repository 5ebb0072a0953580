/*
 * Holds a type string and whether it is selected; Lombok's @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.dratetix.dirver.activity.main;

import lombok.Data;

@Data
public class SelectTypeBean {
    public String type;
    public boolean isSelected;
}
