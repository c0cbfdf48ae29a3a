#!/usr/bin/env python3
import os, sys
sys.path.insert(0, os.path.dirname(__file__))
from gen_dao import Entity, Dao

SRC = os.path.join(os.path.dirname(__file__), "..", "src", "main", "java")
M = "com.teldetro.mobile.model."
HEADER = "/**\n * Room-backed access to the {t} table, written in the form Room 2.6.1 generates from the queries of\n * {i}.\n */\n"

def E(name, table, fields, pk=("_id",), autogen=True, ctor=None, embedded=None, pkg=M):
    e = Entity(name, table, fields, list(pk), ctor, embedded, imports=[pkg + name])
    e.autogen = autogen
    return e

audio = E("Audio", "audio", [("_id","int","_id"),("id","str","id"),("bucket","str","bucket"),("name","str","name"),("path","str","path"),("account_id","str","accountId"),("created_id","str","createdId"),("last_modified_id","str","lastModifiedId"),("organization_id","str","organizationId"),("message_id","int","message")])
conf = E("ConferenceInfo", "conference_info", [("_id","int","_id"),("phone_number","str","phoneNumber"),("international_phone_number","str","internationalPhoneNumber"),("access_code","str","accessCode"),("access_phone_number","str","accessPhoneNumber")])
device = E("Device", "device", [("_id","int","_id"),("id","str","id"),("registration_id","str","registrationID"),("account_id","int","account_id"),("individual_account_id","str","individualAccountId")])
image = E("Image", "image", [("_id","int","_id"),("id","str","id"),("original","str","original"),("path","str","path"),("thumb_path","str","thumbPath"),("reply_id","int","reply"),("message_id","int","message")])
place = E("PlacePrediction", "place_prediction", [("_id","int","_id"),("place_id","str","placeId"),("primary_text","str","primaryText"),("secondary_text","str","secondaryText"),("description","str","description"),("latitude","double","latitude"),("longitude","double","longitude")])
reply = E("Reply", "reply", [("_id","int","_id"),("id","str","id"),("body","str","body"),("reply_to","str","replyTo"),("created_at","str","createdAt"),("source","str","source"),("message_id","int","message"),("location_id","conv:Location:toLocation","location")])
reply.imports.append("com.teldetro.mobile.iv.recipient.domain.EBTypeConverter"); reply.imports.append(M + "Location")
sp = E("ServiceProvider", "service_provider", [("_id","int","_id"),("id","str","id"),("name","str","name")])
survey = E("Survey", "survey", [("_id","int","_id"),("id","str","id"),("input_option_allowable","bool","inputOptionAllowable"),("message_id","str","message")])
sopt = E("SurveyOption", "survey_option", [("_id","int","_id"),("id","str","id"),("text","str","text"),("is_selected","bool","isSelected"),("survey_id","int","survey")])
log = E("DorveVexLog", "contact_tracing_logs", [("_id","int","_id"),("message","str","message"),("timestamp","long","timestamp")], ctor=["_id","message","timestamp"])

out = {}
def dao(pkg, name, iface, iface_imp, extends=False):
    d = Dao(pkg, name, iface, iface_imp, extends=extends)
    out[(pkg, name)] = d
    return d

d = dao("app.dao", "AudioDaoImpl", "AudioDao", None)
d.insert("insert", audio, "audio"); d.delete_or_update("deletion", "delete", audio, "audio")
d.query("findByMessageId", "SELECT * FROM audio WHERE message_id = :message_id", [("message_id","int")], "list", audio)
d.ents = [audio]

d = dao("app.dao", "ConferenceInfoDaoImpl", "ConferenceInfoDao", None)
d.insert("insert", conf, "conferenceInfo"); d.delete_or_update("deletion", "delete", conf, "conferenceInfo")
d.query("findById", "SELECT * FROM conference_info WHERE _id = :id", [("id","int")], "one", conf)
d.ents = [conf]

d = dao("app.dao", "DeviceDaoImpl", "DeviceDao", None)
d.insert("insert", device, "device")
d.query("hasAccount", "SELECT count(_id) > 0 FROM device WHERE account_id = :account_id", [("account_id","int")], "bool")
d.query("hasIndividualAccountId", "SELECT count(_id) > 0 FROM device WHERE individual_account_id = :individualAccountId", [("individualAccountId","str")], "bool")
d.query("findByAccountId", "SELECT * FROM device WHERE account_id = :account_id", [("account_id","int")], "one", device)
d.query("findByIndividualAccountId", "SELECT * FROM device WHERE individual_account_id = :individualAccountId", [("individualAccountId","str")], "one", device)
d.write("updateId", "UPDATE device SET id = :id WHERE account_id = :account_id", [("account_id","int"),("id","str")])
d.write("updateIdAndRegistrationId", "UPDATE device SET id = :id, registration_id = :registrationId WHERE account_id = :account_id", [("account_id","int"),("id","str"),("registrationId","str")])
d.write("moveToAccount", "UPDATE device SET account_id = :newAccountId WHERE account_id = :oldAccountId", [("newAccountId","int"),("oldAccountId","int")])
d.write("deleteByAccountId", "DELETE FROM device WHERE account_id = :account_id", [("account_id","int")])
d.write("deleteByIndividualAccountId", "DELETE FROM device WHERE individual_account_id = :individualAccountId", [("individualAccountId","str")])
d.query("findWithoutId", "SELECT * FROM device WHERE id='' OR id IS NULL", [], "list", device)
d.query("hasAnyDevice", "SELECT count(*) > 0 FROM device", [], "bool")
d.ents = [device]

