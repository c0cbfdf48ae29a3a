package app.analytics

/**
 * Names of the analytics events and of their parameter. Every event carries one id (an
 * organization id, or a notification id for the message events); the callers put it under one of
 * the key names below, which all name the same key, and FirebaseTracker.logEvent reads it with
 * [idKey]. The notification events are listed by [notificationEvents], the organization events by
 * [orgEvents].
 */
class AnalyticsEvents {
    companion object {
        private const val ID_KEY = "id"
        fun idKey() = ID_KEY
        fun orgIdKey() = ID_KEY
        fun orgIdParam() = ID_KEY
        fun notificationIdKey() = ID_KEY
        fun pageName() = ID_KEY
        fun screenName() = ID_KEY
        fun replyKey() = ID_KEY
        val orgIdKey = ID_KEY
        val orgIdParam = ID_KEY
        const val ORG_ID = ID_KEY
        const val SCREEN_NAME = ID_KEY
        const val EVENTS_PARAMS_ORG_SELECTED = ID_KEY
        val organizationIdKey = ID_KEY

        fun viewMessageEvent() = "view_message"
        fun messageDeletedEvent() = "message_deleted"
        fun confirmEvent() = "confirm"
        fun shareEvent() = "share"
        fun surveySelectEvent() = "survey_select"
        fun conferenceCallEvent() = "conference_call"
        fun sendReply() = "send_reply"
        fun chatFilterEvent() = "chat_filter"
        fun eventDashboardClick() = "event_dashboard_click"
        fun eventDetailsClick() = "event_details_click"
        fun incidentsTabEvent() = "incidents_tab"
        fun searchDocumentEvent() = "search_document"
        fun searchTaskListEvent() = "search_task_list"
        fun switchAccountEvent() = "switch_account"
        fun makeUnavailableEvent() = "make_unavailable"
        fun manageAvailabilityEvent() = "manage_availability"
        fun serviceAccountEvent() = "service_account"
        fun calendarLoadedEvent() = "calendar_loaded"
        fun sosTriggered() = "sos_triggered"
        fun cancelRequested() = "cancel_requested"
        fun duressTriggered() = "duress_triggered"
        const val CALL = "call"
        const val CHNAGE_DETAILS = "chnage_details"
        const val EVENT_LIBRARY_TASK_LIST = "event_library_task_list"
        const val EVENT_LIBRARY_TASK_OPEN = "event_library_task_open"
        const val EVENT_TYPE_DASHBOARD_SCREEN = "event_type_dashboard_screen"
        const val EVENT_TYPE_MORE_SCREEN = "event_type_more_screen"
        const val EVENT_TYPE_TRACKERS_SCREEN = "event_type_trackers_screen"
        const val INITIATE_VIDEOCALL = "initiate_videocall"
        const val LEAVE = "leave"
        const val MUTE = "mute"
        val dialPhoneEvent = "dial_phone"
        val eventMessagesScreen = "event_messages_screen"
        val reportLocationEvent = "report_location"
        val sosEvent = "sos"
        val taskListViewedEvent = "task_list_viewed"
        val triggerIncidentEvent = "trigger_incident"
        val createChatEvent = "create_chat"
        val appClosedEvent = "app_closed"

        /** Events whose id is a notification id. */
        val notificationEvents: Set<String> = setOf(viewMessageEvent(), messageDeletedEvent(), confirmEvent(), shareEvent(), surveySelectEvent(), conferenceCallEvent(), sendReply())

        /** Events whose id is an organization id. */
        val orgEvents: Set<String> = setOf(
            chatFilterEvent(), eventDashboardClick(), eventDetailsClick(), incidentsTabEvent(), searchDocumentEvent(), searchTaskListEvent(), switchAccountEvent(), makeUnavailableEvent(), manageAvailabilityEvent(), serviceAccountEvent(), calendarLoadedEvent(), sosTriggered(), cancelRequested(), duressTriggered(),
            CALL, CHNAGE_DETAILS, EVENT_LIBRARY_TASK_LIST, EVENT_LIBRARY_TASK_OPEN, EVENT_TYPE_DASHBOARD_SCREEN, EVENT_TYPE_MORE_SCREEN, EVENT_TYPE_TRACKERS_SCREEN, INITIATE_VIDEOCALL, LEAVE, MUTE, dialPhoneEvent, eventMessagesScreen, reportLocationEvent, sosEvent, taskListViewedEvent, triggerIncidentEvent, createChatEvent, appClosedEvent)
    }
}
