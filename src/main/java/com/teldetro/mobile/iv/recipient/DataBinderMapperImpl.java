/*
 * Resolves data-binding layouts for this module: a layout resource id and an inflated root view go
 * in, and a generated ViewDataBinding subclass comes out. The static INTERNAL_LAYOUT_ID_LOOKUP
 * table first turns the resource id into a dense local number from 1 to 203. getDataBinder
 * switches on 1 to 100 itself and hands 101 to 150 to bindLayoutGroupTwo and 151 to 203 to
 * bindLayoutGroupThree. Every case requires the root view's tag to equal one exact string before
 * it builds a binding. getLayoutId maps tag strings back to resource ids, convertBrIdToString
 * names variable ids, and collectDependencies lists the mappers of other modules.
 */
package com.teldetro.mobile.iv.recipient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityLoginBinding;
import app.databinding.IncidentDetailsBinding;
import app.databinding.OnboardingBinding;
import app.databinding.AppBarSearchBinding;
import app.databinding.IncidentsPagerBinding;
import app.databinding.MessageItemBinding;
import app.databinding.RichTextBinding;
import app.databinding.AccountTitleBinding;
import app.databinding.ActivityLogsBinding;
import app.databinding.DialogLocationPermissionBinding;
import app.databinding.FragmentDashboardBinding;
import app.databinding.ActivityLocationSettingsBinding;
import app.databinding.ActivityChatReplyBinding;
import app.databinding.ItemAccountBinding2;
import app.databinding.MessageItemBinding2;
import app.databinding.IntroDialogBinding;
import app.databinding.IncidentDetailBinding;
import app.databinding.AccountsMigrationBinding;
import app.databinding.MapSearchBinding;
import app.databinding.TrackerItemBinding;
import app.databinding.MessageItemBinding3;
import app.databinding.RequestFilterBinding;
import app.databinding.KeysListBinding;
import app.databinding.CapDetailBinding;
import app.databinding.PermissionDialogBinding2;
import app.databinding.MessageDetailBindingImpl;
import app.databinding.LoginBindingImpl;
import app.databinding.PanicPromptBindingImpl;
import app.databinding.AccountDisableBindingImpl;
import app.databinding.BrandingLandingBinding;
import app.databinding.FormItemBinding2;
import app.databinding.AccountRadioBinding;
import app.databinding.TurnOnPromptBinding;
import app.databinding.MyProfileBinding2;
import app.databinding.FoundDataBinding;
import app.databinding.ViewOnlyBindingImpl;
import app.databinding.ActivityMessageComposeBindingImpl;
import app.databinding.SpinnerBindingImpl;
import app.databinding.ActivityDebugBindingImpl;
import app.databinding.IncidentDetailBinding2;
import app.databinding.CallButtonBinding;
import app.databinding.FeedsBinding;
import app.databinding.MapBinding;
import app.databinding.PermissionBinding;
import app.databinding.CalendarTabBinding;
import app.databinding.NotificationSettingsBindingImpl;
import app.databinding.ItemImagesBindingImpl;
import app.databinding.IntroBindingImpl;
import app.databinding.PublicAgenciesBindingImpl;
import app.databinding.NixleContentBindingImpl;
import app.databinding.WarningBindingImpl;
import app.databinding.MessageItemBinding4;
import app.databinding.IncidentItemBinding;
import app.databinding.SelectDeleteBinding;
import app.databinding.CountryCodeBinding2;
import app.databinding.GroupTagBinding;
import app.databinding.ReminderDialogBinding;
import app.databinding.IncidentListBinding;
import app.databinding.MessagesBinding;
import app.databinding.GarteRoSetCodeBinding;
import app.databinding.EventDetailBinding;
import app.databinding.FrameContentBinding;
import app.databinding.MessageItemBinding5;
import app.databinding.SingleTextBinding;
import app.databinding.LocationPermissionBinding;
import app.databinding.PanicCodeBinding2;
import app.databinding.SentToAccountsBinding;
import app.databinding.LocationDetailBinding;
import app.databinding.ImagePreviewBinding;
import app.databinding.DeleteMessagesBinding;
import app.databinding.EventsListBinding;
import app.databinding.CategoryItemBinding2;
import app.databinding.CalendarEventBinding;
import app.databinding.MessageListBinding;
import app.databinding.MessageDetailBinding2;
import app.databinding.SafetyContainerBinding;
import app.databinding.CardItemBinding;
import app.databinding.AttachmentBinding;
import app.databinding.IncidentVariableBinding;
import app.databinding.OrgItemBinding;
import app.databinding.FragmentLoginBinding;
import app.databinding.VerificationCodeBinding2;
import app.databinding.SignUpFormBinding;
import app.databinding.AppMessageWebBinding;
import app.databinding.IncidentsBinding;
import app.databinding.ProgressItemBinding;
import app.databinding.DateTimeActivityBinding;
import app.databinding.FeedItemBinding;
import app.databinding.StaffCalendarItemBinding;
import app.databinding.LibrarySearchBinding;
import app.databinding.SurveyItemBinding;
import app.databinding.SettingsBinding;
import app.databinding.KeyValueItemBinding;
import app.databinding.EbMapBinding;
import app.databinding.UserItemBinding;
import app.databinding.BrandedLoginBinding;
import app.databinding.PasscodeSettingsBindingImpl;
import app.databinding.KeyPhraseBindingImpl;
import app.databinding.RootLayoutBindingImpl;
import app.databinding.CountrySearchBinding;
import app.databinding.PriorityRingtoneBinding;
import app.databinding.AccountsBinding;
import app.databinding.AlertDetailBinding;
import app.databinding.ViewPagerBinding;
import app.databinding.AttachmentItemBinding;
import app.databinding.DocLibraryBindingImpl;
import app.databinding.PhoneNumberBindingImpl;
import app.databinding.TimeRangeBindingImpl;
import app.databinding.CountryItemBindingImpl;
import app.databinding.ContainerBindingImpl;
import app.databinding.AccountItemBindingImpl;
import app.databinding.MainDrawerBindingImpl;
import app.databinding.RecurrenceBindingImpl;
import app.databinding.TaskDetailBindingImpl;
import app.databinding.RequestItemBinding2;
import app.databinding.AppMessageBinding;
import app.databinding.QuestionBinding;
import app.databinding.FooterBinding;
import app.databinding.SettingsBinding2;
import app.databinding.AppBarLayoutBinding;
import app.databinding.CalendarBinding2;
import app.databinding.SearchResultsBinding;
import app.databinding.NixleStatusBinding;
import app.databinding.TrackersBinding2;
import app.databinding.CountryItemBinding;
import app.databinding.BigImageBinding;
import app.databinding.TimelineItemBinding;
import app.databinding.AppMessageBinding2;
import app.databinding.RequestListBinding;
import app.databinding.TrackersWithAppBarBinding;
import app.databinding.KeywordSubscriptionBinding;
import app.databinding.MessageDetailBinding3;
import app.databinding.QuestionListBinding2;
import app.databinding.ExpandableHeaderBinding;
import app.databinding.CrisisEventDetailBinding;
import app.databinding.SosInstructionsBinding;
import app.databinding.IntervalSelectBinding;
import app.databinding.TaskListBinding;
import app.databinding.PanicButtonBinding;
import app.databinding.VerificationCodeBinding3;
import app.databinding.CrisisEventItemBinding;
import app.databinding.CalendarListBinding;
import app.databinding.AccountItemBinding;
import app.databinding.ScheduleSettingsBinding;
import app.databinding.AppBarContainerBinding2;
import app.databinding.ItemSelectableBinding;
import app.databinding.FileItemBinding;
import app.databinding.VerificationCodeBinding4;
import app.databinding.RingtoneItemBinding2;
import app.databinding.EventHeaderBinding;
import app.databinding.PortalSettingsBinding;
import app.databinding.IncidentListBinding2;
import app.databinding.TaskDetailBinding;
import app.databinding.PanicButtonBinding2;
import app.databinding.FindOrgBinding;
import app.databinding.SeparatorBinding;
import app.databinding.CategoryListBinding;
import app.databinding.SpacerBinding;
import app.databinding.StaffSubstitutionsBinding;
import app.databinding.SafetySettingsBinding;
import app.databinding.FeedCardBinding2;
import app.databinding.TitleBarBindingImpl;
import app.databinding.WebViewBindingImpl;
import app.databinding.RingtoneSettingsBindingImpl;
import app.databinding.FormsListBindingImpl;
import app.databinding.NameFormBindingImpl;
import app.databinding.TaskListBindingImpl;
import app.databinding.FeedFilterDrawerBindingImpl;
import app.databinding.TagListBindingImpl;
import app.databinding.ContactInformationBindingImpl;
import app.databinding.EventItemBinding;
import app.databinding.AwayMessageBinding;
import app.databinding.PublicAgenciesBinding;
import app.databinding.MessagesBinding2;
import app.databinding.SendAlertAccountBinding;
import app.databinding.DetailMapIconBinding;
import app.databinding.TimelineItemBinding2;
import app.databinding.ClearEditTextBinding2;
import app.databinding.AccountDisableBinding;
import app.databinding.FrequencyListBinding;
import app.databinding.KeywordDialogBinding;
import app.databinding.MainTabsBinding;
import app.databinding.FilterOptionsBinding;
import app.databinding.SurveyProfileBinding;
import app.databinding.SingleViewBinding;
import app.databinding.LoadingIndicatorBinding;
import app.databinding.ButtonGridBinding;
import app.databinding.ItemPostBinding;
import app.databinding.DocumentImageSettingsBindingImpl;
import app.databinding.ContactSearchBindingImpl;
import app.databinding.AvatarCardBindingImpl;
import app.databinding.TaskCommentBindingImpl;
import app.databinding.ManageVolumeDialogBindingImpl;
import app.databinding.VariableRowBinding;
import app.databinding.UnsubscribeBinding;
import app.databinding.TaskDetailBinding2;
import app.databinding.MapHomeBinding;
import app.databinding.LinearContainerBinding;
import app.databinding.ViewOnlyBinding;
import app.databinding.TaskListItemBinding;
import app.databinding.SwitchBinding;
import app.databinding.SplashBinding;

