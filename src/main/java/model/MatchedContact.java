/*
 * Plain holder of a match: it carries BeaconInfo's hashedUuid, startedAt, duration and
 * signalStrength under the same names and types, plus the seed key they came from. Every field is
 * boxed and reads null until set.
 */
package model;

/**
 * A seen device whose identifiers came from an infected seed key.
 */
public class MatchedContact {
    /**
     * Absent from BeaconInfo; in turn BeaconInfo's lastEndedAt has no counterpart here.
     */
    private String seedKey;
    private String hashedUuid;
    private Long startedAt;
    private Long duration;
    private Integer signalStrength;

    public String getSeedKey() {
        return seedKey;
    }

    public void setSeedKey(String seedKey) {
        this.seedKey = seedKey;
    }

    public String getHashedUuid() {
        return hashedUuid;
    }

    public void setHashedUuid(String hashedUuid) {
        this.hashedUuid = hashedUuid;
    }

    public Long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Long startedAt) {
        this.startedAt = startedAt;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
    }
}
