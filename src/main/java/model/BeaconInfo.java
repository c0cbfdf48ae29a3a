package model;

/**
 * A device seen by the BLE scanner: its hashed identifier, when it was first and last seen, how
 * long it stayed and its signal strength.
 */
public class BeaconInfo {
    private String hashedUuid;
    private Long startedAt;
    private Long duration;
    private Long lastEndedAt;
    private Integer signalStrength;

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

    public Long getLastEndedAt() {
        return lastEndedAt;
    }

    public void setLastEndedAt(Long lastEndedAt) {
        this.lastEndedAt = lastEndedAt;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
    }
}
