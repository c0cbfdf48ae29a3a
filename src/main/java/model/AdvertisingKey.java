/*
 * Plain holder of one advertised key: every field is a boxed type with a getter and setter, so a
 * field never set reads as null.
 */
package model;

/**
 * A contact-tracing seed key and the time range (ms) it is advertised in.
 */
public class AdvertisingKey {
    private String key;
    private Integer version;
    /**
     * startTime and endTime are set independently; no setter checks that start precedes end.
     */
    private Long startTime;
    private Long endTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
