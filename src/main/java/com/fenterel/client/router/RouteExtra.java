/*
 * Tests route flag bits held in an int.
 */
package com.fenterel.client.router;

public class RouteExtra {
    private final int extras;

    public RouteExtra(int extras) {
        this.extras = extras;
    }

    /**
     * 以位运算校验条件是否成立
     */
    public boolean check(int test) {
        // Every bit of test must be set: extras 5 passes check(1) and check(5) but fails check(2).
        int matched = extras & test;
        return matched == test;
    }
}
