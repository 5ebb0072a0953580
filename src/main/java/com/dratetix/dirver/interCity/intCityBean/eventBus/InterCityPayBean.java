package com.dratetix.dirver.interCity.intCityBean.eventBus;

/**
 * Event bus marker; carries no data.
 */
public class InterCityPayBean {
}
