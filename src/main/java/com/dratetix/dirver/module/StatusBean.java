/*
 * Serializable holder for four long counters told apart by the suffixes 1, 5, 10 and 15, with
 * accessors, a full constructor and a toString listing all four.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;

public class StatusBean implements Serializable{
    private long status1;
    private long status5;
    private long status10;
    private long status15;

    /**
     * Leaves all four counters at 0.
     */
    public StatusBean() {
    }

    /**
     * Parameters follow field order status1, status5, status10, status15; all are long, so a
     * misordered call compiles.
     */
    public StatusBean(long status1, long status5, long status10, long status15) {
        this.status1 = status1;
        this.status5 = status5;
        this.status10 = status10;
        this.status15 = status15;
    }

    public long getStatus1() {
        return status1;
    }

    public void setStatus1(long status1) {
        this.status1 = status1;
    }

    public long getStatus5() {
        return status5;
    }

    public void setStatus5(long status5) {
        this.status5 = status5;
    }

    public long getStatus10() {
        return status10;
    }

    public void setStatus10(long status10) {
        this.status10 = status10;
    }

    public long getStatus15() {
        return status15;
    }

    public void setStatus15(long status15) {
        this.status15 = status15;
    }

    @Override
    public String toString() {
        return "StatusBean{" +
                "status1=" + status1 +
                ", status5=" + status5 +
                ", status10=" + status10 +
                ", status15=" + status15 +
                '}';
    }
}
