package com.dratetix.dirver.interCity;

import org.junit.Before;

import standin.AppdevInterCity;
import standin.ServerTest;
import standin.StandInServer;

/** Intercity tests: an approved driver, signed in to the dirver tree, with one line open to run. */
public abstract class InterCityTest extends ServerTest {
    protected StandInServer.Driver driver;
    protected AppdevInterCity interCity;
    /** The open line: 杭州-宁波, 60 a seat, 4 seats, three stations. */
    protected String line;

    @Before
    public void openALine() {
        driver = signedInToDirver("13800000150");
        driver.reviewStatus = "3";
        interCity = AppdevInterCity.of(server);
        line = interCity.addLine("杭州-宁波", "西湖区", "鄞州区", 60, 4,
                "武林广场@120.17,30.27", "绍兴北@120.58,30.05", "宁波站@121.54,29.86").get("id").getAsString();
        interCity.openLine(driver, line);
    }
}