/**
 * Extends the androidx DataBinderMapper and keeps all lookup state in static tables that class
 * initializers fill, so an instance has no fields of its own and any two instances answer
 * identically. The LAYOUT_ constants below are private local numbers, not resource ids. They only
 * mean something after INTERNAL_LAYOUT_ID_LOOKUP has translated an R.layout id into one of them,
 * and they exist only to drive the switch statements.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering starts at 1 because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads any value not above 0 as an unregistered layout. A constant set to 0
   * would make its layout look unknown, so getDataBinder would return null for it instead of
   * building a binding or complaining about its tag.
   */
  private static final int LAYOUT_ACCOUNTACTIVATE = 1;

  /**
   * Numbers 2 through 60 follow the activity_ layout file names in alphabetical order. Because
   * each of them is at most 100, every one is matched by the switch inside getDataBinder itself
   * rather than by either group method.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSETTINGS = 3;

  /**
   * Value 4 pairs with R.layout.activity_actionbar_base_fragment in the lookup table and with the
   * tag "layout/activity_actionbar_base_fragment_0" in its case. The constant, the put and the
   * case must agree, or the layout resolves to the wrong case or to none.
   */
  private static final int LAYOUT_ACTIVITYACTIONBARBASEFRAGMENT = 4;

  private static final int LAYOUT_ACTIVITYADDTASKCOMMENT = 5;

  private static final int LAYOUT_ACTIVITYAFFECTAREA = 6;

  private static final int LAYOUT_ACTIVITYBASEFRAGMENT = 7;

  private static final int LAYOUT_ACTIVITYBIGIMAGE = 8;

  /**
   * Value 9 is one of the numbers the main switch resolves; a trace for
   * R.layout.activity_calendars runs lookup to 9, tag test against "layout/activity_calendars_0",
   * then returns a CalendarListBinding.
   */
  private static final int LAYOUT_ACTIVITYCALENDARS = 9;

  private static final int LAYOUT_ACTIVITYCATEGORY = 10;

  private static final int LAYOUT_ACTIVITYCHATSETTINGS = 11;

  private static final int LAYOUT_ACTIVITYCONFIGURABLEBUTTONS = 12;

  private static final int LAYOUT_ACTIVITYCONTACTTRACERSETTINGS = 13;

  private static final int LAYOUT_ACTIVITYCONTACTTRACINGEXPOSURETEST = 14;

  private static final int LAYOUT_ACTIVITYCONTACTTRACINGKEYS = 15;

  private static final int LAYOUT_ACTIVITYCONTACTTRACINGLOGS = 16;

  /**
   * Value 17 belongs to the country code screen; the list rows for countries sit much later, at
   * 136 and 137, so related screens and rows are not numbered together and are handled by
   * different methods.
   */
  private static final int LAYOUT_ACTIVITYCOUNTRYCODE = 17;

  private static final int LAYOUT_ACTIVITYDASHBOARD = 18;

  private static final int LAYOUT_ACTIVITYDATETIME = 19;

  private static final int LAYOUT_ACTIVITYDETAILALERT = 20;

  private static final int LAYOUT_ACTIVITYDEVELOPEROPTIONS = 21;

  /**
   * Value 22 is the activity_event_detail screen; it returns CrisisEventDetailBinding, while the
   * event list rows resolve far later at 140 in bindLayoutGroupTwo.
   */
  private static final int LAYOUT_ACTIVITYEVENTDETAIL = 22;

  private static final int LAYOUT_ACTIVITYEXPOSUREEVENT = 23;

  private static final int LAYOUT_ACTIVITYFORMS = 24;

  private static final int LAYOUT_ACTIVITYFREQUENCY = 25;

  private static final int LAYOUT_ACTIVITYINCIDENTDETAILS = 26;

  /**
   * Value 27 is bound to R.layout.activity_incident_detals_ita. The tag literal in its case and
   * the key in InnerLayoutIdLookup repeat that exact file name, so the resource name, the tag
   * string and the lookup entry must change together.
   */
  private static final int LAYOUT_ACTIVITYINCIDENTDETALSITA = 27;

  private static final int LAYOUT_ACTIVITYLOCATIONINAPPDISCLOSURE = 28;

  private static final int LAYOUT_ACTIVITYLOCATIONSETTINGS = 29;

  private static final int LAYOUT_ACTIVITYLOCATIONTRACINGEXPLANATION = 30;

  private static final int LAYOUT_ACTIVITYLOGIN = 31;

  private static final int LAYOUT_ACTIVITYLOGINCONFIG = 32;

  private static final int LAYOUT_ACTIVITYMAIN = 33;

  private static final int LAYOUT_ACTIVITYMAINCONTEXT = 34;

  private static final int LAYOUT_ACTIVITYMAKEUNAVAILABLE = 35;

  /**
   * Value 36 is the availability screen; it returns StaffSubstitutionsBinding, and the related row
   * layout event_detail_staffsubstitution has its own number, 83, and its own class.
   */
  private static final int LAYOUT_ACTIVITYMANAGEAVAILABILITY = 36;

  private static final int LAYOUT_ACTIVITYMESSAGEFILTER = 37;

  private static final int LAYOUT_ACTIVITYMESSAGESETTINGS = 38;

  private static final int LAYOUT_ACTIVITYMIGRATIONINTRODUCTION = 39;

  private static final int LAYOUT_ACTIVITYMIGRATIONSELECTORG = 40;

  /**
   * Value 41 sits in the first switch; a trace for R.layout.activity_my_profile goes lookup, 41,
   * tag test against "layout/activity_my_profile_0", then a MyProfileBinding2 is returned.
   */
  private static final int LAYOUT_ACTIVITYMYPROFILE = 41;

  private static final int LAYOUT_ACTIVITYNIXLEVERIFY = 42;

  private static final int LAYOUT_ACTIVITYPANICCODE = 43;

  private static final int LAYOUT_ACTIVITYPASSCODEENTER = 44;

  private static final int LAYOUT_ACTIVITYPASSCODEONOFF = 45;

  private static final int LAYOUT_ACTIVITYREPEAT = 46;

  private static final int LAYOUT_ACTIVITYREQUESTS = 47;

  private static final int LAYOUT_ACTIVITYSAFECORRIDORCODE = 48;

  /**
   * Value 49 is the safety settings screen; the safety fragment at 121 returns a different class,
   * SafetyContainerBinding, from bindLayoutGroupTwo.
   */
  private static final int LAYOUT_ACTIVITYSAFETYSETTINGS = 49;

  private static final int LAYOUT_ACTIVITYSAFETYSENDALERT = 50;

  private static final int LAYOUT_ACTIVITYSEARCHCONTACTS = 51;

  private static final int LAYOUT_ACTIVITYSEARCHLOCATION = 52;

  private static final int LAYOUT_ACTIVITYSEARCHLOCATIONWITHMAP = 53;

  private static final int LAYOUT_ACTIVITYSEARCHORGEVENT = 54;

  private static final int LAYOUT_ACTIVITYSECURITYWARNING = 55;

  private static final int LAYOUT_ACTIVITYSELECTACCOUNT = 56;

  private static final int LAYOUT_ACTIVITYSIGNUP = 57;

  private static final int LAYOUT_ACTIVITYSSOKEYPHRASE = 58;

  /**
   * Value 59 returns TaskDetailBindingImpl, the first of three task detail classes; 90 and 100
   * return TaskDetailBinding2 and TaskDetailBinding, all from the main switch.
   */
  private static final int LAYOUT_ACTIVITYTASKDETAIL = 59;

  /**
   * Value 60 is the last activity_ number; numbering then continues with adapter_ and other
   * prefixes in alphabetical file-name order, with no gaps up to 202.
   */
  private static final int LAYOUT_ACTIVITYTRACKERS = 60;

  /**
   * Value 61 is the first non-activity layout. It is still handled by the main switch, because the
   * cut to bindLayoutGroupTwo is at 100, not at the change of file-name prefix.
   */
  private static final int LAYOUT_ADAPTERFILTERSELECTITEM = 61;

  private static final int LAYOUT_ADAPTERINCIDENTITEM = 62;

  private static final int LAYOUT_ADDRESSLAYOUT = 63;

  private static final int LAYOUT_BANNEREXPOSUREEVENT = 64;

  private static final int LAYOUT_BASEVIEWPAGE = 65;

  private static final int LAYOUT_CAPLAYOUT = 66;

  private static final int LAYOUT_CARDINCIDENT = 67;

  private static final int LAYOUT_CARDPROCESSTAGS = 68;

  private static final int LAYOUT_CATEGORYITEM = 69;

  private static final int LAYOUT_CUSTOMINFOCONTENTS = 70;

  private static final int LAYOUT_CUSTOMLOOPVIEWPAGER = 71;

  /**
   * Value 72 is the device registration layout; it returns AppBarLayoutBinding, and like every
   * number up to 100 it needs no forwarding to a group method.
   */
  private static final int LAYOUT_DEVICEREGISTRATION = 72;

  private static final int LAYOUT_DIALOGASKCAMERA = 73;

  private static final int LAYOUT_DIALOGCUSTOMHOST = 74;

  private static final int LAYOUT_DIALOGKEYWORDINPUTCONTACTINFO = 75;

  private static final int LAYOUT_DIALOGKEYWORDSUBSCRIBESUCCESS = 76;

  private static final int LAYOUT_DIALOGKEYWORDUNSUBSCRIBE = 77;

  private static final int LAYOUT_DIALOGLOCATIONSHARING = 78;

  private static final int LAYOUT_DIALOGPERMISSION = 79;

  private static final int LAYOUT_DIALOGPHONETEXT = 80;

  private static final int LAYOUT_DIALOGSURVEY = 81;

  private static final int LAYOUT_EVENTDETAILITEM = 82;

  /**
   * Value 83 is event_detail_staffsubstitution; its class StaffCalendarItemBinding is built in the
   * main switch, far from the screen at 36 that returns StaffSubstitutionsBinding.
   */
  private static final int LAYOUT_EVENTDETAILSTAFFSUBSTITUTION = 83;

  private static final int LAYOUT_FEEDATTACHMENTITEM = 84;

  /**
   * Value 85 begins the fragment_ layouts. They straddle the cut: fragment_calendar through
   * fragment_library_task_full (85 to 100) are resolved in getDataBinder and the remaining
   * fragment_ layouts (101 to 126) in bindLayoutGroupTwo.
   */
  private static final int LAYOUT_FRAGMENTCALENDAR = 85;

  private static final int LAYOUT_FRAGMENTCHECKININTERVAL = 86;

  private static final int LAYOUT_FRAGMENTEVENTINCIDENTS = 87;

  private static final int LAYOUT_FRAGMENTEVENTMYTASK = 88;

  private static final int LAYOUT_FRAGMENTEVENTTASK = 89;

  private static final int LAYOUT_FRAGMENTEVENTTASKFULL = 90;

  /**
   * Value 91 is fragment_events; it returns FragmentDashboardBinding, while activity_dash_board at
   * 18 returns EventsListBinding, so the dashboard-like names cross over between the two layouts.
   */
  private static final int LAYOUT_FRAGMENTEVENTS = 91;

  private static final int LAYOUT_FRAGMENTFEEDDETAIL = 92;

  private static final int LAYOUT_FRAGMENTFEEDS = 93;

  private static final int LAYOUT_FRAGMENTINCIDENTS = 94;

  private static final int LAYOUT_FRAGMENTKEYWORDMESSAGELIST = 95;

  private static final int LAYOUT_FRAGMENTLIBRARY = 96;

  private static final int LAYOUT_FRAGMENTLIBRARYDOC = 97;

  private static final int LAYOUT_FRAGMENTLIBRARYSEARCH = 98;

  private static final int LAYOUT_FRAGMENTLIBRARYTASK = 99;

  /**
   * Value 100 is the highest number the main switch in getDataBinder handles; any number above it
   * falls through that switch without a match and is forwarded to one of the two group methods.
   */
  private static final int LAYOUT_FRAGMENTLIBRARYTASKFULL = 100;

  /**
   * Value 101 is the lowest number bindLayoutGroupTwo handles; getDataBinder forwards it because
   * 101 is above 100 and not above LAYOUT_ITEMLIBRARYTASK (150).
   */
  private static final int LAYOUT_FRAGMENTLOCAL = 101;

  private static final int LAYOUT_FRAGMENTLOCALFILTER = 102;

  private static final int LAYOUT_FRAGMENTLOCALMAP = 103;

  private static final int LAYOUT_FRAGMENTLOCATIONTRACINGSETTINGS = 104;

  private static final int LAYOUT_FRAGMENTLOGIN = 105;

  private static final int LAYOUT_FRAGMENTMAP = 106;

  /**
   * Value 107 is fragment_message, resolved in bindLayoutGroupTwo as MessagesBinding; its near
   * namesake MessagesBinding2 belongs to 37 in the main switch.
   */
  private static final int LAYOUT_FRAGMENTMESSAGE = 107;

  private static final int LAYOUT_FRAGMENTMESSAGEDETAIL = 108;

  private static final int LAYOUT_FRAGMENTMINISURVEY = 109;

  private static final int LAYOUT_FRAGMENTNIXLEPHONENUMBER = 110;

  private static final int LAYOUT_FRAGMENTNIXLESUBSCRIBESTATUS = 111;

  /**
   * Values 112 and 113 are two neighbouring panic fragments, the second one with a map; both are
   * in bindLayoutGroupTwo and return PanicButtonBinding and PanicButtonBinding2.
   */
  private static final int LAYOUT_FRAGMENTPANIC = 112;

  private static final int LAYOUT_FRAGMENTPANICWITHMAP = 113;

  private static final int LAYOUT_FRAGMENTPROCESSTAGS = 114;

  private static final int LAYOUT_FRAGMENTPROFILE = 115;

  private static final int LAYOUT_FRAGMENTPROFILESEARCH = 116;

  private static final int LAYOUT_FRAGMENTREPLY = 117;

  private static final int LAYOUT_FRAGMENTSAFECORRIDORACTIVE = 118;

  private static final int LAYOUT_FRAGMENTSAFECORRIDOREXPLANATION = 119;

  private static final int LAYOUT_FRAGMENTSAFECORRIDORSETCODE = 120;

  /**
   * Value 121 is fragment_safety, handled in bindLayoutGroupTwo; a trace goes lookup to 121, not
   * above 150, so group two, tag "layout/fragment_safety_0", SafetyContainerBinding.
   */
  private static final int LAYOUT_FRAGMENTSAFETY = 121;

  private static final int LAYOUT_FRAGMENTSETTINGS = 122;

  private static final int LAYOUT_FRAGMENTSLIDER = 123;

  private static final int LAYOUT_FRAGMENTTRACKERS = 124;

  private static final int LAYOUT_FRAGMENTVERIFYCODE = 125;

  private static final int LAYOUT_FRAGMENTWELCOME = 126;

  private static final int LAYOUT_INCLUDECELLCONTACTINFORMATION = 127;

  private static final int LAYOUT_INCLUDELINE = 128;

  /**
   * Value 129 is bound to a different binding class from value 170, even though both classes share
   * the ViewOnlyBinding name stem; the case label decides which class is built, not the name.
   */
  private static final int LAYOUT_IOS7ITEMBOTTOMLINE = 129;

  private static final int LAYOUT_ITEMACCOUNT = 130;

  private static final int LAYOUT_ITEMACCOUNTLOCAL = 131;

  private static final int LAYOUT_ITEMCALENDAR = 132;

  private static final int LAYOUT_ITEMCALENDAREVENT = 133;

  private static final int LAYOUT_ITEMCONFIGURABLEBUTTON = 134;

  private static final int LAYOUT_ITEMCONTACTTRACINGKEY = 135;

  private static final int LAYOUT_ITEMCOUNTRY = 136;

  private static final int LAYOUT_ITEMCOUNTRYREPORT = 137;

  private static final int LAYOUT_ITEMDASHBOARD = 138;

  private static final int LAYOUT_ITEMDOWNLINE = 139;

  /**
   * Value 140 is item_event, a row layout; it lands in bindLayoutGroupTwo because 140 lies between
   * 101 and 150, and returns EventItemBinding.
   */
  private static final int LAYOUT_ITEMEVENT = 140;

  private static final int LAYOUT_ITEMEVENTFOOT = 141;

  private static final int LAYOUT_ITEMEVENTPROGRESS = 142;

  private static final int LAYOUT_ITEMEXPOSUREEVENT = 143;

  private static final int LAYOUT_ITEMFORM = 144;

  private static final int LAYOUT_ITEMIMAGE = 145;

  private static final int LAYOUT_ITEMINCIDENTNOTIFICATION = 146;

  private static final int LAYOUT_ITEMINCIDENTVARIABLE = 147;

  private static final int LAYOUT_ITEMLIBRARYACCOUNT = 148;

  /**
   * Value 150 doubles as the split point: getDataBinder compares the local number against
   * LAYOUT_ITEMLIBRARYTASK, so 150 itself still goes to bindLayoutGroupTwo. Renumbering layouts
   * around this one moves the boundary, and the comparison in getDataBinder has to keep matching
   * the method that holds each case.
   */
  private static final int LAYOUT_ITEMLIBRARYDOCUMENT = 149;

  /**
   * Value 151 is the first number past the split point, so it and everything up to 203 go to
   * bindLayoutGroupThree; item_library_task_list resolves there even though its neighbour
   * item_library_task (150) does not.
   */
  private static final int LAYOUT_ITEMLIBRARYTASK = 150;

  private static final int LAYOUT_ITEMLIBRARYTASKLIST = 151;

  private static final int LAYOUT_ITEMLINE = 152;

  /**
   * Value 153 is item_location_settings; it returns PublicAgenciesBinding from
   * bindLayoutGroupThree, a separate class from the PublicAgenciesBindingImpl that
   * activity_location_settings (29) returns.
   */
  private static final int LAYOUT_ITEMLOCATIONSETTINGS = 153;

  private static final int LAYOUT_ITEMMESSAGEDETAILREPLIES = 154;

  private static final int LAYOUT_ITEMMIGRATE = 155;

  private static final int LAYOUT_ITEMMIGRATEMIX = 156;

  private static final int LAYOUT_ITEMMIGRATIONACCOUNT = 157;

  private static final int LAYOUT_ITEMMIGRATIONINTRODUCTION = 158;

  private static final int LAYOUT_ITEMMIGRATIONPUBLICACCOUNT = 159;

  private static final int LAYOUT_ITEMORGINFO = 160;

  /**
   * Value 161 is item_private_account_header, resolved in bindLayoutGroupThree as
   * RootLayoutBindingImpl; the tag it needs is "layout/item_private_account_header_0".
   */
  private static final int LAYOUT_ITEMPRIVATEACCOUNTHEADER = 161;

  private static final int LAYOUT_ITEMREQUEST = 162;

  private static final int LAYOUT_ITEMSUBSCRIPTION = 163;

  /**
   * Value 164 selects TimelineItemBinding2 in bindLayoutGroupThree, while the similarly named
   * TimelineItemBinding belongs to 150 in bindLayoutGroupTwo; the two classes are chosen by
   * number, and each is reached through a different method.
   */
  private static final int LAYOUT_ITEMTASK = 164;

  private static final int LAYOUT_ITEMTASKATTACHMENT = 165;

  private static final int LAYOUT_ITEMTASKBAR = 166;

  private static final int LAYOUT_ITEMTASKCOMMENT = 167;

  private static final int LAYOUT_ITEMTASKCOMMENTIMAGE = 168;

  private static final int LAYOUT_ITEMTRACKER = 169;

  private static final int LAYOUT_ITEMUPLINE = 170;

  private static final int LAYOUT_KEYWORDMESSAGEITEM = 171;

  private static final int LAYOUT_LAYOUTADDRESSINFO = 172;

  private static final int LAYOUT_LAYOUTCOUNTRYPREVIEW = 173;

  /**
   * Value 174 is layout_country_report; it returns CountrySearchBinding, while item_country_report
   * (137) returns CountryItemBinding, so the two report layouts get unrelated classes.
   */
  private static final int LAYOUT_LAYOUTCOUNTRYREPORT = 174;

  private static final int LAYOUT_LAYOUTCUSTOMCONTENT = 175;

  private static final int LAYOUT_LAYOUTMESSAGEDETAIL = 176;

  private static final int LAYOUT_LAYOUTSAFETYCODEEDITS = 177;

  private static final int LAYOUT_LAYOUTWEBVIEW = 178;

  private static final int LAYOUT_LOCALACTIONVIEW = 179;

  private static final int LAYOUT_MANAGEVOLUMEDIALOG = 180;

  private static final int LAYOUT_MESSAGEDETAILRTF = 181;

  /**
   * Value 182 is one of five numbers that build a MessageItemBinding-family class: 168, 143, 182,
   * 171 and 146 yield MessageItemBinding, MessageItemBinding2, 3, 4 and 5 respectively, each
   * guarded by its own tag.
   */
  private static final int LAYOUT_MESSAGEITEM = 182;

  private static final int LAYOUT_NEWMESSAGE = 183;

  private static final int LAYOUT_NOTIFICATIONITEM = 184;

  private static final int LAYOUT_PICTUREPREVIEW = 185;

  private static final int LAYOUT_POPINCIDENTVIEWPAGE = 186;

  private static final int LAYOUT_PRIORITYNOTIFICATIONSDETAILS = 187;

  /**
   * Value 188 is question_item; it returns QuestionBinding, and the list layout beside it,
   * question_list (189), returns QuestionListBinding2.
   */
  private static final int LAYOUT_QUESTIONITEM = 188;

  private static final int LAYOUT_QUESTIONLIST = 189;

  private static final int LAYOUT_RINGTONEITEM = 190;

  private static final int LAYOUT_RINGTONELIST = 191;

  /**
   * Value 192 builds AccountDisableBinding, whereas 131 builds AccountDisableBindingImpl; the two
   * are different classes, chosen only by which layout id is passed in.
   */
  private static final int LAYOUT_ROWACCOUNT = 192;

  private static final int LAYOUT_TABLEROWINCIDENTVARIABLES = 193;

  private static final int LAYOUT_VIEWCUSTOMTITLE = 194;

  private static final int LAYOUT_VIEWEVENTFITERDIALOG = 195;

  /**
   * Value 196 is view_incidents_spinner; it returns SpinnerBindingImpl from bindLayoutGroupThree,
   * with the tag "layout/view_incidents_spinner_0".
   */
  private static final int LAYOUT_VIEWINCIDENTSSPINNER = 196;

  private static final int LAYOUT_VIEWLIBRARYFILTERDIALOG = 197;

  private static final int LAYOUT_VIEWMESSAGEFILTERDIALOG = 198;

  private static final int LAYOUT_VIEWPROGRESSBAR = 199;

  private static final int LAYOUT_VIEWTRACKERFILTERDIALOG = 200;

  private static final int LAYOUT_XLISTVIEWFOOTER = 201;

  /**
   * Value 202 ends the alphabetical run that started at 1; only 203 follows it, and that one was
   * appended after the run.
   */
  private static final int LAYOUT_XLISTVIEWHEADER = 202;

  /**
   * Value 203 breaks the alphabetical order: its file name sorts among the activity_ layouts, yet
   * it is numbered last, so its case lives in bindLayoutGroupThree rather than in the main switch.
   * Order matters only for that dispatch; lookups are by key, so the position does not change the
   * result.
   */
  private static final int LAYOUT_ACTIVITYMIGRATEDORGANIZATIONS = 203;

  /**
   * Keys are R.layout resource ids and values the local LAYOUT_ numbers. Resource ids are large
   * and scattered, so they pass through this sparse map first; the dense 1-to-203 numbers it
   * yields are what the switch statements match.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(202);

  static {
    // The static block runs once during class initialization, before any method can read the
    // table. A layout left out of it gets 0 from get, so getDataBinder returns null for that
    // layout rather than throwing, and putting the same resource id twice would keep only the
    // later number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activate, LAYOUT_ACCOUNTACTIVATE);
    // Each put links one resource id to one number; a trace for R.layout.activity_about reads 2
    // here, which the main switch then matches against the tag "layout/activity_about_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_settings, LAYOUT_ACTIVITYACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_actionbar_base_fragment, LAYOUT_ACTIVITYACTIONBARBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_task_comment, LAYOUT_ACTIVITYADDTASKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_affect_area, LAYOUT_ACTIVITYAFFECTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_fragment, LAYOUT_ACTIVITYBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_big_image, LAYOUT_ACTIVITYBIGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendars, LAYOUT_ACTIVITYCALENDARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_settings, LAYOUT_ACTIVITYCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_configurable_buttons, LAYOUT_ACTIVITYCONFIGURABLEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_tracer_settings, LAYOUT_ACTIVITYCONTACTTRACERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_tracing_exposure_test, LAYOUT_ACTIVITYCONTACTTRACINGEXPOSURETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_tracing_keys, LAYOUT_ACTIVITYCONTACTTRACINGKEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_tracing_logs, LAYOUT_ACTIVITYCONTACTTRACINGLOGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_code, LAYOUT_ACTIVITYCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dash_board, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_datetime, LAYOUT_ACTIVITYDATETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_alert, LAYOUT_ACTIVITYDETAILALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_developer_options, LAYOUT_ACTIVITYDEVELOPEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail, LAYOUT_ACTIVITYEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exposure_event, LAYOUT_ACTIVITYEXPOSUREEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forms, LAYOUT_ACTIVITYFORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frequency, LAYOUT_ACTIVITYFREQUENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_incident_details, LAYOUT_ACTIVITYINCIDENTDETAILS);
    // The resource name repeated here must match the one in the constant's case tag and in
    // InnerLayoutIdLookup, otherwise the lookup, the tag check and getLayoutId disagree about this
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_incident_detals_ita, LAYOUT_ACTIVITYINCIDENTDETALSITA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_in_app_disclosure, LAYOUT_ACTIVITYLOCATIONINAPPDISCLOSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_settings, LAYOUT_ACTIVITYLOCATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_tracing_explanation, LAYOUT_ACTIVITYLOCATIONTRACINGEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_config, LAYOUT_ACTIVITYLOGINCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_context, LAYOUT_ACTIVITYMAINCONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_make_unavailable, LAYOUT_ACTIVITYMAKEUNAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_availability, LAYOUT_ACTIVITYMANAGEAVAILABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_filter, LAYOUT_ACTIVITYMESSAGEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_settings, LAYOUT_ACTIVITYMESSAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_migration_introduction, LAYOUT_ACTIVITYMIGRATIONINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_migration_select_org, LAYOUT_ACTIVITYMIGRATIONSELECTORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nixle_verify, LAYOUT_ACTIVITYNIXLEVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panic_code, LAYOUT_ACTIVITYPANICCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passcode_enter, LAYOUT_ACTIVITYPASSCODEENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passcode_onoff, LAYOUT_ACTIVITYPASSCODEONOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repeat, LAYOUT_ACTIVITYREPEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_requests, LAYOUT_ACTIVITYREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe_corridor_code, LAYOUT_ACTIVITYSAFECORRIDORCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safety_settings, LAYOUT_ACTIVITYSAFETYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safetysendalert, LAYOUT_ACTIVITYSAFETYSENDALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_contacts, LAYOUT_ACTIVITYSEARCHCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_location, LAYOUT_ACTIVITYSEARCHLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_location_with_map, LAYOUT_ACTIVITYSEARCHLOCATIONWITHMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_org_event, LAYOUT_ACTIVITYSEARCHORGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_warning, LAYOUT_ACTIVITYSECURITYWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_account, LAYOUT_ACTIVITYSELECTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sso_key_phrase, LAYOUT_ACTIVITYSSOKEYPHRASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    // Entry 60 closes the activity_ entries; the puts follow the same order as the constants, and
    // that order has no effect on lookups since each put is keyed by resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trackers, LAYOUT_ACTIVITYTRACKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_filter_select_item, LAYOUT_ADAPTERFILTERSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_incident_item, LAYOUT_ADAPTERINCIDENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_layout, LAYOUT_ADDRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_exposure_event, LAYOUT_BANNEREXPOSUREEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_viewpage, LAYOUT_BASEVIEWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cap_layout, LAYOUT_CAPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_incident, LAYOUT_CARDINCIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_process_tags, LAYOUT_CARDPROCESSTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_item, LAYOUT_CATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_info_contents, LAYOUT_CUSTOMINFOCONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_loop_viewpager, LAYOUT_CUSTOMLOOPVIEWPAGER);
    // Entry 72 sends R.layout.device_registration to the main switch; any number placed here up to
    // 100 never reaches a group method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_registration, LAYOUT_DEVICEREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ask_camera, LAYOUT_DIALOGASKCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_host, LAYOUT_DIALOGCUSTOMHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_keyword_inputcontactinfo, LAYOUT_DIALOGKEYWORDINPUTCONTACTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_keyword_subscribe_success, LAYOUT_DIALOGKEYWORDSUBSCRIBESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_keyword_unsubscribe, LAYOUT_DIALOGKEYWORDUNSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_location_sharing, LAYOUT_DIALOGLOCATIONSHARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission, LAYOUT_DIALOGPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_phone_text, LAYOUT_DIALOGPHONETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_survey, LAYOUT_DIALOGSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail_item, LAYOUT_EVENTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_detail_staffsubstitution, LAYOUT_EVENTDETAILSTAFFSUBSTITUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_attachment_item, LAYOUT_FEEDATTACHMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_in_interval, LAYOUT_FRAGMENTCHECKININTERVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_incidents, LAYOUT_FRAGMENTEVENTINCIDENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_my_task, LAYOUT_FRAGMENTEVENTMYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_task, LAYOUT_FRAGMENTEVENTTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_task_full, LAYOUT_FRAGMENTEVENTTASKFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_detail, LAYOUT_FRAGMENTFEEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feeds, LAYOUT_FRAGMENTFEEDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incidents, LAYOUT_FRAGMENTINCIDENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_keyword_message_list, LAYOUT_FRAGMENTKEYWORDMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_doc, LAYOUT_FRAGMENTLIBRARYDOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_search, LAYOUT_FRAGMENTLIBRARYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_task, LAYOUT_FRAGMENTLIBRARYTASK);
    // Entry for 100, the last local number the main switch in getDataBinder resolves; the next
    // put, 101, is the first one that ends up in bindLayoutGroupTwo.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library_task_full, LAYOUT_FRAGMENTLIBRARYTASKFULL);
    // A trace for this entry: R.layout.fragment_local gives 101, the main switch has no case 101,
    // 101 is not above 150, so bindLayoutGroupTwo builds a FeedFilterDrawerBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local, LAYOUT_FRAGMENTLOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_filter, LAYOUT_FRAGMENTLOCALFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_map, LAYOUT_FRAGMENTLOCALMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_tracing_settings, LAYOUT_FRAGMENTLOCATIONTRACINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_detail, LAYOUT_FRAGMENTMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mini_survey, LAYOUT_FRAGMENTMINISURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nixle_phone_number, LAYOUT_FRAGMENTNIXLEPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nixle_subscribe_status, LAYOUT_FRAGMENTNIXLESUBSCRIBESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panic, LAYOUT_FRAGMENTPANIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panic_with_map, LAYOUT_FRAGMENTPANICWITHMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_process_tags, LAYOUT_FRAGMENTPROCESSTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_search, LAYOUT_FRAGMENTPROFILESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reply, LAYOUT_FRAGMENTREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safe_corridor_active, LAYOUT_FRAGMENTSAFECORRIDORACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safe_corridor_explanation, LAYOUT_FRAGMENTSAFECORRIDOREXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safe_corridor_set_code, LAYOUT_FRAGMENTSAFECORRIDORSETCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safety, LAYOUT_FRAGMENTSAFETY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_slider, LAYOUT_FRAGMENTSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trackers, LAYOUT_FRAGMENTTRACKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_code, LAYOUT_FRAGMENTVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_cell_contact_information, LAYOUT_INCLUDECELLCONTACTINFORMATION);
    // Entry 128 is a small line layout; its binding is built in bindLayoutGroupTwo, even though
    // the similar item_line (152) is built in bindLayoutGroupThree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_line, LAYOUT_INCLUDELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ios7_item_bottom_line, LAYOUT_IOS7ITEMBOTTOMLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account, LAYOUT_ITEMACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_local, LAYOUT_ITEMACCOUNTLOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar, LAYOUT_ITEMCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_event, LAYOUT_ITEMCALENDAREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_configurable_button, LAYOUT_ITEMCONFIGURABLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_tracing_key, LAYOUT_ITEMCONTACTTRACINGKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country, LAYOUT_ITEMCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_report, LAYOUT_ITEMCOUNTRYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard, LAYOUT_ITEMDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_down_line, LAYOUT_ITEMDOWNLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event, LAYOUT_ITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_foot, LAYOUT_ITEMEVENTFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_progress, LAYOUT_ITEMEVENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exposure_event, LAYOUT_ITEMEXPOSUREEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_form, LAYOUT_ITEMFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_incident_notification, LAYOUT_ITEMINCIDENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_incident_variable, LAYOUT_ITEMINCIDENTVARIABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library_account, LAYOUT_ITEMLIBRARYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library_document, LAYOUT_ITEMLIBRARYDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library_task, LAYOUT_ITEMLIBRARYTASK);
    // Entry for 151: the first resource id whose lookup leads getDataBinder into
    // bindLayoutGroupThree instead of bindLayoutGroupTwo.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library_task_list, LAYOUT_ITEMLIBRARYTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_line, LAYOUT_ITEMLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_settings, LAYOUT_ITEMLOCATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_detail_replies, LAYOUT_ITEMMESSAGEDETAILREPLIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_migrate, LAYOUT_ITEMMIGRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_migrate_mix, LAYOUT_ITEMMIGRATEMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_migration_account, LAYOUT_ITEMMIGRATIONACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_migration_introduction, LAYOUT_ITEMMIGRATIONINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_migration_public_account, LAYOUT_ITEMMIGRATIONPUBLICACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_org_info, LAYOUT_ITEMORGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_private_account_header, LAYOUT_ITEMPRIVATEACCOUNTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_request, LAYOUT_ITEMREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subscription, LAYOUT_ITEMSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task, LAYOUT_ITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_attachment, LAYOUT_ITEMTASKATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_bar, LAYOUT_ITEMTASKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_comment, LAYOUT_ITEMTASKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_comment_image, LAYOUT_ITEMTASKCOMMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tracker, LAYOUT_ITEMTRACKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_up_line, LAYOUT_ITEMUPLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.keyword_message_item, LAYOUT_KEYWORDMESSAGEITEM);
    // Entry 172 maps the address info layout; its binding LocationDetailBinding comes from
    // bindLayoutGroupThree, unlike address_layout (63), which the main switch maps to
    // DetailMapIconBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_address_info, LAYOUT_LAYOUTADDRESSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_country_preview, LAYOUT_LAYOUTCOUNTRYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_country_report, LAYOUT_LAYOUTCOUNTRYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_content, LAYOUT_LAYOUTCUSTOMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_detail, LAYOUT_LAYOUTMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_safety_code_edits, LAYOUT_LAYOUTSAFETYCODEEDITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_webview, LAYOUT_LAYOUTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_action_view, LAYOUT_LOCALACTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_volume_dialog, LAYOUT_MANAGEVOLUMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_detail_rtf, LAYOUT_MESSAGEDETAILRTF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_item, LAYOUT_MESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_message, LAYOUT_NEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_item, LAYOUT_NOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_preview, LAYOUT_PICTUREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_incident_viewpage, LAYOUT_POPINCIDENTVIEWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.priority_notifications_details, LAYOUT_PRIORITYNOTIFICATIONSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_item, LAYOUT_QUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_list, LAYOUT_QUESTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ringtone_item, LAYOUT_RINGTONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ringtone_list, LAYOUT_RINGTONELIST);
    // Entry 192 leads to AccountDisableBinding, not to the AccountDisableBindingImpl that entry
    // 131 leads to.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_account, LAYOUT_ROWACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_row_incident_variables, LAYOUT_TABLEROWINCIDENTVARIABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_title, LAYOUT_VIEWCUSTOMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_event_fiter_dialog, LAYOUT_VIEWEVENTFITERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_incidents_spinner, LAYOUT_VIEWINCIDENTSSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_library_filter_dialog, LAYOUT_VIEWLIBRARYFILTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_filter_dialog, LAYOUT_VIEWMESSAGEFILTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_bar, LAYOUT_VIEWPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tracker_filter_dialog, LAYOUT_VIEWTRACKERFILTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xlistview_footer, LAYOUT_XLISTVIEWFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xlistview_header, LAYOUT_XLISTVIEWHEADER);
    // The one entry out of alphabetical order, mapping to 203; because dispatch uses the number,
    // this layout is resolved by bindLayoutGroupThree although its file name sorts among the
    // activity_ layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_migrated_organizations, LAYOUT_ACTIVITYMIGRATEDORGANIZATIONS);
  }

  /**
   * Resolves a single-root layout in three steps: translate layoutId to a local number, require a
   * non-null tag, then pick the binding class by number and confirm it by tag. It returns null for
   * layout ids this module never registered, throws RuntimeException for a missing tag and
   * IllegalArgumentException for a tag that does not match the chosen case. Example:
   * R.layout.item_form gives 144, which is above 100 and at most 150, so bindLayoutGroupTwo checks
   * "layout/item_form_0" and returns a FormItemBinding2.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For an id that no put registered, get returns 0; that value can never equal a LAYOUT_
    // constant, since all of them start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go further; for anything else the method skips the tag check
    // entirely and returns null at the end, so an untagged view paired with an unknown layout id
    // does not throw.
    if(localizedLayoutId > 0) {
      // The tag is read once here and handed to the group methods as a parameter, so every path
      // compares against the same object without calling getTag again.
      final Object tag = view.getTag();
      // Checked before any switch so that a missing tag gives one message whichever layout was
      // requested; without it, a null tag would fail each case's equals and surface as that case's
      // invalid-tag error instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers local numbers 1 to 100. Each case below either returns or throws, so control leaves
      // this switch without a result only for numbers 101 to 203, which then go to the group
      // methods.
      switch(localizedLayoutId) {
        // Worked case: getDataBinder(c, v, R.layout.account_activate) with v tagged
        // "layout/account_activate_0" looks up 1 and returns an ActivityLoginBinding; the returned
        // class is fixed by the number, whatever the class and layout names suggest.
        case  LAYOUT_ACCOUNTACTIVATE: {
          // The literal is the receiver of equals, so the comparison works on the Object tag
          // without a cast, and a non-String tag such as an Integer simply fails to match.
          if("layout/account_activate_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          // Any other tag ends here, including a same-named tag with a different suffix such as
          // "layout/account_activate_1"; the message embeds the received tag so the mismatch can
          // be read from the exception.
          throw new IllegalArgumentException("The tag for account_activate is invalid. Received: " + tag);
        }
        // Number 2: the root must carry exactly "layout/activity_about_0"; on a match a
        // BrandingLandingBinding is constructed from the shared component and the view.
        case  LAYOUT_ACTIVITYABOUT: {
          if("layout/activity_about_0".equals(tag)) {
            return new BrandingLandingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // Number 3 builds a NotificationSettingsBindingImpl; the Impl suffix has no effect on
        // dispatch, since every case calls its constructor the same way with (bindingComponent,
        // view).
        case  LAYOUT_ACTIVITYACCOUNTSETTINGS: {
          if("layout/activity_account_settings_0".equals(tag)) {
            return new NotificationSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_settings is invalid. Received: " + tag);
        }
        // Numbers 4 and 7 are separate layouts with separate binding classes, FrameContentBinding
        // here and ContainerBindingImpl at 7, even though both file names end in base_fragment.
        case  LAYOUT_ACTIVITYACTIONBARBASEFRAGMENT: {
          if("layout/activity_actionbar_base_fragment_0".equals(tag)) {
            return new FrameContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_actionbar_base_fragment is invalid. Received: " + tag);
        }
        // Number 5: an AttachmentBinding is returned only for the tag
        // "layout/activity_add_task_comment_0"; any other tag on this layout throws before a
        // binding exists.
        case  LAYOUT_ACTIVITYADDTASKCOMMENT: {
          if("layout/activity_add_task_comment_0".equals(tag)) {
            return new AttachmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_task_comment is invalid. Received: " + tag);
        }
        // Number 6 returns EbMapBinding for activity_affect_area; a trace is lookup to 6, main
        // switch, tag "layout/activity_affect_area_0", binding returned without touching either
        // group method.
        case  LAYOUT_ACTIVITYAFFECTAREA: {
          if("layout/activity_affect_area_0".equals(tag)) {
            return new EbMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_affect_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASEFRAGMENT: {
          if("layout/activity_base_fragment_0".equals(tag)) {
            return new ContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIGIMAGE: {
          if("layout/activity_big_image_0".equals(tag)) {
            return new BigImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_big_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDARS: {
          if("layout/activity_calendars_0".equals(tag)) {
            return new CalendarListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendars is invalid. Received: " + tag);
        }
        // Number 10 yields CategoryListBinding, while the row layout category_item (69) yields
        // CategoryItemBinding2; both are picked in this same switch.
        case  LAYOUT_ACTIVITYCATEGORY: {
          if("layout/activity_category_0".equals(tag)) {
            return new CategoryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATSETTINGS: {
          if("layout/activity_chat_settings_0".equals(tag)) {
            return new AwayMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_settings is invalid. Received: " + tag);
        }
        // Number 12 returns ButtonGridBinding, while the single button row
        // item_configurable_button (134) returns CardItemBinding from bindLayoutGroupTwo.
        case  LAYOUT_ACTIVITYCONFIGURABLEBUTTONS: {
          if("layout/activity_configurable_buttons_0".equals(tag)) {
            return new ButtonGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_configurable_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTTRACERSETTINGS: {
          if("layout/activity_contact_tracer_settings_0".equals(tag)) {
            return new SwitchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_tracer_settings is invalid. Received: " + tag);
        }
        // Numbers 14, 15 and 16 are three neighbouring contact-tracing layouts mapped to
        // ActivityLogsBinding, KeysListBinding and ActivityDebugBindingImpl in that order; the
        // order of case labels has no effect, but the numbers must stay in step with the puts.
        case  LAYOUT_ACTIVITYCONTACTTRACINGEXPOSURETEST: {
          if("layout/activity_contact_tracing_exposure_test_0".equals(tag)) {
            return new ActivityLogsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_tracing_exposure_test is invalid. Received: " + tag);
        }
        // Number 15 returns KeysListBinding; its row layout item_contact_tracing_key (135) is
        // resolved in bindLayoutGroupTwo as KeyValueItemBinding.
        case  LAYOUT_ACTIVITYCONTACTTRACINGKEYS: {
          if("layout/activity_contact_tracing_keys_0".equals(tag)) {
            return new KeysListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_tracing_keys is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTTRACINGLOGS: {
          if("layout/activity_contact_tracing_logs_0".equals(tag)) {
            return new ActivityDebugBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_tracing_logs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTRYCODE: {
          if("layout/activity_country_code_0".equals(tag)) {
            return new CountryCodeBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_code is invalid. Received: " + tag);
        }
        // Number 18 maps activity_dash_board to EventsListBinding; fragment_events (91) maps to
        // FragmentDashboardBinding, so the two dashboard-related names cross over between layouts.
        case  LAYOUT_ACTIVITYDASHBOARD: {
          if("layout/activity_dash_board_0".equals(tag)) {
            return new EventsListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dash_board is invalid. Received: " + tag);
        }
        // Number 19 returns DateTimeActivityBinding; like every case here it throws
        // IllegalArgumentException naming activity_datetime when the tag differs.
        case  LAYOUT_ACTIVITYDATETIME: {
          if("layout/activity_datetime_0".equals(tag)) {
            return new DateTimeActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_datetime is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILALERT: {
          if("layout/activity_detail_alert_0".equals(tag)) {
            return new AlertDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_alert is invalid. Received: " + tag);
        }
        // Number 21 builds SettingsBinding2, while fragment_settings (122) builds SettingsBinding
        // in bindLayoutGroupTwo; the number alone decides which.
        case  LAYOUT_ACTIVITYDEVELOPEROPTIONS: {
          if("layout/activity_developer_options_0".equals(tag)) {
            return new SettingsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_developer_options is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTDETAIL: {
          if("layout/activity_event_detail_0".equals(tag)) {
            return new CrisisEventDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPOSUREEVENT: {
          if("layout/activity_exposure_event_0".equals(tag)) {
            return new EventHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_exposure_event is invalid. Received: " + tag);
        }
        // Number 24 returns FormsListBindingImpl for the form list screen; each form row,
        // item_form (144), gets FormItemBinding2 from bindLayoutGroupTwo.
        case  LAYOUT_ACTIVITYFORMS: {
          if("layout/activity_forms_0".equals(tag)) {
            return new FormsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forms is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFREQUENCY: {
          if("layout/activity_frequency_0".equals(tag)) {
            return new FrequencyListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_frequency is invalid. Received: " + tag);
        }
        // Numbers 26, 27 and 67 all build incident detail bindings: IncidentDetailsBinding here,
        // IncidentDetailBinding at 27 and IncidentDetailBinding2 at 67, each behind its own tag.
        case  LAYOUT_ACTIVITYINCIDENTDETAILS: {
          if("layout/activity_incident_details_0".equals(tag)) {
            return new IncidentDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_incident_details is invalid. Received: " + tag);
        }
        // Number 27: the tag literal repeats the resource file name exactly, so this case accepts
        // only a view whose tag names that same layout.
        case  LAYOUT_ACTIVITYINCIDENTDETALSITA: {
          if("layout/activity_incident_detals_ita_0".equals(tag)) {
            return new IncidentDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_incident_detals_ita is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONINAPPDISCLOSURE: {
          if("layout/activity_location_in_app_disclosure_0".equals(tag)) {
            return new TurnOnPromptBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_in_app_disclosure is invalid. Received: " + tag);
        }
        // Number 29 returns PublicAgenciesBindingImpl; item_location_settings (153) returns the
        // separate class PublicAgenciesBinding from bindLayoutGroupThree.
        case  LAYOUT_ACTIVITYLOCATIONSETTINGS: {
          if("layout/activity_location_settings_0".equals(tag)) {
            return new PublicAgenciesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONTRACINGEXPLANATION: {
          if("layout/activity_location_tracing_explanation_0".equals(tag)) {
            return new LocationPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_tracing_explanation is invalid. Received: " + tag);
        }
        // Number 31 returns FragmentLoginBinding. Three login-related layouts resolve to three
        // different classes: account_activate (1) to ActivityLoginBinding, this one, and
        // fragment_login (105) to LoginBindingImpl.
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new FragmentLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Number 32 returns BrandedLoginBinding for the login configuration screen, a fourth class
        // next to the three login classes of 1, 31 and 105.
        case  LAYOUT_ACTIVITYLOGINCONFIG: {
          if("layout/activity_login_config_0".equals(tag)) {
            return new BrandedLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_config is invalid. Received: " + tag);
        }
        // Number 33, activity_main: the root view must be tagged "layout/activity_main_0"; a root
        // with no tag at all stops at the RuntimeException above and never reaches this case.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainDrawerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Number 34 returns AppMessageBinding2; layout_custom_content (175) returns
        // AppMessageBinding from bindLayoutGroupThree.
        case  LAYOUT_ACTIVITYMAINCONTEXT: {
          if("layout/activity_main_context_0".equals(tag)) {
            return new AppMessageBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_context is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAKEUNAVAILABLE: {
          if("layout/activity_make_unavailable_0".equals(tag)) {
            return new ScheduleSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_make_unavailable is invalid. Received: " + tag);
        }
        // Number 36 returns StaffSubstitutionsBinding; a trace is lookup to 36, main switch, tag
        // "layout/activity_manage_availability_0", binding built.
        case  LAYOUT_ACTIVITYMANAGEAVAILABILITY: {
          if("layout/activity_manage_availability_0".equals(tag)) {
            return new StaffSubstitutionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_availability is invalid. Received: " + tag);
        }
        // Number 37 returns MessagesBinding2 and fragment_message (107) returns MessagesBinding;
        // both share a name stem but are distinct classes.
        case  LAYOUT_ACTIVITYMESSAGEFILTER: {
          if("layout/activity_message_filter_0".equals(tag)) {
            return new MessagesBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_filter is invalid. Received: " + tag);
        }
        // Number 38 constructs DocumentImageSettingsBindingImpl for the message settings layout;
        // as everywhere in this file, the pairing comes only from this case.
        case  LAYOUT_ACTIVITYMESSAGESETTINGS: {
          if("layout/activity_message_settings_0".equals(tag)) {
            return new DocumentImageSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIGRATIONINTRODUCTION: {
          if("layout/activity_migration_introduction_0".equals(tag)) {
            return new OnboardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_migration_introduction is invalid. Received: " + tag);
        }
        // Number 40: the migration screens are spread over this switch (39, 40),
        // bindLayoutGroupThree (155 to 159) and the out-of-order 203 at the very end.
        case  LAYOUT_ACTIVITYMIGRATIONSELECTORG: {
          if("layout/activity_migration_select_org_0".equals(tag)) {
            return new AccountsMigrationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_migration_select_org is invalid. Received: " + tag);
        }
        // Number 41 returns MyProfileBinding2; the profile fragment at 115 returns
        // SurveyProfileBinding from bindLayoutGroupTwo.
        case  LAYOUT_ACTIVITYMYPROFILE: {
          if("layout/activity_my_profile_0".equals(tag)) {
            return new MyProfileBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNIXLEVERIFY: {
          if("layout/activity_nixle_verify_0".equals(tag)) {
            return new NixleContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_nixle_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPANICCODE: {
          if("layout/activity_panic_code_0".equals(tag)) {
            return new PanicCodeBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_panic_code is invalid. Received: " + tag);
        }
        // Number 44 returns VerificationCodeBinding2; the siblings VerificationCodeBinding3 and 4
        // belong to fragment_verify_code (125) and layout_safety_code_edits (177).
        case  LAYOUT_ACTIVITYPASSCODEENTER: {
          if("layout/activity_passcode_enter_0".equals(tag)) {
            return new VerificationCodeBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_passcode_enter is invalid. Received: " + tag);
        }
        // Number 45 returns PasscodeSettingsBindingImpl; the passcode entry screen right before it
        // (44) returns a verification-code class instead.
        case  LAYOUT_ACTIVITYPASSCODEONOFF: {
          if("layout/activity_passcode_onoff_0".equals(tag)) {
            return new PasscodeSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_passcode_onoff is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEAT: {
          if("layout/activity_repeat_0".equals(tag)) {
            return new RecurrenceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTS: {
          if("layout/activity_requests_0".equals(tag)) {
            return new RequestListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_requests is invalid. Received: " + tag);
        }
        // Number 48 returns AppBarContainerBinding2; the three safe-corridor fragments (118 to
        // 120) are resolved separately in bindLayoutGroupTwo.
        case  LAYOUT_ACTIVITYSAFECORRIDORCODE: {
          if("layout/activity_safe_corridor_code_0".equals(tag)) {
            return new AppBarContainerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_safe_corridor_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAFETYSETTINGS: {
          if("layout/activity_safety_settings_0".equals(tag)) {
            return new SafetySettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_safety_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAFETYSENDALERT: {
          if("layout/activity_safetysendalert_0".equals(tag)) {
            return new SendAlertAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_safetysendalert is invalid. Received: " + tag);
        }
        // Number 51: a matching tag builds ContactSearchBindingImpl, and a non-matching one throws
        // IllegalArgumentException naming activity_search_contacts, so this case never yields
        // null.
        case  LAYOUT_ACTIVITYSEARCHCONTACTS: {
          if("layout/activity_search_contacts_0".equals(tag)) {
            return new ContactSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_contacts is invalid. Received: " + tag);
        }
        // Numbers 52 and 53 are the plain and map variants of location search, built as
        // AppBarSearchBinding and MapSearchBinding respectively.
        case  LAYOUT_ACTIVITYSEARCHLOCATION: {
          if("layout/activity_search_location_0".equals(tag)) {
            return new AppBarSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLOCATIONWITHMAP: {
          if("layout/activity_search_location_with_map_0".equals(tag)) {
            return new MapSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_location_with_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHORGEVENT: {
          if("layout/activity_search_org_event_0".equals(tag)) {
            return new FoundDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_org_event is invalid. Received: " + tag);
        }
        // Number 55 returns WarningBindingImpl; the tag check is identical in form to every other
        // case, "layout/" plus the file name plus "_0".
        case  LAYOUT_ACTIVITYSECURITYWARNING: {
          if("layout/activity_security_warning_0".equals(tag)) {
            return new WarningBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTACCOUNT: {
          if("layout/activity_select_account_0".equals(tag)) {
            return new SentToAccountsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if("layout/activity_signup_0".equals(tag)) {
            return new SignUpFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
        }
        // Number 58 returns KeyPhraseBindingImpl; a trace is lookup to 58, main switch, tag
        // "layout/activity_sso_key_phrase_0", binding built.
        case  LAYOUT_ACTIVITYSSOKEYPHRASE: {
          if("layout/activity_sso_key_phrase_0".equals(tag)) {
            return new KeyPhraseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sso_key_phrase is invalid. Received: " + tag);
        }
        // Number 59 returns TaskDetailBindingImpl; TaskDetailBinding2 (90) and TaskDetailBinding
        // (100) are different classes for different layouts, all three in this first switch.
        case  LAYOUT_ACTIVITYTASKDETAIL: {
          if("layout/activity_task_detail_0".equals(tag)) {
            return new TaskDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRACKERS: {
          if("layout/activity_trackers_0".equals(tag)) {
            return new TrackersWithAppBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_trackers is invalid. Received: " + tag);
        }
        // Number 61 is handled here, not in a group method, because the split is by number, at
        // 100, not by the adapter_ file-name prefix.
        case  LAYOUT_ADAPTERFILTERSELECTITEM: {
          if("layout/adapter_filter_select_item_0".equals(tag)) {
            return new ItemSelectableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_filter_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERINCIDENTITEM: {
          if("layout/adapter_incident_item_0".equals(tag)) {
            return new FeedCardBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_incident_item is invalid. Received: " + tag);
        }
        // Number 63 returns DetailMapIconBinding for address_layout; layout_address_info (172) is
        // a second address layout with the class LocationDetailBinding.
        case  LAYOUT_ADDRESSLAYOUT: {
          if("layout/address_layout_0".equals(tag)) {
            return new DetailMapIconBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for address_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNEREXPOSUREEVENT: {
          if("layout/banner_exposure_event_0".equals(tag)) {
            return new AvatarCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for banner_exposure_event is invalid. Received: " + tag);
        }
        // Number 65 builds IncidentsPagerBinding; pop_incident_viewpage (186) builds
        // IncidentsBinding, a separate class resolved in bindLayoutGroupThree.
        case  LAYOUT_BASEVIEWPAGE: {
          if("layout/base_viewpage_0".equals(tag)) {
            return new IncidentsPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_viewpage is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPLAYOUT: {
          if("layout/cap_layout_0".equals(tag)) {
            return new CapDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cap_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDINCIDENT: {
          if("layout/card_incident_0".equals(tag)) {
            return new IncidentDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_incident is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPROCESSTAGS: {
          if("layout/card_process_tags_0".equals(tag)) {
            return new GroupTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_process_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYITEM: {
          if("layout/category_item_0".equals(tag)) {
            return new CategoryItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for category_item is invalid. Received: " + tag);
        }
        // Number 70 returns FeedItemBinding; the feed attachment row at 84 returns
        // AttachmentItemBinding from this same switch.
        case  LAYOUT_CUSTOMINFOCONTENTS: {
          if("layout/custom_info_contents_0".equals(tag)) {
            return new FeedItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_info_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMLOOPVIEWPAGER: {
          if("layout/custom_loop_viewpager_0".equals(tag)) {
            return new ViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_loop_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEREGISTRATION: {
          if("layout/device_registration_0".equals(tag)) {
            return new AppBarLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for device_registration is invalid. Received: " + tag);
        }
        // Number 73, the first dialog_ case; dialogs obey the same tag rule as activities, so a
        // dialog root with no tag fails the null check before reaching here.
        case  LAYOUT_DIALOGASKCAMERA: {
          if("layout/dialog_ask_camera_0".equals(tag)) {
            return new SosInstructionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ask_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMHOST: {
          if("layout/dialog_custom_host_0".equals(tag)) {
            return new PortalSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_host is invalid. Received: " + tag);
        }
        // Numbers 75, 76 and 77 are three keyword dialogs, returning NameFormBindingImpl,
        // KeywordDialogBinding and UnsubscribeBinding in that order.
        case  LAYOUT_DIALOGKEYWORDINPUTCONTACTINFO: {
          if("layout/dialog_keyword_inputcontactinfo_0".equals(tag)) {
            return new NameFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_keyword_inputcontactinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKEYWORDSUBSCRIBESUCCESS: {
          if("layout/dialog_keyword_subscribe_success_0".equals(tag)) {
            return new KeywordDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_keyword_subscribe_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKEYWORDUNSUBSCRIBE: {
          if("layout/dialog_keyword_unsubscribe_0".equals(tag)) {
            return new UnsubscribeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_keyword_unsubscribe is invalid. Received: " + tag);
        }
        // Number 78 returns DialogLocationPermissionBinding for the location sharing dialog;
        // activity_location_tracing_explanation (30) returns the different class
        // LocationPermissionBinding.
        case  LAYOUT_DIALOGLOCATIONSHARING: {
          if("layout/dialog_location_sharing_0".equals(tag)) {
            return new DialogLocationPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_location_sharing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSION: {
          if("layout/dialog_permission_0".equals(tag)) {
            return new PermissionDialogBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPHONETEXT: {
          if("layout/dialog_phone_text_0".equals(tag)) {
            return new CallButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_phone_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSURVEY: {
          if("layout/dialog_survey_0".equals(tag)) {
            return new ReminderDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_survey is invalid. Received: " + tag);
        }
        // Number 82 returns CalendarEventBinding for event_detail_item, while item_calendar_event
        // (133) returns EventDetailBinding, so the two names cross over between layouts.
        case  LAYOUT_EVENTDETAILITEM: {
          if("layout/event_detail_item_0".equals(tag)) {
            return new CalendarEventBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTDETAILSTAFFSUBSTITUTION: {
          if("layout/event_detail_staffsubstitution_0".equals(tag)) {
            return new StaffCalendarItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for event_detail_staffsubstitution is invalid. Received: " + tag);
        }
        // Number 84 returns AttachmentItemBinding; the task attachment row item_task_attachment
        // (165) returns FileItemBinding from bindLayoutGroupThree.
        case  LAYOUT_FEEDATTACHMENTITEM: {
          if("layout/feed_attachment_item_0".equals(tag)) {
            return new AttachmentItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feed_attachment_item is invalid. Received: " + tag);
        }
        // Number 85, the first fragment_ case; fragment_ layouts continue up to 100 here and
        // resume at 101 in bindLayoutGroupTwo.
        case  LAYOUT_FRAGMENTCALENDAR: {
          if("layout/fragment_calendar_0".equals(tag)) {
            return new CalendarBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKININTERVAL: {
          if("layout/fragment_check_in_interval_0".equals(tag)) {
            return new IntervalSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_check_in_interval is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTINCIDENTS: {
          if("layout/fragment_event_incidents_0".equals(tag)) {
            return new IncidentListBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_incidents is invalid. Received: " + tag);
        }
        // Number 88 builds TaskListBindingImpl; fragment_library_task (99) builds TaskListBinding,
        // so two task list layouts in this same switch get distinct classes.
        case  LAYOUT_FRAGMENTEVENTMYTASK: {
          if("layout/fragment_event_my_task_0".equals(tag)) {
            return new TaskListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_my_task is invalid. Received: " + tag);
        }
        // Number 89 returns MainTabsBinding for fragment_event_task; its full-screen variant at 90
        // returns TaskDetailBinding2.
        case  LAYOUT_FRAGMENTEVENTTASK: {
          if("layout/fragment_event_task_0".equals(tag)) {
            return new MainTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTTASKFULL: {
          if("layout/fragment_event_task_full_0".equals(tag)) {
            return new TaskDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_task_full is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTS: {
          if("layout/fragment_events_0".equals(tag)) {
            return new FragmentDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
        }
        // Number 92 constructs MessageDetailBindingImpl; the detail classes MessageDetailBinding2
        // (108) and MessageDetailBinding3 (176) are reached through the two group methods instead.
        case  LAYOUT_FRAGMENTFEEDDETAIL: {
          if("layout/fragment_feed_detail_0".equals(tag)) {
            return new MessageDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDS: {
          if("layout/fragment_feeds_0".equals(tag)) {
            return new FeedsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feeds is invalid. Received: " + tag);
        }
        // Number 94 returns IncidentListBinding; fragment_event_incidents (87) returns
        // IncidentListBinding2.
        case  LAYOUT_FRAGMENTINCIDENTS: {
          if("layout/fragment_incidents_0".equals(tag)) {
            return new IncidentListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_incidents is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEYWORDMESSAGELIST: {
          if("layout/fragment_keyword_message_list_0".equals(tag)) {
            return new MessageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_keyword_message_list is invalid. Received: " + tag);
        }
        // Numbers 96 to 100 are the library fragments; the last of them is the final case in this
        // switch, and the library row layouts 148 to 151 straddle the split between the two group
        // methods.
        case  LAYOUT_FRAGMENTLIBRARY: {
          if("layout/fragment_library_0".equals(tag)) {
            return new LibrarySearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYDOC: {
          if("layout/fragment_library_doc_0".equals(tag)) {
            return new DocLibraryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_doc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYSEARCH: {
          if("layout/fragment_library_search_0".equals(tag)) {
            return new SearchResultsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_search is invalid. Received: " + tag);
        }
        // Number 99 returns TaskListBinding, a different class from the TaskListBindingImpl
        // returned for 88.
        case  LAYOUT_FRAGMENTLIBRARYTASK: {
          if("layout/fragment_library_task_0".equals(tag)) {
            return new TaskListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_task is invalid. Received: " + tag);
        }
        // Number 100, the highest local number this switch resolves; once its case returns or
        // throws, no number from 1 to 100 can reach the group dispatch below.
        case  LAYOUT_FRAGMENTLIBRARYTASKFULL: {
          if("layout/fragment_library_task_full_0".equals(tag)) {
            return new TaskDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_task_full is invalid. Received: " + tag);
        }
      }
      // Ids above 100 are handled by the group methods below.
      if(localizedLayoutId <= LAYOUT_ITEMLIBRARYTASK) {
        // Numbers 101 through 150 go here; LAYOUT_ITEMLIBRARYTASK (150) is the inclusive upper
        // bound, so 150 lands in group two and 151 does not.
        return bindLayoutGroupTwo(bindingComponent, view, localizedLayoutId, tag);
      }
      // Everything left, 151 through 203, goes to bindLayoutGroupThree; the number is still the
      // one from the lookup, and the tag read above is passed along rather than fetched again.
      return bindLayoutGroupThree(bindingComponent, view, localizedLayoutId, tag);
    }
    // Reached only when the lookup returned 0, that is, when layoutId is not one of the 203
    // registered layouts; null here means no binding, not an error.
    return null;
  }

  /**
   * Second part of the dispatch for single-root views, covering the 50 numbers from 101 to 150. It
   * relies on getDataBinder having already rejected a null tag, so it never calls getTag itself;
   * each case returns a new binding on an exact tag match and throws IllegalArgumentException
   * otherwise. Example: 105 with tag "layout/fragment_login_0" returns a LoginBindingImpl.
   */
  private final ViewDataBinding bindLayoutGroupTwo(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
        // Only numbers 101 to 150 have cases; called with any other number the switch matches
        // nothing and the method returns null.
        switch(localizedLayoutId) {
          // Number 101, the first case of this group; getDataBinder reaches it because 101 is
          // above 100 and not above 150, and the tag "layout/fragment_local_0" yields a
          // FeedFilterDrawerBindingImpl.
          case  LAYOUT_FRAGMENTLOCAL: {
            // tag is non-null here because getDataBinder throws before dispatch otherwise; with
            // the literal on the left, equals would still just return false for null if this
            // method were called directly.
            if("layout/fragment_local_0".equals(tag)) {
              return new FeedFilterDrawerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_local is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOCALFILTER: {
            if("layout/fragment_local_filter_0".equals(tag)) {
              return new FilterOptionsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_local_filter is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOCALMAP: {
            if("layout/fragment_local_map_0".equals(tag)) {
              return new MapHomeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_local_map is invalid. Received: " + tag);
          }
          // Number 104 returns ActivityLocationSettingsBinding for a fragment layout; the class
          // name's activity prefix has no bearing on dispatch, which follows the number.
          case  LAYOUT_FRAGMENTLOCATIONTRACINGSETTINGS: {
            if("layout/fragment_location_tracing_settings_0".equals(tag)) {
              return new ActivityLocationSettingsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_location_tracing_settings is invalid. Received: " + tag);
          }
          // Number 105 returns LoginBindingImpl; the earlier login layouts 1 and 31 return
          // ActivityLoginBinding and FragmentLoginBinding from the main switch.
          case  LAYOUT_FRAGMENTLOGIN: {
            if("layout/fragment_login_0".equals(tag)) {
              return new LoginBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMAP: {
            if("layout/fragment_map_0".equals(tag)) {
              return new MapBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMESSAGE: {
            if("layout/fragment_message_0".equals(tag)) {
              return new MessagesBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTMESSAGEDETAIL: {
            if("layout/fragment_message_detail_0".equals(tag)) {
              return new MessageDetailBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_message_detail is invalid. Received: " + tag);
          }
          // Number 109 returns SurveyItemBinding for the mini survey fragment; the survey dialog
          // at 81 returns ReminderDialogBinding from the main switch.
          case  LAYOUT_FRAGMENTMINISURVEY: {
            if("layout/fragment_mini_survey_0".equals(tag)) {
              return new SurveyItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mini_survey is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNIXLEPHONENUMBER: {
            if("layout/fragment_nixle_phone_number_0".equals(tag)) {
              return new PhoneNumberBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nixle_phone_number is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTNIXLESUBSCRIBESTATUS: {
            if("layout/fragment_nixle_subscribe_status_0".equals(tag)) {
              return new NixleStatusBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nixle_subscribe_status is invalid. Received: " + tag);
          }
          // Numbers 112 and 113 are adjacent panic layouts, the second with a map, built as
          // PanicButtonBinding and PanicButtonBinding2.
          case  LAYOUT_FRAGMENTPANIC: {
            if("layout/fragment_panic_0".equals(tag)) {
              return new PanicButtonBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_panic is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPANICWITHMAP: {
            if("layout/fragment_panic_with_map_0".equals(tag)) {
              return new PanicButtonBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_panic_with_map is invalid. Received: " + tag);
          }
          // Number 114 returns TagListBindingImpl; the card layout card_process_tags (68) returns
          // GroupTagBinding from the main switch.
          case  LAYOUT_FRAGMENTPROCESSTAGS: {
            if("layout/fragment_process_tags_0".equals(tag)) {
              return new TagListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_process_tags is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPROFILE: {
            if("layout/fragment_profile_0".equals(tag)) {
              return new SurveyProfileBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPROFILESEARCH: {
            if("layout/fragment_profile_search_0".equals(tag)) {
              return new LinearContainerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_profile_search is invalid. Received: " + tag);
          }
          // Number 117, fragment_reply, returns ActivityChatReplyBinding; the throw below names
          // fragment_reply, the layout, not the class, so error messages follow the layout file.
          case  LAYOUT_FRAGMENTREPLY: {
            if("layout/fragment_reply_0".equals(tag)) {
              return new ActivityChatReplyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_reply is invalid. Received: " + tag);
          }
          // Numbers 118, 119 and 120 are three safe-corridor fragments, returning
          // PanicPromptBindingImpl, PermissionBinding and a set-code binding respectively;
          // activity_safe_corridor_code (48) resolves separately in the main switch.
          case  LAYOUT_FRAGMENTSAFECORRIDORACTIVE: {
            if("layout/fragment_safe_corridor_active_0".equals(tag)) {
              return new PanicPromptBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_safe_corridor_active is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSAFECORRIDOREXPLANATION: {
            if("layout/fragment_safe_corridor_explanation_0".equals(tag)) {
              return new PermissionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_safe_corridor_explanation is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSAFECORRIDORSETCODE: {
            if("layout/fragment_safe_corridor_set_code_0".equals(tag)) {
              return new GarteRoSetCodeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_safe_corridor_set_code is invalid. Received: " + tag);
          }
          // Number 121 returns SafetyContainerBinding; a trace is lookup to 121, no main-switch
          // case, 121 not above 150, this case, tag "layout/fragment_safety_0".
          case  LAYOUT_FRAGMENTSAFETY: {
            if("layout/fragment_safety_0".equals(tag)) {
              return new SafetyContainerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_safety is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSETTINGS: {
            if("layout/fragment_settings_0".equals(tag)) {
              return new SettingsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSLIDER: {
            if("layout/fragment_slider_0".equals(tag)) {
              return new TimeRangeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_slider is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTTRACKERS: {
            if("layout/fragment_trackers_0".equals(tag)) {
              return new TrackersBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_trackers is invalid. Received: " + tag);
          }
          // Number 125 returns VerificationCodeBinding3, the middle one of the three numbered
          // verification-code classes built for 44, 125 and 177.
          case  LAYOUT_FRAGMENTVERIFYCODE: {
            if("layout/fragment_verify_code_0".equals(tag)) {
              return new VerificationCodeBinding3(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_verify_code is invalid. Received: " + tag);
          }
          // Number 126 is the last fragment_ case; numbers 127 onwards in this method cover
          // include_ and item_ layouts.
          case  LAYOUT_FRAGMENTWELCOME: {
            if("layout/fragment_welcome_0".equals(tag)) {
              return new FindOrgBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
          }
          case  LAYOUT_INCLUDECELLCONTACTINFORMATION: {
            if("layout/include_cell_contact_information_0".equals(tag)) {
              return new ContactInformationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for include_cell_contact_information is invalid. Received: " + tag);
          }
          // Numbers 128, 129, 139, 152 and 170 are small line layouts: 128 builds
          // SingleViewBinding, 129 ViewOnlyBinding, 139 SeparatorBinding, 152 SpacerBinding and
          // 170 ViewOnlyBindingImpl, the last two in bindLayoutGroupThree.
          case  LAYOUT_INCLUDELINE: {
            if("layout/include_line_0".equals(tag)) {
              return new SingleViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for include_line is invalid. Received: " + tag);
          }
          case  LAYOUT_IOS7ITEMBOTTOMLINE: {
            if("layout/ios7_item_bottom_line_0".equals(tag)) {
              return new ViewOnlyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ios7_item_bottom_line is invalid. Received: " + tag);
          }
          // Number 130 returns ItemAccountBinding2; item_library_task_list (151) returns
          // AccountItemBinding and item_library_document (149) AccountItemBindingImpl, so similar
          // account names map to unrelated layouts.
          case  LAYOUT_ITEMACCOUNT: {
            if("layout/item_account_0".equals(tag)) {
              return new ItemAccountBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_account is invalid. Received: " + tag);
          }
          // Number 131 returns AccountDisableBindingImpl, whereas row_account (192) returns
          // AccountDisableBinding from bindLayoutGroupThree.
          case  LAYOUT_ITEMACCOUNTLOCAL: {
            if("layout/item_account_local_0".equals(tag)) {
              return new AccountDisableBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_account_local is invalid. Received: " + tag);
          }
          // Number 132 returns CalendarTabBinding for item_calendar; the calendar fragment at 85
          // returns CalendarBinding2 from the main switch.
          case  LAYOUT_ITEMCALENDAR: {
            if("layout/item_calendar_0".equals(tag)) {
              return new CalendarTabBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_calendar is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCALENDAREVENT: {
            if("layout/item_calendar_event_0".equals(tag)) {
              return new EventDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_calendar_event is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCONFIGURABLEBUTTON: {
            if("layout/item_configurable_button_0".equals(tag)) {
              return new CardItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_configurable_button is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCONTACTTRACINGKEY: {
            if("layout/item_contact_tracing_key_0".equals(tag)) {
              return new KeyValueItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_contact_tracing_key is invalid. Received: " + tag);
          }
          // Numbers 136 and 137 are neighbours with near-identical classes: item_country builds
          // CountryItemBindingImpl and item_country_report builds CountryItemBinding; the case
          // label, not the class name, ties each layout to its class.
          case  LAYOUT_ITEMCOUNTRY: {
            if("layout/item_country_0".equals(tag)) {
              return new CountryItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCOUNTRYREPORT: {
            if("layout/item_country_report_0".equals(tag)) {
              return new CountryItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_country_report is invalid. Received: " + tag);
          }
          // Number 138 returns CrisisEventItemBinding for item_dashboard; a trace is lookup to
          // 138, forwarded here since 138 is at most 150, tag "layout/item_dashboard_0".
          case  LAYOUT_ITEMDASHBOARD: {
            if("layout/item_dashboard_0".equals(tag)) {
              return new CrisisEventItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_dashboard is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMDOWNLINE: {
            if("layout/item_down_line_0".equals(tag)) {
              return new SeparatorBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_down_line is invalid. Received: " + tag);
          }
          // Number 140 returns EventItemBinding; the rows next to it, 141 and 142, return
          // LoadingIndicatorBinding and TaskListItemBinding.
          case  LAYOUT_ITEMEVENT: {
            if("layout/item_event_0".equals(tag)) {
              return new EventItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMEVENTFOOT: {
            if("layout/item_event_foot_0".equals(tag)) {
              return new LoadingIndicatorBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_event_foot is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMEVENTPROGRESS: {
            if("layout/item_event_progress_0".equals(tag)) {
              return new TaskListItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_event_progress is invalid. Received: " + tag);
          }
          // Number 143 returns MessageItemBinding2 for item_exposure_event; message-item classes
          // are spread over both group methods, 143 and 146 here and 168, 171 and 182 in
          // bindLayoutGroupThree.
          case  LAYOUT_ITEMEXPOSUREEVENT: {
            if("layout/item_exposure_event_0".equals(tag)) {
              return new MessageItemBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_exposure_event is invalid. Received: " + tag);
          }
          // Number 144 returns FormItemBinding2; this is the target of the item_form trace: lookup
          // to 144, above 100, at most 150, tag "layout/item_form_0".
          case  LAYOUT_ITEMFORM: {
            if("layout/item_form_0".equals(tag)) {
              return new FormItemBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_form is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMIMAGE: {
            if("layout/item_image_0".equals(tag)) {
              return new ItemImagesBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMINCIDENTNOTIFICATION: {
            if("layout/item_incident_notification_0".equals(tag)) {
              return new MessageItemBinding5(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_incident_notification is invalid. Received: " + tag);
          }
          // Number 147 returns IncidentVariableBinding for one incident variable row; the table
          // row layout table_row_incident_variables (193) returns VariableRowBinding from
          // bindLayoutGroupThree.
          case  LAYOUT_ITEMINCIDENTVARIABLE: {
            if("layout/item_incident_variable_0".equals(tag)) {
              return new IncidentVariableBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_incident_variable is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLIBRARYACCOUNT: {
            if("layout/item_library_account_0".equals(tag)) {
              return new UserItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_library_account is invalid. Received: " + tag);
          }
          // Number 149 returns AccountItemBindingImpl here in group two, while AccountItemBinding
          // belongs to 151 in group three; the split point falls between these two related cases.
          case  LAYOUT_ITEMLIBRARYDOCUMENT: {
            if("layout/item_library_document_0".equals(tag)) {
              return new AccountItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_library_document is invalid. Received: " + tag);
          }
          // Number 150, LAYOUT_ITEMLIBRARYTASK, is both the last case here and the bound
          // getDataBinder compares against; moving this case to the other method without changing
          // that comparison would make getDataBinder return null for it.
          case  LAYOUT_ITEMLIBRARYTASK: {
            if("layout/item_library_task_0".equals(tag)) {
              return new TimelineItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_library_task is invalid. Received: " + tag);
          }
        }
        // Reached only for a number with no case above; getDataBinder passes only 101 to 150, so
        // this null appears only if a number in that range loses its case, and that layout then
        // gets no binding and no exception.
        return null;
      }

  /**
   * Third part of the dispatch, for the 53 numbers from 151 to 203, including the out-of-order
   * 203. Like group two it trusts getDataBinder to have rejected a null tag, returns a new binding
   * on an exact tag match, throws IllegalArgumentException on any other tag, and returns null for
   * a number it has no case for. Example: R.layout.item_tracker looks up to 169 and, with
   * "layout/item_tracker_0", yields a TrackerItemBinding.
   */
  private final ViewDataBinding bindLayoutGroupThree(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
        // Only the local number selects a case; the order of case labels inside the switch has no
        // effect on which one matches.
        switch(localizedLayoutId) {
          // Number 151 is the smallest number getDataBinder sends here, because its comparison
          // against LAYOUT_ITEMLIBRARYTASK keeps 150 in group two.
          case  LAYOUT_ITEMLIBRARYTASKLIST: {
            if("layout/item_library_task_list_0".equals(tag)) {
              return new AccountItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_library_task_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLINE: {
            if("layout/item_line_0".equals(tag)) {
              return new SpacerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_line is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLOCATIONSETTINGS: {
            if("layout/item_location_settings_0".equals(tag)) {
              return new PublicAgenciesBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_location_settings is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMESSAGEDETAILREPLIES: {
            if("layout/item_message_detail_replies_0".equals(tag)) {
              return new ItemPostBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_message_detail_replies is invalid. Received: " + tag);
          }
          // Numbers 155 to 159 are the migration row layouts; item_migrate returns SplashBinding
          // and item_migrate_mix returns IntroDialogBinding, and each pairing is fixed only by its
          // case here.
          case  LAYOUT_ITEMMIGRATE: {
            if("layout/item_migrate_0".equals(tag)) {
              return new SplashBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_migrate is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMIGRATEMIX: {
            if("layout/item_migrate_mix_0".equals(tag)) {
              return new IntroDialogBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_migrate_mix is invalid. Received: " + tag);
          }
          // Number 157 returns AccountRadioBinding for the migration account row; the public
          // account row next to it (159) returns SingleTextBinding.
          case  LAYOUT_ITEMMIGRATIONACCOUNT: {
            if("layout/item_migration_account_0".equals(tag)) {
              return new AccountRadioBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_migration_account is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMIGRATIONINTRODUCTION: {
            if("layout/item_migration_introduction_0".equals(tag)) {
              return new IntroBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_migration_introduction is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMIGRATIONPUBLICACCOUNT: {
            if("layout/item_migration_public_account_0".equals(tag)) {
              return new SingleTextBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_migration_public_account is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMORGINFO: {
            if("layout/item_org_info_0".equals(tag)) {
              return new OrgItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_org_info is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMPRIVATEACCOUNTHEADER: {
            if("layout/item_private_account_header_0".equals(tag)) {
              return new RootLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_private_account_header is invalid. Received: " + tag);
          }
          // Number 162 returns RequestItemBinding2 for one request row; the request list screen at
          // 47 returns RequestListBinding from the main switch.
          case  LAYOUT_ITEMREQUEST: {
            if("layout/item_request_0".equals(tag)) {
              return new RequestItemBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_request is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSUBSCRIPTION: {
            if("layout/item_subscription_0".equals(tag)) {
              return new KeywordSubscriptionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_subscription is invalid. Received: " + tag);
          }
          // Number 164 returns TimelineItemBinding2 for item_task, while item_library_task (150)
          // returns TimelineItemBinding in the other group method.
          case  LAYOUT_ITEMTASK: {
            if("layout/item_task_0".equals(tag)) {
              return new TimelineItemBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTASKATTACHMENT: {
            if("layout/item_task_attachment_0".equals(tag)) {
              return new FileItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_task_attachment is invalid. Received: " + tag);
          }
          // Number 166 returns TitleBarBindingImpl for item_task_bar; the two task comment rows
          // after it (167, 168) return TaskCommentBindingImpl and MessageItemBinding.
          case  LAYOUT_ITEMTASKBAR: {
            if("layout/item_task_bar_0".equals(tag)) {
              return new TitleBarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_task_bar is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTASKCOMMENT: {
            if("layout/item_task_comment_0".equals(tag)) {
              return new TaskCommentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_task_comment is invalid. Received: " + tag);
          }
          // Number 168 returns MessageItemBinding, the base name of the five-class family whose
          // other members are built for 143, 182, 171 and 146.
          case  LAYOUT_ITEMTASKCOMMENTIMAGE: {
            if("layout/item_task_comment_image_0".equals(tag)) {
              return new MessageItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_task_comment_image is invalid. Received: " + tag);
          }
          // Number 169 returns TrackerItemBinding, the worked example of this method: lookup to
          // 169, above 150, this case, tag "layout/item_tracker_0".
          case  LAYOUT_ITEMTRACKER: {
            if("layout/item_tracker_0".equals(tag)) {
              return new TrackerItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_tracker is invalid. Received: " + tag);
          }
          // Number 170 returns ViewOnlyBindingImpl, while item_down_line (139) builds
          // SeparatorBinding, so the up and down line layouts get unrelated classes.
          case  LAYOUT_ITEMUPLINE: {
            if("layout/item_up_line_0".equals(tag)) {
              return new ViewOnlyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_up_line is invalid. Received: " + tag);
          }
          case  LAYOUT_KEYWORDMESSAGEITEM: {
            if("layout/keyword_message_item_0".equals(tag)) {
              return new MessageItemBinding4(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for keyword_message_item is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTADDRESSINFO: {
            if("layout/layout_address_info_0".equals(tag)) {
              return new LocationDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_address_info is invalid. Received: " + tag);
          }
          // Numbers 173 and 174 return AppMessageWebBinding and CountrySearchBinding for the two
          // country layout_ files; item_country_report (137) is a third country layout with its
          // own class.
          case  LAYOUT_LAYOUTCOUNTRYPREVIEW: {
            if("layout/layout_country_preview_0".equals(tag)) {
              return new AppMessageWebBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_country_preview is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCOUNTRYREPORT: {
            if("layout/layout_country_report_0".equals(tag)) {
              return new CountrySearchBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_country_report is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTCUSTOMCONTENT: {
            if("layout/layout_custom_content_0".equals(tag)) {
              return new AppMessageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_custom_content is invalid. Received: " + tag);
          }
          // Number 176 returns MessageDetailBinding3, the third message detail class after
          // MessageDetailBindingImpl (92) and MessageDetailBinding2 (108).
          case  LAYOUT_LAYOUTMESSAGEDETAIL: {
            if("layout/layout_message_detail_0".equals(tag)) {
              return new MessageDetailBinding3(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_message_detail is invalid. Received: " + tag);
          }
          // Number 177 returns VerificationCodeBinding4, the last of the three numbered
          // verification-code classes; 44 and 125 have the other two.
          case  LAYOUT_LAYOUTSAFETYCODEEDITS: {
            if("layout/layout_safety_code_edits_0".equals(tag)) {
              return new VerificationCodeBinding4(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_safety_code_edits is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTWEBVIEW: {
            if("layout/layout_webview_0".equals(tag)) {
              return new WebViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_webview is invalid. Received: " + tag);
          }
          // Number 179 returns ClearEditTextBinding2 for local_action_view; the tag must be
          // "layout/local_action_view_0" like any other case's file-name tag.
          case  LAYOUT_LOCALACTIONVIEW: {
            if("layout/local_action_view_0".equals(tag)) {
              return new ClearEditTextBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for local_action_view is invalid. Received: " + tag);
          }
          case  LAYOUT_MANAGEVOLUMEDIALOG: {
            if("layout/manage_volume_dialog_0".equals(tag)) {
              return new ManageVolumeDialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for manage_volume_dialog is invalid. Received: " + tag);
          }
          // Number 181 returns RichTextBinding for message_detail_rtf; the neighbouring
          // message_item (182) builds MessageItemBinding3.
          case  LAYOUT_MESSAGEDETAILRTF: {
            if("layout/message_detail_rtf_0".equals(tag)) {
              return new RichTextBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for message_detail_rtf is invalid. Received: " + tag);
          }
          case  LAYOUT_MESSAGEITEM: {
            if("layout/message_item_0".equals(tag)) {
              return new MessageItemBinding3(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for message_item is invalid. Received: " + tag);
          }
          // Number 183 returns ActivityMessageComposeBindingImpl for new_message; the activity
          // prefix of the class is unrelated to the layout's file-name prefix.
          case  LAYOUT_NEWMESSAGE: {
            if("layout/new_message_0".equals(tag)) {
              return new ActivityMessageComposeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for new_message is invalid. Received: " + tag);
          }
          case  LAYOUT_NOTIFICATIONITEM: {
            if("layout/notification_item_0".equals(tag)) {
              return new IncidentItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for notification_item is invalid. Received: " + tag);
          }
          case  LAYOUT_PICTUREPREVIEW: {
            if("layout/picture_preview_0".equals(tag)) {
              return new ImagePreviewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for picture_preview is invalid. Received: " + tag);
          }
          // Number 186 returns IncidentsBinding; base_viewpage (65) returns IncidentsPagerBinding
          // from the main switch.
          case  LAYOUT_POPINCIDENTVIEWPAGE: {
            if("layout/pop_incident_viewpage_0".equals(tag)) {
              return new IncidentsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for pop_incident_viewpage is invalid. Received: " + tag);
          }
          case  LAYOUT_PRIORITYNOTIFICATIONSDETAILS: {
            if("layout/priority_notifications_details_0".equals(tag)) {
              return new PriorityRingtoneBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for priority_notifications_details is invalid. Received: " + tag);
          }
          // Number 188 returns QuestionBinding for one question row, and 189 returns
          // QuestionListBinding2 for the list that holds such rows.
          case  LAYOUT_QUESTIONITEM: {
            if("layout/question_item_0".equals(tag)) {
              return new QuestionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for question_item is invalid. Received: " + tag);
          }
          case  LAYOUT_QUESTIONLIST: {
            if("layout/question_list_0".equals(tag)) {
              return new QuestionListBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for question_list is invalid. Received: " + tag);
          }
          // Numbers 190 and 191 are a ringtone row and its list, built as RingtoneItemBinding2 and
          // RingtoneSettingsBindingImpl; priority_notifications_details (187) adds
          // PriorityRingtoneBinding.
          case  LAYOUT_RINGTONEITEM: {
            if("layout/ringtone_item_0".equals(tag)) {
              return new RingtoneItemBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ringtone_item is invalid. Received: " + tag);
          }
          case  LAYOUT_RINGTONELIST: {
            if("layout/ringtone_list_0".equals(tag)) {
              return new RingtoneSettingsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for ringtone_list is invalid. Received: " + tag);
          }
          // Number 192 returns AccountDisableBinding, the counterpart name of the
          // AccountDisableBindingImpl that item_account_local (131) returns.
          case  LAYOUT_ROWACCOUNT: {
            if("layout/row_account_0".equals(tag)) {
              return new AccountDisableBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_account is invalid. Received: " + tag);
          }
          // Number 193 returns VariableRowBinding; the single variable row item_incident_variable
          // (147) is resolved in bindLayoutGroupTwo instead.
          case  LAYOUT_TABLEROWINCIDENTVARIABLES: {
            if("layout/table_row_incident_variables_0".equals(tag)) {
              return new VariableRowBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for table_row_incident_variables is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWCUSTOMTITLE: {
            if("layout/view_custom_title_0".equals(tag)) {
              return new AccountTitleBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_custom_title is invalid. Received: " + tag);
          }
          // Numbers 195, 197, 198 and 200 are the four filter dialogs; they build
          // RequestFilterBinding, SelectDeleteBinding, DeleteMessagesBinding and AccountsBinding
          // respectively.
          case  LAYOUT_VIEWEVENTFITERDIALOG: {
            if("layout/view_event_fiter_dialog_0".equals(tag)) {
              return new RequestFilterBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_event_fiter_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWINCIDENTSSPINNER: {
            if("layout/view_incidents_spinner_0".equals(tag)) {
              return new SpinnerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_incidents_spinner is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWLIBRARYFILTERDIALOG: {
            if("layout/view_library_filter_dialog_0".equals(tag)) {
              return new SelectDeleteBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_library_filter_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWMESSAGEFILTERDIALOG: {
            if("layout/view_message_filter_dialog_0".equals(tag)) {
              return new DeleteMessagesBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_message_filter_dialog is invalid. Received: " + tag);
          }
          // Number 199 returns ProgressItemBinding for view_progress_bar; the row-shaped loading
          // footer item_event_foot (141) returns LoadingIndicatorBinding.
          case  LAYOUT_VIEWPROGRESSBAR: {
            if("layout/view_progress_bar_0".equals(tag)) {
              return new ProgressItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_progress_bar is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTRACKERFILTERDIALOG: {
            if("layout/view_tracker_filter_dialog_0".equals(tag)) {
              return new AccountsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_tracker_filter_dialog is invalid. Received: " + tag);
          }
          // Numbers 201 and 202 are the list footer and header layouts, built as FooterBinding and
          // ExpandableHeaderBinding.
          case  LAYOUT_XLISTVIEWFOOTER: {
            if("layout/xlistview_footer_0".equals(tag)) {
              return new FooterBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for xlistview_footer is invalid. Received: " + tag);
          }
          case  LAYOUT_XLISTVIEWHEADER: {
            if("layout/xlistview_header_0".equals(tag)) {
              return new ExpandableHeaderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for xlistview_header is invalid. Received: " + tag);
          }
          // Number 203 is checked here even though its file name sorts among the activity_
          // layouts; dispatch follows the number, and 203 is above 150.
          case  LAYOUT_ACTIVITYMIGRATEDORGANIZATIONS: {
            if("layout/activity_migrated_organizations_0".equals(tag)) {
              // This class is named by its qualified name in the databinding package rather than
              // by an import like every other binding in this file; its constructor gets the same
              // two arguments as the rest.
              return new databinding.MigratedOrganizationsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_migrated_organizations is invalid. Received: " + tag);
          }
        }
        // Not reached from getDataBinder for registered layouts, since it sends only 151 to 203
        // and each has a case; a number in that range without a case would end here with null.
        return null;
      }

  /**
   * Counterpart of getDataBinder for a layout whose binding spans several root views. It returns
   * null for a null or empty array, throws RuntimeException when the layout is registered and
   * views[0] has no tag, and returns null on every other path, so none of the 203 registered
   * layouts gets a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below; without it an empty array would throw
    // ArrayIndexOutOfBoundsException instead of returning null.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; 0 means the layout is not registered here and
    // the tag is never inspected.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; views after index 0 are not inspected at all.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both the registered path with a tag and the unregistered path end here with null.
    return null;
  }

  /**
   * Reverse of the resource-id lookup: turns a binding tag such as "layout/item_form_0" into
   * R.layout.item_form, and returns 0 for a null tag or a string with no entry. 0 is not a valid
   * Android resource id, so callers can read it as not found; passing the result to getDataBinder
   * completes the round trip to local number 144.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map access means a null tag never triggers the initialization of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The value comes back boxed, and get returns null for any unknown tag, for example
    // "layout/item_form_1", which differs only in its suffix.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must precede unboxing, because unboxing a null Integer throws
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: under Java class-initialization rules its static map is built only when sKeys is
   * first read, which happens in getLayoutId, so binding layouts through getDataBinder never
   * builds these 203 string entries.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings the switch cases compare against; values are R.layout
     * resource ids, not local numbers. A put with a repeated key would replace the earlier value.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(202);

    static {
      // Pairs with the first case of getDataBinder: getLayoutId("layout/account_activate_0") gives
      // R.layout.account_activate, which the lookup then turns into local number 1.
      sKeys.put("layout/account_activate_0", com.teldetro.mobile.iv.recipient.R.layout.account_activate);
      // Each key ends in "_0", the same suffix every case demands; a tag with any other suffix
      // finds no entry here and also fails its case.
      sKeys.put("layout/activity_about_0", com.teldetro.mobile.iv.recipient.R.layout.activity_about);
      sKeys.put("layout/activity_account_settings_0", com.teldetro.mobile.iv.recipient.R.layout.activity_account_settings);
      sKeys.put("layout/activity_actionbar_base_fragment_0", com.teldetro.mobile.iv.recipient.R.layout.activity_actionbar_base_fragment);
      sKeys.put("layout/activity_add_task_comment_0", com.teldetro.mobile.iv.recipient.R.layout.activity_add_task_comment);
      sKeys.put("layout/activity_affect_area_0", com.teldetro.mobile.iv.recipient.R.layout.activity_affect_area);
      sKeys.put("layout/activity_base_fragment_0", com.teldetro.mobile.iv.recipient.R.layout.activity_base_fragment);
      sKeys.put("layout/activity_big_image_0", com.teldetro.mobile.iv.recipient.R.layout.activity_big_image);
      sKeys.put("layout/activity_calendars_0", com.teldetro.mobile.iv.recipient.R.layout.activity_calendars);
      sKeys.put("layout/activity_category_0", com.teldetro.mobile.iv.recipient.R.layout.activity_category);
      sKeys.put("layout/activity_chat_settings_0", com.teldetro.mobile.iv.recipient.R.layout.activity_chat_settings);
      sKeys.put("layout/activity_configurable_buttons_0", com.teldetro.mobile.iv.recipient.R.layout.activity_configurable_buttons);
      sKeys.put("layout/activity_contact_tracer_settings_0", com.teldetro.mobile.iv.recipient.R.layout.activity_contact_tracer_settings);
      sKeys.put("layout/activity_contact_tracing_exposure_test_0", com.teldetro.mobile.iv.recipient.R.layout.activity_contact_tracing_exposure_test);
      sKeys.put("layout/activity_contact_tracing_keys_0", com.teldetro.mobile.iv.recipient.R.layout.activity_contact_tracing_keys);
      sKeys.put("layout/activity_contact_tracing_logs_0", com.teldetro.mobile.iv.recipient.R.layout.activity_contact_tracing_logs);
      sKeys.put("layout/activity_country_code_0", com.teldetro.mobile.iv.recipient.R.layout.activity_country_code);
      sKeys.put("layout/activity_dash_board_0", com.teldetro.mobile.iv.recipient.R.layout.activity_dash_board);
      sKeys.put("layout/activity_datetime_0", com.teldetro.mobile.iv.recipient.R.layout.activity_datetime);
      sKeys.put("layout/activity_detail_alert_0", com.teldetro.mobile.iv.recipient.R.layout.activity_detail_alert);
      sKeys.put("layout/activity_developer_options_0", com.teldetro.mobile.iv.recipient.R.layout.activity_developer_options);
      sKeys.put("layout/activity_event_detail_0", com.teldetro.mobile.iv.recipient.R.layout.activity_event_detail);
      sKeys.put("layout/activity_exposure_event_0", com.teldetro.mobile.iv.recipient.R.layout.activity_exposure_event);
      sKeys.put("layout/activity_forms_0", com.teldetro.mobile.iv.recipient.R.layout.activity_forms);
      sKeys.put("layout/activity_frequency_0", com.teldetro.mobile.iv.recipient.R.layout.activity_frequency);
      sKeys.put("layout/activity_incident_details_0", com.teldetro.mobile.iv.recipient.R.layout.activity_incident_details);
      sKeys.put("layout/activity_incident_detals_ita_0", com.teldetro.mobile.iv.recipient.R.layout.activity_incident_detals_ita);
      sKeys.put("layout/activity_location_in_app_disclosure_0", com.teldetro.mobile.iv.recipient.R.layout.activity_location_in_app_disclosure);
      sKeys.put("layout/activity_location_settings_0", com.teldetro.mobile.iv.recipient.R.layout.activity_location_settings);
      sKeys.put("layout/activity_location_tracing_explanation_0", com.teldetro.mobile.iv.recipient.R.layout.activity_location_tracing_explanation);
      // Entry for activity_login; its tag string is the same literal the case for number 31 tests,
      // so a tag taken from such a view round-trips through getLayoutId to that case.
      sKeys.put("layout/activity_login_0", com.teldetro.mobile.iv.recipient.R.layout.activity_login);
      sKeys.put("layout/activity_login_config_0", com.teldetro.mobile.iv.recipient.R.layout.activity_login_config);
      sKeys.put("layout/activity_main_0", com.teldetro.mobile.iv.recipient.R.layout.activity_main);
      sKeys.put("layout/activity_main_context_0", com.teldetro.mobile.iv.recipient.R.layout.activity_main_context);
      sKeys.put("layout/activity_make_unavailable_0", com.teldetro.mobile.iv.recipient.R.layout.activity_make_unavailable);
      sKeys.put("layout/activity_manage_availability_0", com.teldetro.mobile.iv.recipient.R.layout.activity_manage_availability);
      sKeys.put("layout/activity_message_filter_0", com.teldetro.mobile.iv.recipient.R.layout.activity_message_filter);
      sKeys.put("layout/activity_message_settings_0", com.teldetro.mobile.iv.recipient.R.layout.activity_message_settings);
      sKeys.put("layout/activity_migration_introduction_0", com.teldetro.mobile.iv.recipient.R.layout.activity_migration_introduction);
      sKeys.put("layout/activity_migration_select_org_0", com.teldetro.mobile.iv.recipient.R.layout.activity_migration_select_org);
      sKeys.put("layout/activity_my_profile_0", com.teldetro.mobile.iv.recipient.R.layout.activity_my_profile);
      sKeys.put("layout/activity_nixle_verify_0", com.teldetro.mobile.iv.recipient.R.layout.activity_nixle_verify);
      sKeys.put("layout/activity_panic_code_0", com.teldetro.mobile.iv.recipient.R.layout.activity_panic_code);
      sKeys.put("layout/activity_passcode_enter_0", com.teldetro.mobile.iv.recipient.R.layout.activity_passcode_enter);
      sKeys.put("layout/activity_passcode_onoff_0", com.teldetro.mobile.iv.recipient.R.layout.activity_passcode_onoff);
      sKeys.put("layout/activity_repeat_0", com.teldetro.mobile.iv.recipient.R.layout.activity_repeat);
      sKeys.put("layout/activity_requests_0", com.teldetro.mobile.iv.recipient.R.layout.activity_requests);
      sKeys.put("layout/activity_safe_corridor_code_0", com.teldetro.mobile.iv.recipient.R.layout.activity_safe_corridor_code);
      sKeys.put("layout/activity_safety_settings_0", com.teldetro.mobile.iv.recipient.R.layout.activity_safety_settings);
      sKeys.put("layout/activity_safetysendalert_0", com.teldetro.mobile.iv.recipient.R.layout.activity_safetysendalert);
      sKeys.put("layout/activity_search_contacts_0", com.teldetro.mobile.iv.recipient.R.layout.activity_search_contacts);
      sKeys.put("layout/activity_search_location_0", com.teldetro.mobile.iv.recipient.R.layout.activity_search_location);
      sKeys.put("layout/activity_search_location_with_map_0", com.teldetro.mobile.iv.recipient.R.layout.activity_search_location_with_map);
      sKeys.put("layout/activity_search_org_event_0", com.teldetro.mobile.iv.recipient.R.layout.activity_search_org_event);
      sKeys.put("layout/activity_security_warning_0", com.teldetro.mobile.iv.recipient.R.layout.activity_security_warning);
      sKeys.put("layout/activity_select_account_0", com.teldetro.mobile.iv.recipient.R.layout.activity_select_account);
      sKeys.put("layout/activity_signup_0", com.teldetro.mobile.iv.recipient.R.layout.activity_signup);
      sKeys.put("layout/activity_sso_key_phrase_0", com.teldetro.mobile.iv.recipient.R.layout.activity_sso_key_phrase);
      sKeys.put("layout/activity_task_detail_0", com.teldetro.mobile.iv.recipient.R.layout.activity_task_detail);
      sKeys.put("layout/activity_trackers_0", com.teldetro.mobile.iv.recipient.R.layout.activity_trackers);
      sKeys.put("layout/adapter_filter_select_item_0", com.teldetro.mobile.iv.recipient.R.layout.adapter_filter_select_item);
      // Entry for adapter_incident_item; getLayoutId on its tag gives the resource id that the
      // lookup turns into 62, which the main switch resolves to FeedCardBinding2.
      sKeys.put("layout/adapter_incident_item_0", com.teldetro.mobile.iv.recipient.R.layout.adapter_incident_item);
      sKeys.put("layout/address_layout_0", com.teldetro.mobile.iv.recipient.R.layout.address_layout);
      sKeys.put("layout/banner_exposure_event_0", com.teldetro.mobile.iv.recipient.R.layout.banner_exposure_event);
      sKeys.put("layout/base_viewpage_0", com.teldetro.mobile.iv.recipient.R.layout.base_viewpage);
      sKeys.put("layout/cap_layout_0", com.teldetro.mobile.iv.recipient.R.layout.cap_layout);
      sKeys.put("layout/card_incident_0", com.teldetro.mobile.iv.recipient.R.layout.card_incident);
      sKeys.put("layout/card_process_tags_0", com.teldetro.mobile.iv.recipient.R.layout.card_process_tags);
      sKeys.put("layout/category_item_0", com.teldetro.mobile.iv.recipient.R.layout.category_item);
      sKeys.put("layout/custom_info_contents_0", com.teldetro.mobile.iv.recipient.R.layout.custom_info_contents);
      sKeys.put("layout/custom_loop_viewpager_0", com.teldetro.mobile.iv.recipient.R.layout.custom_loop_viewpager);
      sKeys.put("layout/device_registration_0", com.teldetro.mobile.iv.recipient.R.layout.device_registration);
      sKeys.put("layout/dialog_ask_camera_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_ask_camera);
      sKeys.put("layout/dialog_custom_host_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_custom_host);
      sKeys.put("layout/dialog_keyword_inputcontactinfo_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_keyword_inputcontactinfo);
      sKeys.put("layout/dialog_keyword_subscribe_success_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_keyword_subscribe_success);
      sKeys.put("layout/dialog_keyword_unsubscribe_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_keyword_unsubscribe);
      sKeys.put("layout/dialog_location_sharing_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_location_sharing);
      sKeys.put("layout/dialog_permission_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_permission);
      sKeys.put("layout/dialog_phone_text_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_phone_text);
      sKeys.put("layout/dialog_survey_0", com.teldetro.mobile.iv.recipient.R.layout.dialog_survey);
      sKeys.put("layout/event_detail_item_0", com.teldetro.mobile.iv.recipient.R.layout.event_detail_item);
      sKeys.put("layout/event_detail_staffsubstitution_0", com.teldetro.mobile.iv.recipient.R.layout.event_detail_staffsubstitution);
      sKeys.put("layout/feed_attachment_item_0", com.teldetro.mobile.iv.recipient.R.layout.feed_attachment_item);
      sKeys.put("layout/fragment_calendar_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_calendar);
      sKeys.put("layout/fragment_check_in_interval_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_check_in_interval);
      sKeys.put("layout/fragment_event_incidents_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_event_incidents);
      sKeys.put("layout/fragment_event_my_task_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_event_my_task);
      sKeys.put("layout/fragment_event_task_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_event_task);
      sKeys.put("layout/fragment_event_task_full_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_event_task_full);
      sKeys.put("layout/fragment_events_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_events);
      sKeys.put("layout/fragment_feed_detail_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_feed_detail);
      sKeys.put("layout/fragment_feeds_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_feeds);
      sKeys.put("layout/fragment_incidents_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_incidents);
      sKeys.put("layout/fragment_keyword_message_list_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_keyword_message_list);
      sKeys.put("layout/fragment_library_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_library);
      sKeys.put("layout/fragment_library_doc_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_library_doc);
      sKeys.put("layout/fragment_library_search_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_library_search);
      sKeys.put("layout/fragment_library_task_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_library_task);
      // Entry for fragment_library_task_full, number 100 on the binding side; entries keep the
      // constants' order, but as hash map keys their order has no effect.
      sKeys.put("layout/fragment_library_task_full_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_library_task_full);
      // Entry for fragment_local, whose id leads to number 101 and so to bindLayoutGroupTwo when
      // bound.
      sKeys.put("layout/fragment_local_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_local);
      sKeys.put("layout/fragment_local_filter_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_local_filter);
      sKeys.put("layout/fragment_local_map_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_local_map);
      sKeys.put("layout/fragment_location_tracing_settings_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_location_tracing_settings);
      sKeys.put("layout/fragment_login_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_login);
      sKeys.put("layout/fragment_map_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_map);
      sKeys.put("layout/fragment_message_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_message);
      sKeys.put("layout/fragment_message_detail_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_message_detail);
      sKeys.put("layout/fragment_mini_survey_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_mini_survey);
      sKeys.put("layout/fragment_nixle_phone_number_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_nixle_phone_number);
      sKeys.put("layout/fragment_nixle_subscribe_status_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_nixle_subscribe_status);
      sKeys.put("layout/fragment_panic_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_panic);
      sKeys.put("layout/fragment_panic_with_map_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_panic_with_map);
      sKeys.put("layout/fragment_process_tags_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_process_tags);
      sKeys.put("layout/fragment_profile_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_search_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_profile_search);
      sKeys.put("layout/fragment_reply_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_reply);
      sKeys.put("layout/fragment_safe_corridor_active_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_safe_corridor_active);
      sKeys.put("layout/fragment_safe_corridor_explanation_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_safe_corridor_explanation);
      sKeys.put("layout/fragment_safe_corridor_set_code_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_safe_corridor_set_code);
      sKeys.put("layout/fragment_safety_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_safety);
      sKeys.put("layout/fragment_settings_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_settings);
      sKeys.put("layout/fragment_slider_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_slider);
      sKeys.put("layout/fragment_trackers_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_trackers);
      sKeys.put("layout/fragment_verify_code_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_verify_code);
      sKeys.put("layout/fragment_welcome_0", com.teldetro.mobile.iv.recipient.R.layout.fragment_welcome);
      sKeys.put("layout/include_cell_contact_information_0", com.teldetro.mobile.iv.recipient.R.layout.include_cell_contact_information);
      sKeys.put("layout/include_line_0", com.teldetro.mobile.iv.recipient.R.layout.include_line);
      sKeys.put("layout/ios7_item_bottom_line_0", com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line);
      sKeys.put("layout/item_account_0", com.teldetro.mobile.iv.recipient.R.layout.item_account);
      sKeys.put("layout/item_account_local_0", com.teldetro.mobile.iv.recipient.R.layout.item_account_local);
      sKeys.put("layout/item_calendar_0", com.teldetro.mobile.iv.recipient.R.layout.item_calendar);
      sKeys.put("layout/item_calendar_event_0", com.teldetro.mobile.iv.recipient.R.layout.item_calendar_event);
      sKeys.put("layout/item_configurable_button_0", com.teldetro.mobile.iv.recipient.R.layout.item_configurable_button);
      sKeys.put("layout/item_contact_tracing_key_0", com.teldetro.mobile.iv.recipient.R.layout.item_contact_tracing_key);
      sKeys.put("layout/item_country_0", com.teldetro.mobile.iv.recipient.R.layout.item_country);
      sKeys.put("layout/item_country_report_0", com.teldetro.mobile.iv.recipient.R.layout.item_country_report);
      sKeys.put("layout/item_dashboard_0", com.teldetro.mobile.iv.recipient.R.layout.item_dashboard);
      sKeys.put("layout/item_down_line_0", com.teldetro.mobile.iv.recipient.R.layout.item_down_line);
      sKeys.put("layout/item_event_0", com.teldetro.mobile.iv.recipient.R.layout.item_event);
      sKeys.put("layout/item_event_foot_0", com.teldetro.mobile.iv.recipient.R.layout.item_event_foot);
      sKeys.put("layout/item_event_progress_0", com.teldetro.mobile.iv.recipient.R.layout.item_event_progress);
      sKeys.put("layout/item_exposure_event_0", com.teldetro.mobile.iv.recipient.R.layout.item_exposure_event);
      sKeys.put("layout/item_form_0", com.teldetro.mobile.iv.recipient.R.layout.item_form);
      sKeys.put("layout/item_image_0", com.teldetro.mobile.iv.recipient.R.layout.item_image);
      sKeys.put("layout/item_incident_notification_0", com.teldetro.mobile.iv.recipient.R.layout.item_incident_notification);
      sKeys.put("layout/item_incident_variable_0", com.teldetro.mobile.iv.recipient.R.layout.item_incident_variable);
      sKeys.put("layout/item_library_account_0", com.teldetro.mobile.iv.recipient.R.layout.item_library_account);
      sKeys.put("layout/item_library_document_0", com.teldetro.mobile.iv.recipient.R.layout.item_library_document);
      // Entry for item_library_task, whose number 150 is the inclusive split point between the two
      // group methods.
      sKeys.put("layout/item_library_task_0", com.teldetro.mobile.iv.recipient.R.layout.item_library_task);
      // Entry for item_library_task_list, the first layout (151) whose binding is resolved by
      // bindLayoutGroupThree.
      sKeys.put("layout/item_library_task_list_0", com.teldetro.mobile.iv.recipient.R.layout.item_library_task_list);
      sKeys.put("layout/item_line_0", com.teldetro.mobile.iv.recipient.R.layout.item_line);
      sKeys.put("layout/item_location_settings_0", com.teldetro.mobile.iv.recipient.R.layout.item_location_settings);
      sKeys.put("layout/item_message_detail_replies_0", com.teldetro.mobile.iv.recipient.R.layout.item_message_detail_replies);
      sKeys.put("layout/item_migrate_0", com.teldetro.mobile.iv.recipient.R.layout.item_migrate);
      sKeys.put("layout/item_migrate_mix_0", com.teldetro.mobile.iv.recipient.R.layout.item_migrate_mix);
      sKeys.put("layout/item_migration_account_0", com.teldetro.mobile.iv.recipient.R.layout.item_migration_account);
      sKeys.put("layout/item_migration_introduction_0", com.teldetro.mobile.iv.recipient.R.layout.item_migration_introduction);
      sKeys.put("layout/item_migration_public_account_0", com.teldetro.mobile.iv.recipient.R.layout.item_migration_public_account);
      sKeys.put("layout/item_org_info_0", com.teldetro.mobile.iv.recipient.R.layout.item_org_info);
      sKeys.put("layout/item_private_account_header_0", com.teldetro.mobile.iv.recipient.R.layout.item_private_account_header);
      sKeys.put("layout/item_request_0", com.teldetro.mobile.iv.recipient.R.layout.item_request);
      sKeys.put("layout/item_subscription_0", com.teldetro.mobile.iv.recipient.R.layout.item_subscription);
      sKeys.put("layout/item_task_0", com.teldetro.mobile.iv.recipient.R.layout.item_task);
      sKeys.put("layout/item_task_attachment_0", com.teldetro.mobile.iv.recipient.R.layout.item_task_attachment);
      sKeys.put("layout/item_task_bar_0", com.teldetro.mobile.iv.recipient.R.layout.item_task_bar);
      sKeys.put("layout/item_task_comment_0", com.teldetro.mobile.iv.recipient.R.layout.item_task_comment);
      sKeys.put("layout/item_task_comment_image_0", com.teldetro.mobile.iv.recipient.R.layout.item_task_comment_image);
      sKeys.put("layout/item_tracker_0", com.teldetro.mobile.iv.recipient.R.layout.item_tracker);
      sKeys.put("layout/item_up_line_0", com.teldetro.mobile.iv.recipient.R.layout.item_up_line);
      sKeys.put("layout/keyword_message_item_0", com.teldetro.mobile.iv.recipient.R.layout.keyword_message_item);
      sKeys.put("layout/layout_address_info_0", com.teldetro.mobile.iv.recipient.R.layout.layout_address_info);
      sKeys.put("layout/layout_country_preview_0", com.teldetro.mobile.iv.recipient.R.layout.layout_country_preview);
      sKeys.put("layout/layout_country_report_0", com.teldetro.mobile.iv.recipient.R.layout.layout_country_report);
      sKeys.put("layout/layout_custom_content_0", com.teldetro.mobile.iv.recipient.R.layout.layout_custom_content);
      sKeys.put("layout/layout_message_detail_0", com.teldetro.mobile.iv.recipient.R.layout.layout_message_detail);
      sKeys.put("layout/layout_safety_code_edits_0", com.teldetro.mobile.iv.recipient.R.layout.layout_safety_code_edits);
      sKeys.put("layout/layout_webview_0", com.teldetro.mobile.iv.recipient.R.layout.layout_webview);
      sKeys.put("layout/local_action_view_0", com.teldetro.mobile.iv.recipient.R.layout.local_action_view);
      sKeys.put("layout/manage_volume_dialog_0", com.teldetro.mobile.iv.recipient.R.layout.manage_volume_dialog);
      sKeys.put("layout/message_detail_rtf_0", com.teldetro.mobile.iv.recipient.R.layout.message_detail_rtf);
      sKeys.put("layout/message_item_0", com.teldetro.mobile.iv.recipient.R.layout.message_item);
      sKeys.put("layout/new_message_0", com.teldetro.mobile.iv.recipient.R.layout.new_message);
      // Entry for notification_item; its id looks up to 184, which bindLayoutGroupThree turns into
      // IncidentItemBinding when the tag matches.
      sKeys.put("layout/notification_item_0", com.teldetro.mobile.iv.recipient.R.layout.notification_item);
      sKeys.put("layout/picture_preview_0", com.teldetro.mobile.iv.recipient.R.layout.picture_preview);
      sKeys.put("layout/pop_incident_viewpage_0", com.teldetro.mobile.iv.recipient.R.layout.pop_incident_viewpage);
      sKeys.put("layout/priority_notifications_details_0", com.teldetro.mobile.iv.recipient.R.layout.priority_notifications_details);
      sKeys.put("layout/question_item_0", com.teldetro.mobile.iv.recipient.R.layout.question_item);
      sKeys.put("layout/question_list_0", com.teldetro.mobile.iv.recipient.R.layout.question_list);
      sKeys.put("layout/ringtone_item_0", com.teldetro.mobile.iv.recipient.R.layout.ringtone_item);
      sKeys.put("layout/ringtone_list_0", com.teldetro.mobile.iv.recipient.R.layout.ringtone_list);
      sKeys.put("layout/row_account_0", com.teldetro.mobile.iv.recipient.R.layout.row_account);
      sKeys.put("layout/table_row_incident_variables_0", com.teldetro.mobile.iv.recipient.R.layout.table_row_incident_variables);
      sKeys.put("layout/view_custom_title_0", com.teldetro.mobile.iv.recipient.R.layout.view_custom_title);
      sKeys.put("layout/view_event_fiter_dialog_0", com.teldetro.mobile.iv.recipient.R.layout.view_event_fiter_dialog);
      sKeys.put("layout/view_incidents_spinner_0", com.teldetro.mobile.iv.recipient.R.layout.view_incidents_spinner);
      sKeys.put("layout/view_library_filter_dialog_0", com.teldetro.mobile.iv.recipient.R.layout.view_library_filter_dialog);
      sKeys.put("layout/view_message_filter_dialog_0", com.teldetro.mobile.iv.recipient.R.layout.view_message_filter_dialog);
      sKeys.put("layout/view_progress_bar_0", com.teldetro.mobile.iv.recipient.R.layout.view_progress_bar);
      sKeys.put("layout/view_tracker_filter_dialog_0", com.teldetro.mobile.iv.recipient.R.layout.view_tracker_filter_dialog);
      sKeys.put("layout/xlistview_footer_0", com.teldetro.mobile.iv.recipient.R.layout.xlistview_footer);
      // Entry for xlistview_header, number 202, the end of the alphabetical run.
      sKeys.put("layout/xlistview_header_0", com.teldetro.mobile.iv.recipient.R.layout.xlistview_header);
      // The out-of-order entry, number 203 on the binding side; as a hash key its position here
      // does not change what getLayoutId returns.
      sKeys.put("layout/activity_migrated_organizations_0", com.teldetro.mobile.iv.recipient.R.layout.activity_migrated_organizations);
    }
  }

  /**
   * Lists other data-binding mappers, one per dependency module plus the androidx base-adapters
   * mapper, so that layouts and variable ids this class does not know can be resolved by them. A
   * fresh list and fresh mapper instances are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five adds below; adding a module means one more add here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The library's own base-adapters mapper comes first; the remaining four are module mappers
    // from packages of this same app.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.teldetro.mobile.ebforms.DataBinderMapperImpl());
    result.add(new com.teldetro.mobile.ebgui.DataBinderMapperImpl());
    result.add(new com.teldetro.mobile.incidentchatmodule.DataBinderMapperImpl());
    result.add(new com.teldetro.mobile.modules.loggingmodule.DataBinderMapperImpl());
    // The caller receives its own mutable ArrayList; nothing in this class keeps a reference to
    // it.
    return result;
  }

  /**
   * Maps a numeric binding-variable id back to its name, for example 8 to "model" and 14 to
   * "viewModel"; SparseArray.get returns null for an id with no entry, such as 16 or any negative
   * id.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Reading sKeys here triggers the holder's one-time initialization on the first call.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Holder for the id-to-name table, built lazily on first access just like InnerLayoutIdLookup.
   */
  private static class InnerBrLookup {
    /**
     * Keys run densely from 0 to 15 with names in alphabetical order, and the initial capacity of
     * 16 matches that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0 names "_all", which sorts ahead of every other name, so the alphabetical ordering
      // places it first.
      sKeys.put(0, "_all");
      sKeys.put(1, "comment");
      sKeys.put(2, "dashboard");
      // Names are stored exactly as written, so "fileBean" at 3 keeps its capital B, and the
      // lookup returns that spelling unchanged.
      sKeys.put(3, "fileBean");
      sKeys.put(4, "incidentNotification");
      sKeys.put(5, "incidentVariable");
      sKeys.put(6, "isLoading");
      // "item" (7) and "model" (8) are separate ids; a name is only ever returned for its own
      // number.
      sKeys.put(7, "item");
      sKeys.put(8, "model");
      sKeys.put(9, "phoneViewModel");
      sKeys.put(10, "photo");
      sKeys.put(11, "showFeedCard");
      sKeys.put(12, "showHelp");
      sKeys.put(13, "showRefreshMap");
      // "viewModel" (14) and "viewmodel" (15) differ only in letter case and still get separate
      // ids, because names are kept exactly; merging them would change which id each spelling
      // resolves to.
      sKeys.put(14, "viewModel");
      sKeys.put(15, "viewmodel");
    }
  }
}