d = dao("app.dao", "ImageDaoImpl", "ImageDao", None)
d.insert("insertImage", image, "image", conflict="IGNORE")
d.query("findImagesByMessage", "SELECT * FROM image WHERE message_id = :messageId and reply_id = 0", [("messageId","int")], "list", image)
d.query("findImagesByReply", "SELECT * FROM image WHERE reply_id = :replyId", [("replyId","int")], "list", image)
d.delete_or_update("deletion", "deleteImage", image, "image")
d.ents = [image]

d = dao("app.dao", "PlacePredictionDaoImpl", "PlacePredictionDao", None, extends=True)
d.insert("insert", place, "placePrediction", conflict="REPLACE")
d.raw("""  @Override
  public List<PlacePrediction> fetchAndRemoveFirst() {
    __db.beginTransaction();
    try {
      final List<PlacePrediction> _result = super.fetchAndRemoveFirst();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }""")
d.query("findAll", "SELECT * FROM place_prediction", [], "list", place)
d.write("deleteByPlaceId", "DELETE FROM place_prediction WHERE place_id = :placeId", [("placeId","str")])
d.ents = [place]

d = dao("app.dao", "ReplyDaoImpl", "ReplyDao", None)
d.insert("insert", reply, "reply", conflict="IGNORE")
d.delete_or_update("update", "update", reply, "reply")
d.write("deleteById", "DELETE FROM reply WHERE _id = :id", [("id","int")])
d.query("findById", "SELECT * FROM reply WHERE id = :id", [("id","str")], "one", reply)
d.query("findByMessageIdSorted", "SELECT * FROM reply WHERE message_id = :messageId ORDER BY created_at ASC", [("messageId","int")], "list", reply)
d.ents = [reply]

d = dao("app.dao", "ServiceProviderDaoImpl", "ServiceProviderDao", None)
d.insert("insert", sp, "serviceProvider"); d.delete_or_update("deletion", "delete", sp, "serviceProvider")
d.query("findById", "SELECT * FROM service_provider WHERE _id = :id", [("id","int")], "one", sp)
d.query("findByServiceProviderId", "SELECT * FROM service_provider WHERE id = :serviceProviderId", [("serviceProviderId","str")], "one", sp)
d.ents = [sp]

d = dao("app.dao", "SurveyDaoImpl", "SurveyDao", None)
d.insert("insertSurvey", survey, "survey")
d.query("findSurvey", "SELECT * FROM survey WHERE id = :surveyId AND message_id = :messageDBId", [("messageDBId","int"),("surveyId","str")], "one", survey)
d.delete_or_update("deletion", "deleteSurveys", survey, "surveys", many=True, ret="void")
d.query("findSurveysByMessage", "SELECT * FROM survey WHERE message_id = :messageDBId", [("messageDBId","int")], "list", survey)
d.ents = [survey]

d = dao("app.dao", "SurveyOptionDaoImpl", "SurveyOptionDao", None)
d.insert("insertSurveyOption", sopt, "surveyOption")
d.query("findOptionsBySurvey", "SELECT * FROM survey_option WHERE survey_id = :surveyId", [("surveyId","int")], "list", sopt)
d.write("markSurveyOptionSelected", "UPDATE survey_option SET is_selected=1 WHERE survey_id = :surveyId AND id = :surveyOptionId", [("surveyId","int"),("surveyOptionId","str")])
d.write("markOptionSelected", "UPDATE survey_option SET is_selected=1 WHERE _id = :id", [("id","int")])
d.write("deleteOptionsBySurvey", "DELETE FROM survey_option WHERE survey_id = :surveyId", [("surveyId","int")], ret="void")
d.ents = [sopt]

d = dao("app.tracing", "DorveVexDao", "DorveVexLogDao", None)
d.query("getDorveVexLogs", "SELECT * FROM contact_tracing_logs", [], "list", log, wrap="rx3obs", tables=["contact_tracing_logs"])
d.insert("insert", log, "dorveVexLog")
d.write("clear", "DELETE FROM contact_tracing_logs", [], ret="void")
d.ents = [log]


