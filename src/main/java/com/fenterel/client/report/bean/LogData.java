/*
 * Base for report payloads: it holds one fixed type tag, set once by the subclass constructor and
 * drawn from the string constants below.
 */
package com.fenterel.client.report.bean;

public class LogData {

    public static final String HYBRID = "hybrid";
    public static final String API = "api";
    public static final String NATIVE = "native";
    public static final String WEB = "web";
    public static final String OTHER = "other";

    private final String type;

    public LogData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
