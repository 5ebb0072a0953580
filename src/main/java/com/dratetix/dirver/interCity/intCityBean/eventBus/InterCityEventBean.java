/*
 * Event payload for the inter-city event bus, carrying only a name string.
 */
package com.dratetix.dirver.interCity.intCityBean.eventBus;

import lombok.Data;

@Data
public class InterCityEventBean {
    String name;
}