R = "com.teldetro.mobile.iv.recipient.data.local.db.room.entity."
def RE(*a, **k):
    k.setdefault("pkg", R)
    return E(*a, **k)
owner = ("Owner", [("ownerId","long?","ownerId"),("ownerName","str?","ownerName"),("groupOwnerId","long?","groupOwnerId"),("groupOwnerName","str?","groupOwnerName"),("ruleOwnerId","long?","ruleOwnerId"),("ruleOwnerName","str?","ruleOwnerName")])
taskList = RE("CrisisTaskList", "crisis_task_list", [("id","str","id"),("name","str","name"),("created_id","long?","createdId"),("created_date","str","createdDate"),("last_modified_name","str","lastModifiedName"),("last_modified_id","long?","lastModifiedId"),("last_modified_date","long?","lastModifiedDate"),("description","str","description"),("crisis_event_id","str","eventId"),(None,"embedded","owner")], pk=("id",), autogen=False, ctor=["id","name","createdId","createdDate","lastModifiedName","lastModifiedId","lastModifiedDate","description","owner","eventId"], embedded={"owner": owner})
taskList.imports.append(R + "Owner")
meta = ("FileMetaData", [("original_file_name","str?","originalFileName"),("content_type","str?","contentType"),("content_length","long?","contentLength")])
taskFile = RE("TaskFile", "crisis_task_file", [("id","str","fileId"),("document_type","str","documentType"),("task_id","str","taskId"),("file_link","str","fileLink"),("name","str","name"),(None,"embedded","metadata")], pk=("id",), autogen=False, ctor=["fileId","documentType","metadata","taskId","fileLink","name"], embedded={"metadata": meta})
taskFile.imports.append(R + "FileMetaData")
comment = RE("TaskComment", "crisis_task_comment", [("id","str","id"),("created_date","long?","createdDate"),("created_id","str","createdId"),("created_name","str","createdName"),("last_modified_date","long?","lastModifiedDate"),("last_modified_id","str","lastModifiedId"),("last_modified_name","str","lastModifiedName"),("note_content","str","noteContent"),("task_id","str","taskId"),("note_file_ids","tc:ListStringConverter:fromList:fromString:List<String>","noteFileIds"),("note_file_res","tc:FileListStringConverter:fromList:fromString:List<NoteFile>","noteFileResources")], pk=("id",), autogen=False, ctor=["id","createdDate","createdId","createdName","lastModifiedDate","lastModifiedId","lastModifiedName","noteContent","taskId","noteFileIds","noteFileResources"])
comment.imports += [R + "ListStringConverter", R + "FileListStringConverter", R + "NoteFile"]
detail = RE("CrisisEventDetail", "crisis_event_detail", [("id","str","id"),("event_id","str","eventId"),("owner_name","str","ownerName"),("event_type","str","eventType"),("address","str","address"),("description","str","description"),("geo_shape","str","geoShape"),("location_description","str","localDescription"),("incident_id","tc:CrisisIncidentConverter:converterRegion:revertRegion:List<CrisisIncident>","crisisIncidents")], pk=("id",), autogen=False, ctor=["id","eventId","ownerName","eventType","address","description","geoShape","localDescription","crisisIncidents"])
detail.imports += [R + "CrisisIncidentConverter", R + "CrisisIncident"]
wrapper = ("CrisisEventWrapper", [("event_id","str","id"),("event_create_date","long","createdDate"),("event_title","str","title"),("event_mode","str","mode"),("event_status","str","eventStatus")])
perf = ("PerformedUserInfo", [("performedDate","long","performedDate"),("performedById","long","performedById"),("performedByType","str","performedByType"),("performedByName","str","performedByName")])
dash = RE("CrisisEventDashboard", "crisis_event_dashboard", [("id","str","id"),("created_date","long","createdDate"),("last_modified_date","long","lastModifiedDate"),("name","str","name"),("scope_id","str","scopeId"),("scope_type","str","scopeType"),("contact_id","long","contactId"),("account_id","str","accountId"),("organization_id","long","organizationId"),("region","tci:RegionConverter:converterRegion:revertRegion:Account.Region","region"),("logo_id","str","logoId"),("organization_name","str","organizationName"),(None,"embedded","additionalWrapper"),(None,"embedded","performedUserInfo")], pk=("id",), autogen=False, ctor=["id","createdDate","lastModifiedDate","name","scopeId","scopeType","additionalWrapper","performedUserInfo","contactId","accountId","organizationId","region","logoId","organizationName"], embedded={"additionalWrapper": wrapper, "performedUserInfo": perf})
dash.imports += [R + "CrisisEventWrapper", R + "PerformedUserInfo", R + "RegionConverter", M + "Account"]
tracing = RE("LocationTracing", "location_tracing", [("org_id","str","orgId"),("latitude","double?","latitude"),("longitude","double?","longitude"),("timestamp","long?","timestamp"),("id","int","id")], pk=("id",), ctor=["orgId","latitude","longitude","timestamp"])
safety = E("AccountSafetySettings", "account_safety_settings", [("org_id","str","organizationId"),("individual_account_id","str","individualAccountId"),("use_check_in","bool","isUseCheckIn"),("use_panic_and_safe_corridor","bool","isUsePanicAndGarteRo"),("use_emergency_call","bool","isUseEmergencyCall"),("use_sos","bool","isUseSOS"),("use_safe_corridor","bool","isUseGarteRo"),("active_for_sos","bool","isActiveForSOS"),("custom_buttons","tc:CustomButtonsListConverter:fromList:fromString:List<ConfigButton>","customButtons")], pk=("org_id","individual_account_id"), autogen=False, ctor=["organizationId","individualAccountId","isUseCheckIn","isUsePanicAndGarteRo","isUseEmergencyCall","isUseSOS","isUseGarteRo","isActiveForSOS"])
safety.imports += [M + "CustomButtonsListConverter", M + "ConfigButton"]

