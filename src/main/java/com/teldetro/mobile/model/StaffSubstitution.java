package com.teldetro.mobile.model;

import java.io.Serializable;

/**
 * A scheduling staff substitution (an unavailability, possibly with a replacement), as the
 * scheduling API sends and takes it. The same type carries the "included" contacts of an events
 * response (type "contact": id, firstName, lastName). Written from its callers; passed as an intent
 * extra, so every field type is Serializable.
 */
public class StaffSubstitution implements Serializable {
    private Long id;
    private String type;
    private Long calendarId;
    private String calendarName;
    private Long resourceBundleId;
    private Long contactId;
    private String timeZoneString;
    private RecurrenceEntity recurrence;
    private StaffAssignment staffAssignment;
    private String firstName;
    private String lastName;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Long getCalendarId() { return calendarId; }
    public void setCalendarId(Long calendarId) { this.calendarId = calendarId; }
    public String getCalendarName() { return calendarName; }
    public void setCalendarName(String calendarName) { this.calendarName = calendarName; }
    public Long getResourceBundleId() { return resourceBundleId; }
    public void setResourceBundleId(Long resourceBundleId) { this.resourceBundleId = resourceBundleId; }
    public Long getContactId() { return contactId; }
    public void setContactId(Long contactId) { this.contactId = contactId; }
    public String getTimeZoneString() { return timeZoneString; }
    public void setTimeZoneString(String timeZoneString) { this.timeZoneString = timeZoneString; }
    public RecurrenceEntity getRecurrence() { return recurrence; }
    public void setRecurrence(RecurrenceEntity recurrence) { this.recurrence = recurrence; }
    public StaffAssignment getStaffAssignment() { return staffAssignment; }
    public void setStaffAssignment(StaffAssignment staffAssignment) { this.staffAssignment = staffAssignment; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
}
