package com.teldetro.mobile.model;

import java.io.Serializable;

/**
 * A staff substitution (a time the contact is unavailable, with who replaces them), as the calendar
 * API sends it in data and included lists. id is null until the server has created it.
 */
public class StaffSubstitution implements Serializable {
    private Long id;
    private String type;
    private Long contactId;
    private Long calendarId;
    private String calendarName;
    private Long resourceBundleId;
    private String timeZoneString;
    private String firstName;
    private String lastName;
    private StaffAssignment staffAssignment;
    private RecurrenceEntity recurrence;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public Long getContactId() { return contactId; }
    public void setContactId(Long contactId) { this.contactId = contactId; }

    public Long getCalendarId() { return calendarId; }
    public void setCalendarId(Long calendarId) { this.calendarId = calendarId; }

    public String getCalendarName() { return calendarName; }
    public void setCalendarName(String calendarName) { this.calendarName = calendarName; }

    public Long getResourceBundleId() { return resourceBundleId; }
    public void setResourceBundleId(Long resourceBundleId) { this.resourceBundleId = resourceBundleId; }

    public String getTimeZoneString() { return timeZoneString; }
    public void setTimeZoneString(String timeZoneString) { this.timeZoneString = timeZoneString; }

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    public StaffAssignment getStaffAssignment() { return staffAssignment; }
    public void setStaffAssignment(StaffAssignment staffAssignment) { this.staffAssignment = staffAssignment; }

    public RecurrenceEntity getRecurrence() { return recurrence; }
    public void setRecurrence(RecurrenceEntity recurrence) { this.recurrence = recurrence; }
}