L = "app.library.dao"
d = dao(L, "CrisisTaskListDaoImpl", "CrisisTaskListDao", None)
d.insert("insertTaskLists", taskList, "taskLists", many="list", ret="void", conflict="REPLACE")
d.query("findTaskList", "SELECT * FROM crisis_task_list WHERE id = :taskListId", [("taskListId","str")], "one", taskList)
d.query("countUpdated", "SELECT count(*) FROM crisis_event WHERE is_updated = 1", [], "int")
d.query("observeTaskLists", "SELECT * FROM crisis_task_list WHERE crisis_event_id = :eventId", [("eventId","str")], "list", taskList, wrap="livedata", tables=["crisis_task_list"])
d.ents = [taskList]
d = dao(L, "TaskFileDaoImpl", "TaskFileDao", None)
d.insert("insertFiles", taskFile, "taskFiles", many="list", ret="void", conflict="REPLACE")
d.query("getFiles", "SELECT * FROM crisis_task_file WHERE task_id = :taskId", [("taskId","str")], "list", taskFile)
d.write("deleteFiles", "DELETE FROM crisis_task_file WHERE task_id = :taskId", [("taskId","str")], ret="void")
d.ents = [taskFile]
d = dao(L, "TaskCommentDaoImpl", "TaskCommentDao", None)
d.insert("insertComments", comment, "comments", many="list", ret="void", conflict="REPLACE")
d.query("getComments", "SELECT * FROM crisis_task_comment WHERE task_id = :taskId", [("taskId","str")], "list", comment)
d.write("deleteComments", "DELETE FROM crisis_task_comment WHERE task_id = :taskId", [("taskId","str")], ret="void")
d.ents = [comment]
d = dao(L, "CrisisEventDetailDao_Impl", "CrisisEventDetailDao", None)
d.insert("insertEventDetail", detail, "crisisEventDetail", ret="void", conflict="REPLACE")
d.query("findEventDetail", "SELECT * FROM crisis_event_detail WHERE event_id = :eventId", [("eventId","str")], "one", detail)
d.ents = [detail]
d = dao(L, "CrisisEventDashboardDao_Impl", "CrisisEventDashboardDao", None)
d.insert("insertAll", dash, "dashboards", many="list", ret="void", conflict="REPLACE")
d.query("observeAll", "SELECT * FROM crisis_event_dashboard", [], "list", dash, wrap="livedata", tables=["crisis_event_dashboard"])
d.write("deleteAll", "DELETE FROM crisis_event_dashboard", [], ret="void")
d.ents = [dash]
d = dao(L, "LocationTracingDaoImpl", "LocationTracingDao", None)
d.insert("insertAll", tracing, "locations", many="vararg", ret="void")
d.query("getByAccountId", "SELECT * FROM location_tracing WHERE org_id = :orgId", [("orgId","str")], "list", tracing)
d.write("delete", "DELETE FROM location_tracing WHERE org_id = :orgId", [("orgId","str")], ret="void")
d.write("deleteAll", "DELETE FROM location_tracing", [], ret="void")
d.ents = [tracing]
d = dao("app.safety", "AccountSafetyDao", "AccountSafetySettingsDao", None)
d.query("getAccountSafetySettings", "SELECT * FROM account_safety_settings", [], "list", safety, wrap="rx3flow", tables=["account_safety_settings"])
d.ents = [safety]

if __name__ == "__main__":
    import importlib
    for (pkg, name), d in out.items():
        path = os.path.join(SRC, *pkg.split("."), name + ".java")
        table = d.ents[0].table
        with open(path, "w") as f:
            f.write(d.emit(d.ents, HEADER.format(t=table, i=d.iface)))
        print("wrote", path)
