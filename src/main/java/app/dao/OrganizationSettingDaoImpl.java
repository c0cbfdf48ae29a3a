/*
 * Stores and reads organization settings rows in the organization_settings table of a Room
 * database, writes per-account safety rows into account_safety_settings, and joins accounts to
 * organizations together with their individuality records. The constructor builds the insert and
 * update adapters and five shared statements once, and the write methods reuse them against the
 * same database. Each write runs in its own transaction, which is marked successful only after the
 * statement returns. Reads map cursor columns back into OrganizationSetting objects and rebuild
 * the nested safety, emergency phone, agency and passcode parts only when their columns are not
 * all NULL. The two account queries read their cursor twice: first to collect account keys for
 * fillIndividualities, then to build the results.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.AccountAndIndividuality;
import com.teldetro.mobile.model.AccountSafetySettings;
import com.teldetro.mobile.model.DorveVexSetting;
import com.teldetro.mobile.model.CustomButtonsListConverter;
import com.teldetro.mobile.model.DefaultEmergencyPhoneNumber;
import com.teldetro.mobile.model.IncidentZoneAgency;
import com.teldetro.mobile.model.Individuality;
import com.teldetro.mobile.model.OrganizationSetting;
import com.teldetro.mobile.model.PasscodeSetting;
import com.teldetro.mobile.model.SafetySetting;

import io.reactivex.Observable;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set once in the constructor. The adapters and shared statements compile
 * their SQL when first used and are then reused across calls. A SharedSQLiteStatement hands out
 * its cached compiled statement only while no other caller holds it, so each method that acquires
 * one releases it in a finally block before returning.
 */
public final class OrganizationSettingDaoImpl implements OrganizationSettingDao {

    /**
     * The single database every query, transaction and statement here runs against. A transaction
     * a caller has already begun on this instance also encloses the transactions these methods
     * open, because Android nests them.
     */
    private final RoomDatabase database;
    /**
     * Writes a whole OrganizationSetting row with the IGNORE conflict policy; only
     * insertIgnoringConflict uses it.
     */
    private final EntityInsertionAdapter<OrganizationSetting> organizationInsertionAdapter;
    /**
     * Writes AccountSafetySettings rows with the REPLACE conflict policy; only
     * insertSafetySettings uses it.
     */
    private final EntityInsertionAdapter<AccountSafetySettings> accountSafetyInsertionAdapter;
    /**
     * Rewrites every column of the row whose _id_org matches the entity's id; only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<OrganizationSetting> organizationUpdateAdapter;
    /**
     * The one converter held as an instance. The account safety adapter calls it to turn the
     * custom buttons list into the text stored in the custom_buttons column. The other conversions
     * go through static EBTypeConverter methods.
     */
    private final CustomButtonsListConverter customButtonsConverter = new CustomButtonsListConverter();
    /**
     * Delete and single-column update statements for the matching methods below. Each method binds
     * all of its placeholders after acquiring the statement, so no value left over from an earlier
     * call is ever used.
     */
    private final SharedSQLiteStatement deleteByOrgIdStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement updateSelfServiceStatement;
    private final SharedSQLiteStatement updateSchedulingStatement;
    private final SharedSQLiteStatement updateSafetyFeatureStatement;

    /**
     * Only wires up the adapters and statements; no SQL is compiled or run here. The anonymous
     * adapters read customButtonsConverter through the outer instance, and Java runs field
     * initializers before this constructor body, so that field is already set.
     */
    public OrganizationSettingDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.organizationInsertionAdapter = new EntityInsertionAdapter<OrganizationSetting>(database) {

            @Override
            @NonNull
            protected String createQuery() {
                // OR IGNORE makes SQLite skip, without an error, a row that breaks a key or
                // uniqueness constraint, and the stored row stays as it was. The first placeholder
                // is wrapped in nullif(?, 0): an entity whose id is still 0 supplies NULL for
                // _id_org, while any other id, for example 12, is inserted as given. The 38
                // placeholders follow the column list one for one, so bind must fill positions 1
                // to 38 in that order.
                return "INSERT OR IGNORE INTO `organization_settings` (`_id_org`,`org_id`,`org_name`,`enable_self_service_replacement`,`enable_scheduling`,`contact_tracing_setting`,`location_tracing_setting`,`use_safety_awareness`,`enable_private_incident_zone`,`enable_incident_container`,`enable_ita_dashboard`,`enable_incident_chat`,`enable_directory_chat`,`enable_secure_chat`,`enable_chat_receipt`,`allow_share_files_in_chat`,`allow_access_device_camera_roll_in_chat`,`app_custom_branded_fileid`,`enable_crisis_management`,`enable_threat_detection`,`enable_crisis_smart_dashboard`,`enable_video_chat`,`enable_private_org`,`enable_org_code`,`enable_safety_feature`,`safe_duration`,`safe_unit`,`allow_custom_duration`,`enable_landing_page`,`default_emergency_country`,`default_emergency_country_code`,`default_emergency_phone`,`default_emergency_authority`,`default_emergency_ignore_validation`,`agency_name`,`agency_logo`,`passcode_enabled`,`passcode_interval`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @Nullable OrganizationSetting value) {
                // Position 1 feeds the nullif above, so a get_id() of 0 is stored as NULL rather
                // than as 0.
                stmt.bindLong(1, value.get_id());
                // Each nullable string is checked first because the framework's bindString rejects
                // null. A null field is stored as SQL NULL instead.
                if (value.getOrganizationId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrganizationId());
                }
                if (value.getOrganizationName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOrganizationName());
                }
                // Boolean flags go through EBTypeConverter.toInteger and are stored as integers,
                // and the read paths turn them back with toBoolean. The has and find...OrgIds
                // queries further down treat a flag as set only when its stored value equals 1.
                stmt.bindLong(4, EBTypeConverter.toInteger(value.getEnableSelfServiceReplacement()));
                stmt.bindLong(5, EBTypeConverter.toInteger(value.getEnableScheduling()));
                // The DorveVex setting is turned into text by EBTypeConverter and stored in the
                // contact_tracing_setting column at position 6. A null result from the converter
                // is stored as NULL. The readers pass the column text, or null, back to
                // jsonToDorveVexSettings.
                String dorveVexSettingJson = EBTypeConverter.dorveVexSettingsToJson(value.getDorveVexSetting());
                if (dorveVexSettingJson == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, dorveVexSettingJson);
                }
                // The location tracing setting takes the same path into position 7 and comes back
                // through jsonToLocationTracingSettings.
                String locationTracingSettingJson = EBTypeConverter.locationTracingSettingsToJson(value.getLocationTracingSetting());
                if (locationTracingSettingJson == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, locationTracingSettingJson);
                }
                stmt.bindLong(8, EBTypeConverter.toInteger(value.getUseSafetyAwareness()));
                stmt.bindLong(9, EBTypeConverter.toInteger(value.getEnablePrivateIncidentZone()));
                stmt.bindLong(10, EBTypeConverter.toInteger(value.getEnableIncidentContainer()));
                stmt.bindLong(11, EBTypeConverter.toInteger(value.getEnableITADashBoard()));
                stmt.bindLong(12, EBTypeConverter.toInteger(value.getEnableDraleRel()));
                stmt.bindLong(13, EBTypeConverter.toInteger(value.getEnableDirectoryChat()));
                stmt.bindLong(14, EBTypeConverter.toInteger(value.getEnableSecureChat()));
                stmt.bindLong(15, EBTypeConverter.toInteger(value.getEnableChatReceipt()));
                stmt.bindLong(16, EBTypeConverter.toInteger(value.getAllowShareFilesInChat()));
                stmt.bindLong(17, EBTypeConverter.toInteger(value.getAllowAccessDeviceCameraRollInChat()));
                // The branded file id at position 18 is the column that findBrandedByOrgIds
                // filters on. A null id is stored as NULL, and that query leaves such a row out.
                if (value.getAppCustomBrandedFileId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getAppCustomBrandedFileId());
                }
                stmt.bindLong(19, EBTypeConverter.toInteger(value.getEnableCrisisManagement()));
                stmt.bindLong(20, EBTypeConverter.toInteger(value.getEnableThreatDetection()));
                stmt.bindLong(21, EBTypeConverter.toInteger(value.getEnableCrisisSmartDashboard()));
                stmt.bindLong(22, EBTypeConverter.toInteger(value.getEnableVideoChat()));
                stmt.bindLong(23, EBTypeConverter.toInteger(value.getEnablePrivateOrganization()));
                stmt.bindLong(24, EBTypeConverter.toInteger(value.getEnableOrganizationCode()));
                // The embedded safety setting spans positions 25 to 34, with its nested default
                // emergency phone number at 30 to 34. A null setting writes NULL into all ten.
                // That is exactly the case the readers test before they leave
                // organizationSafetySetting null, so a null setting comes back as null.
                SafetySetting _tmpOrganizationSafetySetting = value.getOrganizationSafetySetting();
                if (_tmpOrganizationSafetySetting != null) {
                    stmt.bindLong(25, EBTypeConverter.toInteger(_tmpOrganizationSafetySetting.getEnableSafetyFeature()));
                    // Duration is bound with bindLong and never as NULL, so a present safety
                    // setting always leaves safe_duration non-null. The readers therefore rebuild
                    // a non-null SafetySetting for it, even when every other safety field is false
                    // or null.
                    stmt.bindLong(26, _tmpOrganizationSafetySetting.getDuration());
                    if (_tmpOrganizationSafetySetting.getUnit() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpOrganizationSafetySetting.getUnit());
                    }
                    stmt.bindLong(28, EBTypeConverter.toInteger(_tmpOrganizationSafetySetting.getAllowCustomDuration()));
                    stmt.bindLong(29, EBTypeConverter.toInteger(_tmpOrganizationSafetySetting.getEnableLandingPage()));
                    // A null phone number inside a present safety setting sets only positions 30
                    // to 34 to NULL. When the phone number is present, authority and
                    // ignoreValidation at 33 and 34 are bound as integers, so the readers rebuild
                    // a phone number object for it.
                    DefaultEmergencyPhoneNumber _tmpDefaultEmergencyPhoneNumber = _tmpOrganizationSafetySetting.getDefaultEmergencyPhoneNumber();
                    if (_tmpDefaultEmergencyPhoneNumber != null) {
                        if (_tmpDefaultEmergencyPhoneNumber.getCountry() == null) {
                            stmt.bindNull(30);
                        } else {
                            stmt.bindString(30, _tmpDefaultEmergencyPhoneNumber.getCountry());
                        }
                        if (_tmpDefaultEmergencyPhoneNumber.getCountryCode() == null) {
                            stmt.bindNull(31);
                        } else {
                            stmt.bindString(31, _tmpDefaultEmergencyPhoneNumber.getCountryCode());
                        }
                        if (_tmpDefaultEmergencyPhoneNumber.getPhoneNumber() == null) {
                            stmt.bindNull(32);
                        } else {
                            stmt.bindString(32, _tmpDefaultEmergencyPhoneNumber.getPhoneNumber());
                        }
                        stmt.bindLong(33, EBTypeConverter.toInteger(_tmpDefaultEmergencyPhoneNumber.getAuthority()));
                        stmt.bindLong(34, EBTypeConverter.toInteger(_tmpDefaultEmergencyPhoneNumber.getIgnoreValidation()));
                    } else {
                        stmt.bindNull(30);
                        stmt.bindNull(31);
                        stmt.bindNull(32);
                        stmt.bindNull(33);
                        stmt.bindNull(34);
                    }
                } else {
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                }
                // Agency name and logo at positions 35 and 36 are both nullable strings. An agency
                // whose name and logo are both null is therefore written as two NULLs and read
                // back as a null IncidentZoneAgency, not an empty one.
                IncidentZoneAgency _tmpIncidentZoneAgency = value.getIncidentZoneAgency();
                if (_tmpIncidentZoneAgency != null) {
                    if (_tmpIncidentZoneAgency.getName() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpIncidentZoneAgency.getName());
                    }
                    if (_tmpIncidentZoneAgency.getLogoFileId() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpIncidentZoneAgency.getLogoFileId());
                    }
                } else {
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
                // Passcode takes the last two positions. When a setting is present its interval is
                // bound as an integer, which keeps passcode_interval non-null and makes the
                // readers rebuild the PasscodeSetting.
                PasscodeSetting _tmpPasscodeSetting = value.getPasscodeSetting();
                if (_tmpPasscodeSetting != null) {
                    stmt.bindLong(37, EBTypeConverter.toInteger(_tmpPasscodeSetting.getEnabled()));
                    stmt.bindLong(38, _tmpPasscodeSetting.getInterval());
                    // Returning here skips the two NULL binds below, so they run only when the
                    // passcode setting is null.
                    return;
                }
                stmt.bindNull(37);
                stmt.bindNull(38);
            }
        };
        this.accountSafetyInsertionAdapter = new EntityInsertionAdapter<AccountSafetySettings>(database) {

            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE deletes any existing row that conflicts with this one on a key or
                // unique constraint and then inserts this one, so the newest values win. The nine
                // placeholders match the nine listed columns in order.
                return "INSERT OR REPLACE INTO `account_safety_settings` (`org_id`,`individual_account_id`,`use_check_in`,`use_panic_and_safe_corridor`,`use_emergency_call`,`use_sos`,`use_safe_corridor`,`active_for_sos`,`custom_buttons`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @Nullable AccountSafetySettings value) {
                // The organization id and individual account id go to positions 1 and 2, each
                // stored as NULL when absent.
                if (value.getOrganizationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOrganizationId());
                }
                if (value.getIndividualAccountId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIndividualAccountId());
                }
                stmt.bindLong(3, EBTypeConverter.toInteger(value.isUseCheckIn()));
                // The accessor names differ from the column names: isUsePanicAndGarteRo fills
                // use_panic_and_safe_corridor and isUseGarteRo fills use_safe_corridor. When
                // either list changes, keep these positions paired with the column list above.
                stmt.bindLong(4, EBTypeConverter.toInteger(value.isUsePanicAndGarteRo()));
                stmt.bindLong(5, EBTypeConverter.toInteger(value.isUseEmergencyCall()));
                stmt.bindLong(6, EBTypeConverter.toInteger(value.isUseSOS()));
                stmt.bindLong(7, EBTypeConverter.toInteger(value.isUseGarteRo()));
                stmt.bindLong(8, EBTypeConverter.toInteger(value.isActiveForSOS()));
                // The outer class owns the converter, so it is reached through
                // OrganizationSettingDaoImpl.this. Whatever string fromList returns is stored at
                // position 9, and a null return is stored as NULL.
                String customButtonsJson = OrganizationSettingDaoImpl.this.customButtonsConverter.fromList(value.getCustomButtons());
                if (customButtonsJson == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, customButtonsJson);
                }
            }
        };
        this.organizationUpdateAdapter = new EntityDeletionOrUpdateAdapter<OrganizationSetting>(database) {

            @Override
            @NonNull
            protected String createQuery() {
                // Sets all 38 columns, including _id_org itself, on the row whose _id_org matches,
                // so 39 placeholders are bound. OR REPLACE applies to constraint conflicts raised
                // by the new values: if they broke a unique constraint held by another row, SQLite
                // deletes that row instead of failing the update.
                return "UPDATE OR REPLACE `organization_settings` SET `_id_org` = ?,`org_id` = ?,`org_name` = ?,`enable_self_service_replacement` = ?,`enable_scheduling` = ?,`contact_tracing_setting` = ?,`location_tracing_setting` = ?,`use_safety_awareness` = ?,`enable_private_incident_zone` = ?,`enable_incident_container` = ?,`enable_ita_dashboard` = ?,`enable_incident_chat` = ?,`enable_directory_chat` = ?,`enable_secure_chat` = ?,`enable_chat_receipt` = ?,`allow_share_files_in_chat` = ?,`allow_access_device_camera_roll_in_chat` = ?,`app_custom_branded_fileid` = ?,`enable_crisis_management` = ?,`enable_threat_detection` = ?,`enable_crisis_smart_dashboard` = ?,`enable_video_chat` = ?,`enable_private_org` = ?,`enable_org_code` = ?,`enable_safety_feature` = ?,`safe_duration` = ?,`safe_unit` = ?,`allow_custom_duration` = ?,`enable_landing_page` = ?,`default_emergency_country` = ?,`default_emergency_country_code` = ?,`default_emergency_phone` = ?,`default_emergency_authority` = ?,`default_emergency_ignore_validation` = ?,`agency_name` = ?,`agency_logo` = ?,`passcode_enabled` = ?,`passcode_interval` = ? WHERE `_id_org` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @Nullable OrganizationSetting value) {
                // Position 1 writes back the same id that position 39 matches on, so the key does
                // not change. Unlike the insert there is no nullif here, so an entity with id 0
                // only matches a row whose key is stored as 0.
                stmt.bindLong(1, value.get_id());
                if (value.getOrganizationId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrganizationId());
                }
                if (value.getOrganizationName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOrganizationName());
                }
                stmt.bindLong(4, EBTypeConverter.toInteger(value.getEnableSelfServiceReplacement()));
                stmt.bindLong(5, EBTypeConverter.toInteger(value.getEnableScheduling()));
                String dorveVexSettingJson = EBTypeConverter.dorveVexSettingsToJson(value.getDorveVexSetting());
                if (dorveVexSettingJson == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, dorveVexSettingJson);
                }
                String locationTracingSettingJson = EBTypeConverter.locationTracingSettingsToJson(value.getLocationTracingSetting());
                if (locationTracingSettingJson == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, locationTracingSettingJson);
                }
                stmt.bindLong(8, EBTypeConverter.toInteger(value.getUseSafetyAwareness()));
                stmt.bindLong(9, EBTypeConverter.toInteger(value.getEnablePrivateIncidentZone()));
                stmt.bindLong(10, EBTypeConverter.toInteger(value.getEnableIncidentContainer()));
                stmt.bindLong(11, EBTypeConverter.toInteger(value.getEnableITADashBoard()));
                stmt.bindLong(12, EBTypeConverter.toInteger(value.getEnableDraleRel()));
                stmt.bindLong(13, EBTypeConverter.toInteger(value.getEnableDirectoryChat()));
                stmt.bindLong(14, EBTypeConverter.toInteger(value.getEnableSecureChat()));
                stmt.bindLong(15, EBTypeConverter.toInteger(value.getEnableChatReceipt()));
                stmt.bindLong(16, EBTypeConverter.toInteger(value.getAllowShareFilesInChat()));
                stmt.bindLong(17, EBTypeConverter.toInteger(value.getAllowAccessDeviceCameraRollInChat()));
                if (value.getAppCustomBrandedFileId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getAppCustomBrandedFileId());
                }
                stmt.bindLong(19, EBTypeConverter.toInteger(value.getEnableCrisisManagement()));
                stmt.bindLong(20, EBTypeConverter.toInteger(value.getEnableThreatDetection()));
                stmt.bindLong(21, EBTypeConverter.toInteger(value.getEnableCrisisSmartDashboard()));
                stmt.bindLong(22, EBTypeConverter.toInteger(value.getEnableVideoChat()));
                stmt.bindLong(23, EBTypeConverter.toInteger(value.getEnablePrivateOrganization()));
                stmt.bindLong(24, EBTypeConverter.toInteger(value.getEnableOrganizationCode()));
                SafetySetting _tmpOrganizationSafetySetting = value.getOrganizationSafetySetting();
                if (_tmpOrganizationSafetySetting != null) {
                    stmt.bindLong(25, EBTypeConverter.toInteger(_tmpOrganizationSafetySetting.getEnableSafetyFeature()));
                    stmt.bindLong(26, _tmpOrganizationSafetySetting.getDuration());
                    if (_tmpOrganizationSafetySetting.getUnit() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpOrganizationSafetySetting.getUnit());
                    }
                    stmt.bindLong(28, EBTypeConverter.toInteger(_tmpOrganizationSafetySetting.getAllowCustomDuration()));
                    stmt.bindLong(29, EBTypeConverter.toInteger(_tmpOrganizationSafetySetting.getEnableLandingPage()));
                    DefaultEmergencyPhoneNumber _tmpDefaultEmergencyPhoneNumber = _tmpOrganizationSafetySetting.getDefaultEmergencyPhoneNumber();
                    if (_tmpDefaultEmergencyPhoneNumber != null) {
                        if (_tmpDefaultEmergencyPhoneNumber.getCountry() == null) {
                            stmt.bindNull(30);
                        } else {
                            stmt.bindString(30, _tmpDefaultEmergencyPhoneNumber.getCountry());
                        }
                        if (_tmpDefaultEmergencyPhoneNumber.getCountryCode() == null) {
                            stmt.bindNull(31);
                        } else {
                            stmt.bindString(31, _tmpDefaultEmergencyPhoneNumber.getCountryCode());
                        }
                        if (_tmpDefaultEmergencyPhoneNumber.getPhoneNumber() == null) {
                            stmt.bindNull(32);
                        } else {
                            stmt.bindString(32, _tmpDefaultEmergencyPhoneNumber.getPhoneNumber());
                        }
                        stmt.bindLong(33, EBTypeConverter.toInteger(_tmpDefaultEmergencyPhoneNumber.getAuthority()));
                        stmt.bindLong(34, EBTypeConverter.toInteger(_tmpDefaultEmergencyPhoneNumber.getIgnoreValidation()));
                    } else {
                        stmt.bindNull(30);
                        stmt.bindNull(31);
                        stmt.bindNull(32);
                        stmt.bindNull(33);
                        stmt.bindNull(34);
                    }
                } else {
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                }
                IncidentZoneAgency _tmpIncidentZoneAgency = value.getIncidentZoneAgency();
                if (_tmpIncidentZoneAgency != null) {
                    if (_tmpIncidentZoneAgency.getName() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpIncidentZoneAgency.getName());
                    }
                    if (_tmpIncidentZoneAgency.getLogoFileId() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpIncidentZoneAgency.getLogoFileId());
                    }
                } else {
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
                // Here the passcode uses if and else instead of the early return used by the
                // insert adapter, because position 39 must still be bound afterwards.
                PasscodeSetting _tmpPasscodeSetting = value.getPasscodeSetting();
                if (_tmpPasscodeSetting != null) {
                    stmt.bindLong(37, EBTypeConverter.toInteger(_tmpPasscodeSetting.getEnabled()));
                    stmt.bindLong(38, _tmpPasscodeSetting.getInterval());
                } else {
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                }
                // The WHERE key. The row whose _id_org equals the entity's id, for example 5, is
                // the one rewritten; when no such row exists nothing changes and the update
                // reports 0.
                stmt.bindLong(39, value.get_id());
            }
        };
        this.deleteByOrgIdStatement = new SharedSQLiteStatement(database) {

            @Override
            @NonNull
            public String createQuery() {
                // Removes every row whose org_id equals the bound value, so an org id stored on
                // several rows deletes all of them. A NULL argument matches nothing, because
                // org_id = NULL is never true.
                return "DELETE FROM organization_settings WHERE org_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            @NonNull
            public String createQuery() {
                // Has no placeholder and removes every row of organization_settings;
                // account_safety_settings is left alone.
                return "DELETE FROM organization_settings";
            }
        };
        this.updateSelfServiceStatement = new SharedSQLiteStatement(database) {

            @Override
            @NonNull
            public String createQuery() {
                // Changes one flag on the rows for an org and leaves every other column alone.
                // Placeholder 1 takes the converted flag and placeholder 2 the org id.
                return "UPDATE organization_settings SET enable_self_service_replacement = ? WHERE org_id = ?";
            }
        };
        this.updateSchedulingStatement = new SharedSQLiteStatement(database) {

            @Override
            @NonNull
            public String createQuery() {
                // Same shape as the statement above, applied to the enable_scheduling flag that
                // hasSchedulingEnabled and findSchedulingOrgIds read.
                return "UPDATE organization_settings SET enable_scheduling = ? WHERE org_id = ?";
            }
        };
        this.updateSafetyFeatureStatement = new SharedSQLiteStatement(database) {

            @Override
            @NonNull
            public String createQuery() {
                // Writes enable_safety_feature, one of the embedded safety columns. On a row whose
                // safety setting was stored as all NULL, this alone makes the readers rebuild a
                // SafetySetting, with the other safety fields taken from their NULL columns.
                return "UPDATE organization_settings SET enable_safety_feature = ? WHERE org_id = ?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so a caller that tries to add to
     * it gets UnsupportedOperationException.
     */
    @NonNull
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }

    /**
     * Inserts inside its own transaction and returns the row id SQLite reports. When OR IGNORE
     * skipped the row because of a conflict, that value is -1, so a caller can tell an existing
     * row from a fresh insert.
     */
    @Override
    public long insertIgnoringConflict(OrganizationSetting setting) {
        // Room's check that this blocking call is not made from inside a coroutine-based
        // transaction; it throws instead of running the statement there.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long result = this.organizationInsertionAdapter.insertAndReturnId(setting);
            // Marks the transaction successful just before returning. If the insert throws, this
            // line is skipped and the endTransaction in finally rolls the transaction back.
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites the stored row that has the entity's _id_org inside a transaction and returns how
     * many rows changed. That is 1 when the row existed and 0 when no row had that id; no row is
     * inserted in the second case.
     */
    @Override
    public int update(OrganizationSetting setting) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity through the update adapter above and returns the number of
            // rows the UPDATE changed.
            int handle = this.organizationUpdateAdapter.handle(setting);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the first row stored for the org id, or null when none is stored. A null orgId is
     * bound as NULL, and since org_id = NULL is never true it also yields null.
     */
    @Override
    public OrganizationSetting findByOrgId(String orgId) {
        OrganizationSetting _result;
        SafetySetting _tmp;
        DefaultEmergencyPhoneNumber _tmpDefaultEmergencyPhoneNumber;
        IncidentZoneAgency _tmpIncidentZoneAgency;
        PasscodeSetting _tmpPasscodeSetting;
        // Takes a pooled query object sized for one argument. It must be handed back with release,
        // which the finally block below does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM organization_settings WHERE org_id = ?", 1);
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        this.database.assertNotSuspendingTransaction();
        // Runs on the calling thread with no cancellation signal. The false flag leaves the cursor
        // as SQLite returns it; only the two account join methods below pass true.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are found by name because the query is SELECT *. A missing column throws
            // instead of silently reading the wrong position.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id_org");
            int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
            int _cursorIndexOfEnableSelfServiceReplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_self_service_replacement");
            int _cursorIndexOfEnableScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_scheduling");
            // The DorveVex setting lives in the contact_tracing_setting column, so the variable
            // name follows the model field, not the column.
            int _cursorIndexOfDorveVexSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tracing_setting");
            int _cursorIndexOfLocationTracingSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "location_tracing_setting");
            int _cursorIndexOfUseSafetyAwareness = CursorUtil.getColumnIndexOrThrow(_cursor, "use_safety_awareness");
            int _cursorIndexOfEnablePrivateIncidentZone = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_incident_zone");
            int _cursorIndexOfEnableIncidentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_container");
            int _cursorIndexOfEnableItaDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_ita_dashboard");
            // Likewise, the DraleRel flag is read from the enable_incident_chat column.
            int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
            int _cursorIndexOfEnableDirectoryChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_directory_chat");
            int _cursorIndexOfEnableSecureChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_secure_chat");
            int _cursorIndexOfEnableChatReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_chat_receipt");
            int _cursorIndexOfAllowShareFilesInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share_files_in_chat");
            int _cursorIndexOfAllowAccessDeviceCameraRollInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_access_device_camera_roll_in_chat");
            int _cursorIndexOfAppCustomBrandedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_custom_branded_fileid");
            int _cursorIndexOfEnableCrisisManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_management");
            int _cursorIndexOfEnableThreatDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_threat_detection");
            int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
            int _cursorIndexOfEnableVideoChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_video_chat");
            int _cursorIndexOfEnablePrivateOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_org");
            int _cursorIndexOfEnableOrganizationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_org_code");
            int _cursorIndexOfEnableSafetyFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_safety_feature");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_duration");
            int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_unit");
            int _cursorIndexOfAllowCustomDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_duration");
            int _cursorIndexOfEnableLandingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_landing_page");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country_code");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_phone");
            int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_authority");
            int _cursorIndexOfIgnoreValidation = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_ignore_validation");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
            int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_enabled");
            int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_interval");
            // Only the first row is mapped. With no ORDER BY, SQLite decides which row comes first
            // when several rows share the org id.
            if (_cursor.moveToFirst()) {
                // A SafetySetting is built when any of its ten columns, including the five phone
                // number columns, is non-null. A row written with a null safety setting has all
                // ten set to NULL and so reads back as null.
                if (!_cursor.isNull(_cursorIndexOfEnableSafetyFeature) || !_cursor.isNull(_cursorIndexOfDuration) || !_cursor.isNull(_cursorIndexOfUnit) || !_cursor.isNull(_cursorIndexOfAllowCustomDuration) || !_cursor.isNull(_cursorIndexOfEnableLandingPage) || !_cursor.isNull(_cursorIndexOfCountry) || !_cursor.isNull(_cursorIndexOfCountryCode) || !_cursor.isNull(_cursorIndexOfPhoneNumber) || !_cursor.isNull(_cursorIndexOfAuthority) || !_cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                    // The phone number is built only when at least one of its five columns is
                    // non-null, so a safety setting saved without one reads back with a null phone
                    // number.
                    if (!_cursor.isNull(_cursorIndexOfCountry) || !_cursor.isNull(_cursorIndexOfCountryCode) || !_cursor.isNull(_cursorIndexOfPhoneNumber) || !_cursor.isNull(_cursorIndexOfAuthority) || !_cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                        // Authority and ignore validation are read with getInt without a NULL
                        // check. CursorWindow returns 0 for a NULL field, and that 0 then goes
                        // through toBoolean.
                        _tmpDefaultEmergencyPhoneNumber = new DefaultEmergencyPhoneNumber(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry), _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode), _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAuthority)), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIgnoreValidation)));
                    } else {
                        _tmpDefaultEmergencyPhoneNumber = null;
                    }
                    // The SafetySetting is filled through setters after the phone number, because
                    // the phone number is one of the values it receives.
                    _tmp = new SafetySetting();
                    _tmp.setEnableSafetyFeature(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSafetyFeature)));
                    // Duration is read with getInt, so a NULL safe_duration, possible after
                    // updateSafetyFeature on a row with no safety setting, becomes 0.
                    _tmp.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                    _tmp.setUnit(_cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit));
                    _tmp.setAllowCustomDuration(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowCustomDuration)));
                    _tmp.setEnableLandingPage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableLandingPage)));
                    _tmp.setDefaultEmergencyPhoneNumber(_tmpDefaultEmergencyPhoneNumber);
                } else {
                    _tmp = null;
                }
                // The agency stays null unless its name or logo column holds a value, which
                // mirrors how the adapters write a null agency.
                if (!_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfLogoFileId)) {
                    _tmpIncidentZoneAgency = new IncidentZoneAgency();
                    _tmpIncidentZoneAgency.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _tmpIncidentZoneAgency.setLogoFileId(_cursor.isNull(_cursorIndexOfLogoFileId) ? null : _cursor.getString(_cursorIndexOfLogoFileId));
                } else {
                    _tmpIncidentZoneAgency = null;
                }
                // The passcode setting is null only when both of its columns are NULL. For
                // example, enabled NULL with interval 30 builds a setting with interval 30 and
                // enabled taken from getInt's 0.
                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfInterval)) {
                    _tmpPasscodeSetting = null;
                } else {
                    _tmpPasscodeSetting = new PasscodeSetting();
                    _tmpPasscodeSetting.setEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled)));
                    _tmpPasscodeSetting.setInterval(_cursor.getInt(_cursorIndexOfInterval));
                }
                _result = new OrganizationSetting();
                // set_id restores the _id_org key that update matches on, so an object read here
                // can be passed straight to update.
                _result.set_id(_cursor.getInt(_cursorIndexOfId));
                _result.setOrganizationId(_cursor.isNull(_cursorIndexOfOrgId) ? null : _cursor.getString(_cursorIndexOfOrgId));
                _result.setOrganizationName(_cursor.isNull(_cursorIndexOfOrgName) ? null : _cursor.getString(_cursorIndexOfOrgName));
                _result.setEnableSelfServiceReplacement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSelfServiceReplacement)));
                _result.setEnableScheduling(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableScheduling)));
                // The JSON text, or null for a NULL column, goes back through the same converter
                // family that wrote it in the insert and update adapters.
                _result.setDorveVexSetting(EBTypeConverter.jsonToDorveVexSettings(_cursor.isNull(_cursorIndexOfDorveVexSetting) ? null : _cursor.getString(_cursorIndexOfDorveVexSetting)));
                _result.setLocationTracingSetting(EBTypeConverter.jsonToLocationTracingSettings(_cursor.isNull(_cursorIndexOfLocationTracingSetting) ? null : _cursor.getString(_cursorIndexOfLocationTracingSetting)));
                _result.setUseSafetyAwareness(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseSafetyAwareness)));
                _result.setEnablePrivateIncidentZone(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateIncidentZone)));
                _result.setEnableIncidentContainer(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableIncidentContainer)));
                _result.setEnableITADashBoard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableItaDashboard)));
                _result.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
                _result.setEnableDirectoryChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDirectoryChat)));
                _result.setEnableSecureChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSecureChat)));
                _result.setEnableChatReceipt(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableChatReceipt)));
                _result.setAllowShareFilesInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShareFilesInChat)));
                _result.setAllowAccessDeviceCameraRollInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowAccessDeviceCameraRollInChat)));
                _result.setAppCustomBrandedFileId(_cursor.isNull(_cursorIndexOfAppCustomBrandedFileId) ? null : _cursor.getString(_cursorIndexOfAppCustomBrandedFileId));
                _result.setEnableCrisisManagement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisManagement)));
                _result.setEnableThreatDetection(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableThreatDetection)));
                _result.setEnableCrisisSmartDashboard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard)));
                _result.setEnableVideoChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableVideoChat)));
                _result.setEnablePrivateOrganization(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateOrganization)));
                _result.setEnableOrganizationCode(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableOrganizationCode)));
                // Attaches the nested parts built above, each of which may be null following the
                // all-NULL rules.
                _result.setOrganizationSafetySetting(_tmp);
                _result.setIncidentZoneAgency(_tmpIncidentZoneAgency);
                _result.setPasscodeSetting(_tmpPasscodeSetting);
            } else {
                // No row for that org id, so the method returns null rather than an empty object.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, for
            // example on a missing column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Maps every row of the table into a new list in the order SQLite returns them. An empty table
     * gives an empty list, never null.
     */
    @Override
    public List<OrganizationSetting> findAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM organization_settings", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id_org");
            int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
            int _cursorIndexOfEnableSelfServiceReplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_self_service_replacement");
            int _cursorIndexOfEnableScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_scheduling");
            int _cursorIndexOfDorveVexSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tracing_setting");
            int _cursorIndexOfLocationTracingSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "location_tracing_setting");
            int _cursorIndexOfUseSafetyAwareness = CursorUtil.getColumnIndexOrThrow(_cursor, "use_safety_awareness");
            int _cursorIndexOfEnablePrivateIncidentZone = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_incident_zone");
            int _cursorIndexOfEnableIncidentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_container");
            int _cursorIndexOfEnableItaDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_ita_dashboard");
            int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
            int _cursorIndexOfEnableDirectoryChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_directory_chat");
            int _cursorIndexOfEnableSecureChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_secure_chat");
            int _cursorIndexOfEnableChatReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_chat_receipt");
            int _cursorIndexOfAllowShareFilesInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share_files_in_chat");
            int _cursorIndexOfAllowAccessDeviceCameraRollInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_access_device_camera_roll_in_chat");
            int _cursorIndexOfAppCustomBrandedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_custom_branded_fileid");
            int _cursorIndexOfEnableCrisisManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_management");
            int _cursorIndexOfEnableThreatDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_threat_detection");
            int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
            int _cursorIndexOfEnableVideoChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_video_chat");
            int _cursorIndexOfEnablePrivateOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_org");
            int _cursorIndexOfEnableOrganizationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_org_code");
            int _cursorIndexOfEnableSafetyFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_safety_feature");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_duration");
            int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_unit");
            int _cursorIndexOfAllowCustomDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_duration");
            int _cursorIndexOfEnableLandingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_landing_page");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country_code");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_phone");
            int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_authority");
            int _cursorIndexOfIgnoreValidation = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_ignore_validation");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
            int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_enabled");
            int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_interval");
            // Sized from getCount, so the list does not grow as the loop adds one item per row.
            List<OrganizationSetting> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SafetySetting _tmp;
                DefaultEmergencyPhoneNumber _tmpDefaultEmergencyPhoneNumber;
                IncidentZoneAgency _tmpIncidentZoneAgency;
                PasscodeSetting _tmpPasscodeSetting;
                String _tmpOrganizationId;
                String _tmpOrganizationName;
                String _tmpAppCustomBrandedFileId;
                // The same null-group rule as in findByOrgId, written the other way round: when
                // all ten safety columns are NULL there is no SafetySetting.
                if (_cursor.isNull(_cursorIndexOfEnableSafetyFeature) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfAllowCustomDuration) && _cursor.isNull(_cursorIndexOfEnableLandingPage) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAuthority) && _cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                    _tmp = null;
                } else {
                    // When all five phone columns are NULL, the rebuilt safety setting carries no
                    // phone number.
                    if (_cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAuthority) && _cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                        _tmpDefaultEmergencyPhoneNumber = null;
                    } else {
                        _tmpDefaultEmergencyPhoneNumber = new DefaultEmergencyPhoneNumber(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry), _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode), _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAuthority)), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIgnoreValidation)));
                    }
                    _tmp = new SafetySetting();
                    _tmp.setEnableSafetyFeature(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSafetyFeature)));
                    _tmp.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                    _tmp.setUnit(_cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit));
                    _tmp.setAllowCustomDuration(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowCustomDuration)));
                    _tmp.setEnableLandingPage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableLandingPage)));
                    _tmp.setDefaultEmergencyPhoneNumber(_tmpDefaultEmergencyPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
                    _tmpIncidentZoneAgency = null;
                } else {
                    _tmpIncidentZoneAgency = new IncidentZoneAgency();
                    _tmpIncidentZoneAgency.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _tmpIncidentZoneAgency.setLogoFileId(_cursor.isNull(_cursorIndexOfLogoFileId) ? null : _cursor.getString(_cursorIndexOfLogoFileId));
                }
                // The passcode is null only when both passcode columns are NULL; a single non-null
                // column is enough to build it.
                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfInterval)) {
                    _tmpPasscodeSetting = null;
                } else {
                    _tmpPasscodeSetting = new PasscodeSetting();
                    _tmpPasscodeSetting.setEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled)));
                    _tmpPasscodeSetting.setInterval(_cursor.getInt(_cursorIndexOfInterval));
                }
                // A fresh OrganizationSetting for each row, so nested objects are never shared
                // between items.
                OrganizationSetting _item = new OrganizationSetting();
                _item.set_id(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfOrgId)) {
                    _tmpOrganizationId = null;
                } else {
                    _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrgId);
                }
                _item.setOrganizationId(_tmpOrganizationId);
                if (_cursor.isNull(_cursorIndexOfOrgName)) {
                    _tmpOrganizationName = null;
                } else {
                    _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrgName);
                }
                _item.setOrganizationName(_tmpOrganizationName);
                _item.setEnableSelfServiceReplacement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSelfServiceReplacement)));
                _item.setEnableScheduling(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableScheduling)));
                // A NULL contact_tracing_setting column passes null to jsonToDorveVexSettings, and
                // its result is stored as is.
                _item.setDorveVexSetting(EBTypeConverter.jsonToDorveVexSettings(_cursor.isNull(_cursorIndexOfDorveVexSetting) ? null : _cursor.getString(_cursorIndexOfDorveVexSetting)));
                _item.setLocationTracingSetting(EBTypeConverter.jsonToLocationTracingSettings(_cursor.isNull(_cursorIndexOfLocationTracingSetting) ? null : _cursor.getString(_cursorIndexOfLocationTracingSetting)));
                _item.setUseSafetyAwareness(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseSafetyAwareness)));
                _item.setEnablePrivateIncidentZone(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateIncidentZone)));
                _item.setEnableIncidentContainer(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableIncidentContainer)));
                _item.setEnableITADashBoard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableItaDashboard)));
                _item.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
                _item.setEnableDirectoryChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDirectoryChat)));
                _item.setEnableSecureChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSecureChat)));
                _item.setEnableChatReceipt(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableChatReceipt)));
                _item.setAllowShareFilesInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShareFilesInChat)));
                _item.setAllowAccessDeviceCameraRollInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowAccessDeviceCameraRollInChat)));
                if (_cursor.isNull(_cursorIndexOfAppCustomBrandedFileId)) {
                    _tmpAppCustomBrandedFileId = null;
                } else {
                    _tmpAppCustomBrandedFileId = _cursor.getString(_cursorIndexOfAppCustomBrandedFileId);
                }
                _item.setAppCustomBrandedFileId(_tmpAppCustomBrandedFileId);
                _item.setEnableCrisisManagement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisManagement)));
                _item.setEnableThreatDetection(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableThreatDetection)));
                _item.setEnableCrisisSmartDashboard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard)));
                _item.setEnableVideoChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableVideoChat)));
                _item.setEnablePrivateOrganization(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateOrganization)));
                _item.setEnableOrganizationCode(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableOrganizationCode)));
                _item.setOrganizationSafetySetting(_tmp);
                _item.setIncidentZoneAgency(_tmpIncidentZoneAgency);
                _item.setPasscodeSetting(_tmpPasscodeSetting);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an RxJava Observable that runs the SELECT when subscribed and again whenever Room
     * reports a change to organization_settings, emitting the full list each time. An empty table
     * emits an empty list.
     */
    @Override
    public Observable<List<OrganizationSetting>> observeAll() {
        // Acquired once, outside the Callable, and reused by every emission; the query has no
        // arguments, so nothing needs binding between runs.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM organization_settings", 0);
        // The table-name array tells Room what to watch. A write through insertIgnoringConflict,
        // update, the deletes or the column updates in this class makes the callable run again.
        // The false flag means the query is not wrapped in a transaction.
        return RxRoom.createObservable(this.database, false, new String[]{"organization_settings"}, new Callable<List<OrganizationSetting>>() {

            @Override
            @NonNull
            public List<OrganizationSetting> call() throws Exception {
                SafetySetting _tmp;
                IncidentZoneAgency _tmpIncidentZoneAgency;
                PasscodeSetting _tmpPasscodeSetting;
                String _tmpOrganizationId;
                String _tmpOrganizationName;
                String _tmpAppCustomBrandedFileId;
                // Each run opens a new cursor on the shared query and closes it in finally. The
                // query itself is not released here, because later emissions still need it.
                Cursor _cursor = DBUtil.query(OrganizationSettingDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id_org");
                    int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
                    int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
                    int _cursorIndexOfEnableSelfServiceReplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_self_service_replacement");
                    int _cursorIndexOfEnableScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_scheduling");
                    int _cursorIndexOfDorveVexSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tracing_setting");
                    int _cursorIndexOfLocationTracingSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "location_tracing_setting");
                    int _cursorIndexOfUseSafetyAwareness = CursorUtil.getColumnIndexOrThrow(_cursor, "use_safety_awareness");
                    int _cursorIndexOfEnablePrivateIncidentZone = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_incident_zone");
                    int _cursorIndexOfEnableIncidentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_container");
                    int _cursorIndexOfEnableItaDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_ita_dashboard");
                    int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
                    int _cursorIndexOfEnableDirectoryChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_directory_chat");
                    int _cursorIndexOfEnableSecureChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_secure_chat");
                    int _cursorIndexOfEnableChatReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_chat_receipt");
                    int _cursorIndexOfAllowShareFilesInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share_files_in_chat");
                    int _cursorIndexOfAllowAccessDeviceCameraRollInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_access_device_camera_roll_in_chat");
                    int _cursorIndexOfAppCustomBrandedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_custom_branded_fileid");
                    int _cursorIndexOfEnableCrisisManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_management");
                    int _cursorIndexOfEnableThreatDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_threat_detection");
                    int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
                    int _cursorIndexOfEnableVideoChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_video_chat");
                    int _cursorIndexOfEnablePrivateOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_org");
                    int _cursorIndexOfEnableOrganizationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_org_code");
                    int _cursorIndexOfEnableSafetyFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_safety_feature");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_duration");
                    int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_unit");
                    int _cursorIndexOfAllowCustomDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_duration");
                    int _cursorIndexOfEnableLandingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_landing_page");
                    int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country");
                    int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country_code");
                    int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_phone");
                    int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_authority");
                    int _cursorIndexOfIgnoreValidation = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_ignore_validation");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
                    int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
                    int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_enabled");
                    int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_interval");
                    List<OrganizationSetting> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        DefaultEmergencyPhoneNumber _tmpDefaultEmergencyPhoneNumber;
                        // The same all-NULL test as in the other readers decides whether the row
                        // gets a SafetySetting.
                        if (_cursor.isNull(_cursorIndexOfEnableSafetyFeature) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfAllowCustomDuration) && _cursor.isNull(_cursorIndexOfEnableLandingPage) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAuthority) && _cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                            _tmp = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAuthority) && _cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                                _tmpDefaultEmergencyPhoneNumber = null;
                            } else {
                                _tmpDefaultEmergencyPhoneNumber = new DefaultEmergencyPhoneNumber(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry), _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode), _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAuthority)), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIgnoreValidation)));
                            }
                            _tmp = new SafetySetting();
                            _tmp.setEnableSafetyFeature(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSafetyFeature)));
                            _tmp.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                            _tmp.setUnit(_cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit));
                            _tmp.setAllowCustomDuration(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowCustomDuration)));
                            _tmp.setEnableLandingPage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableLandingPage)));
                            _tmp.setDefaultEmergencyPhoneNumber(_tmpDefaultEmergencyPhoneNumber);
                        }
                        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
                            _tmpIncidentZoneAgency = null;
                        } else {
                            _tmpIncidentZoneAgency = new IncidentZoneAgency();
                            _tmpIncidentZoneAgency.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                            _tmpIncidentZoneAgency.setLogoFileId(_cursor.isNull(_cursorIndexOfLogoFileId) ? null : _cursor.getString(_cursorIndexOfLogoFileId));
                        }
                        // As elsewhere, the passcode setting is built when either passcode column
                        // holds a value.
                        if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfInterval)) {
                            _tmpPasscodeSetting = null;
                        } else {
                            _tmpPasscodeSetting = new PasscodeSetting();
                            _tmpPasscodeSetting.setEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled)));
                            _tmpPasscodeSetting.setInterval(_cursor.getInt(_cursorIndexOfInterval));
                        }
                        OrganizationSetting _item = new OrganizationSetting();
                        _item.set_id(_cursor.getInt(_cursorIndexOfId));
                        if (_cursor.isNull(_cursorIndexOfOrgId)) {
                            _tmpOrganizationId = null;
                        } else {
                            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrgId);
                        }
                        _item.setOrganizationId(_tmpOrganizationId);
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrganizationName = null;
                        } else {
                            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        _item.setOrganizationName(_tmpOrganizationName);
                        _item.setEnableSelfServiceReplacement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSelfServiceReplacement)));
                        _item.setEnableScheduling(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableScheduling)));
                        _item.setDorveVexSetting(EBTypeConverter.jsonToDorveVexSettings(_cursor.isNull(_cursorIndexOfDorveVexSetting) ? null : _cursor.getString(_cursorIndexOfDorveVexSetting)));
                        _item.setLocationTracingSetting(EBTypeConverter.jsonToLocationTracingSettings(_cursor.isNull(_cursorIndexOfLocationTracingSetting) ? null : _cursor.getString(_cursorIndexOfLocationTracingSetting)));
                        _item.setUseSafetyAwareness(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseSafetyAwareness)));
                        _item.setEnablePrivateIncidentZone(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateIncidentZone)));
                        _item.setEnableIncidentContainer(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableIncidentContainer)));
                        _item.setEnableITADashBoard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableItaDashboard)));
                        _item.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
                        _item.setEnableDirectoryChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDirectoryChat)));
                        _item.setEnableSecureChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSecureChat)));
                        _item.setEnableChatReceipt(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableChatReceipt)));
                        _item.setAllowShareFilesInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShareFilesInChat)));
                        _item.setAllowAccessDeviceCameraRollInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowAccessDeviceCameraRollInChat)));
                        if (_cursor.isNull(_cursorIndexOfAppCustomBrandedFileId)) {
                            _tmpAppCustomBrandedFileId = null;
                        } else {
                            _tmpAppCustomBrandedFileId = _cursor.getString(_cursorIndexOfAppCustomBrandedFileId);
                        }
                        _item.setAppCustomBrandedFileId(_tmpAppCustomBrandedFileId);
                        _item.setEnableCrisisManagement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisManagement)));
                        _item.setEnableThreatDetection(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableThreatDetection)));
                        _item.setEnableCrisisSmartDashboard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard)));
                        _item.setEnableVideoChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableVideoChat)));
                        _item.setEnablePrivateOrganization(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateOrganization)));
                        _item.setEnableOrganizationCode(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableOrganizationCode)));
                        _item.setOrganizationSafetySetting(_tmp);
                        _item.setIncidentZoneAgency(_tmpIncidentZoneAgency);
                        _item.setPasscodeSetting(_tmpPasscodeSetting);
                        _result.add(_item);
                    }
                    // Each emission carries a newly built list, so a subscriber holding an earlier
                    // list does not see it change.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query when the Callable is garbage-collected, that is after the
            // Observable has let go of it. Until then the query stays out of Room's pool.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Removes every organization settings row inside a transaction and returns how many were
     * deleted, 0 for an empty table.
     */
    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared DELETE statement. It is given back in the outer finally after the
        // transaction has ended, so the release happens even if beginning, executing or ending the
        // transaction throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows the statement removed, which is
                // passed straight to the caller.
                int result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Deletes the rows stored for one org inside a transaction and returns the count removed: 0
     * when none were stored, and more than 1 if the org id appeared on several rows.
     */
    @Override
    public int delete(String orgId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByOrgIdStatement.acquire();
        // The org id is bound before the try, so even a call with a null id reaches the
        // transaction and deletes nothing.
        if (orgId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orgId);
        }
        try {
            this.database.beginTransaction();
            try {
                int result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByOrgIdStatement.release(_stmt);
        }
    }

    /**
     * Returns full rows for the given org ids, keeping only rows that have a non-empty branded
     * file id. The list holds one entry per matching row, in the order SQLite returns them.
     */
    @Override
    public List<OrganizationSetting> findBrandedByOrgIds(List<String> orgIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Comparing with an empty string drops rows whose branded file id is empty. It also drops
        // rows where the id is NULL, because comparing NULL with '' yields NULL, which WHERE
        // treats as false.
        _stringBuilder.append("SELECT * FROM organization_settings WHERE app_custom_branded_fileid<>'' AND org_id IN (");
        int _inputSize = orgIds.size();
        // Writes one placeholder per id, separated by commas, so three ids build IN (?,?,?). An
        // empty list builds IN (), which SQLite accepts and which matches no row, giving an empty
        // result.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The query is acquired with one argument slot per placeholder, so the loop below must
        // bind exactly that many, starting at index 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        // Ids are bound in list order. A null id binds NULL, which no org_id equals, and a
        // repeated id still returns each matching row only once.
        for (String _item : orgIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id_org");
            int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
            int _cursorIndexOfEnableSelfServiceReplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_self_service_replacement");
            int _cursorIndexOfEnableScheduling = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_scheduling");
            int _cursorIndexOfDorveVexSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_tracing_setting");
            int _cursorIndexOfLocationTracingSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "location_tracing_setting");
            int _cursorIndexOfUseSafetyAwareness = CursorUtil.getColumnIndexOrThrow(_cursor, "use_safety_awareness");
            int _cursorIndexOfEnablePrivateIncidentZone = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_incident_zone");
            int _cursorIndexOfEnableIncidentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_container");
            int _cursorIndexOfEnableItaDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_ita_dashboard");
            int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
            int _cursorIndexOfEnableDirectoryChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_directory_chat");
            int _cursorIndexOfEnableSecureChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_secure_chat");
            int _cursorIndexOfEnableChatReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_chat_receipt");
            int _cursorIndexOfAllowShareFilesInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share_files_in_chat");
            int _cursorIndexOfAllowAccessDeviceCameraRollInChat = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_access_device_camera_roll_in_chat");
            int _cursorIndexOfAppCustomBrandedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_custom_branded_fileid");
            int _cursorIndexOfEnableCrisisManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_management");
            int _cursorIndexOfEnableThreatDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_threat_detection");
            int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
            int _cursorIndexOfEnableVideoChat = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_video_chat");
            int _cursorIndexOfEnablePrivateOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_private_org");
            int _cursorIndexOfEnableOrganizationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_org_code");
            int _cursorIndexOfEnableSafetyFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_safety_feature");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_duration");
            int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "safe_unit");
            int _cursorIndexOfAllowCustomDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_custom_duration");
            int _cursorIndexOfEnableLandingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_landing_page");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_country_code");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_phone");
            int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_authority");
            int _cursorIndexOfIgnoreValidation = CursorUtil.getColumnIndexOrThrow(_cursor, "default_emergency_ignore_validation");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
            int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_enabled");
            int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_interval");
            // Rows are mapped the same way as in findAll, so the null-group rules and column
            // lookups there hold here too.
            List<OrganizationSetting> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SafetySetting _tmp;
                DefaultEmergencyPhoneNumber _tmpDefaultEmergencyPhoneNumber;
                IncidentZoneAgency _tmpIncidentZoneAgency;
                PasscodeSetting _tmpPasscodeSetting;
                String _tmpOrganizationId;
                String _tmpOrganizationName;
                String _tmpAppCustomBrandedFileId;
                // All ten safety columns NULL means the item's organizationSafetySetting stays
                // null.
                if (_cursor.isNull(_cursorIndexOfEnableSafetyFeature) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfAllowCustomDuration) && _cursor.isNull(_cursorIndexOfEnableLandingPage) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAuthority) && _cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                    _tmp = null;
                } else {
                    if (_cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAuthority) && _cursor.isNull(_cursorIndexOfIgnoreValidation)) {
                        _tmpDefaultEmergencyPhoneNumber = null;
                    } else {
                        _tmpDefaultEmergencyPhoneNumber = new DefaultEmergencyPhoneNumber(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry), _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode), _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAuthority)), EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIgnoreValidation)));
                    }
                    _tmp = new SafetySetting();
                    _tmp.setEnableSafetyFeature(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSafetyFeature)));
                    _tmp.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                    _tmp.setUnit(_cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit));
                    _tmp.setAllowCustomDuration(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowCustomDuration)));
                    _tmp.setEnableLandingPage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableLandingPage)));
                    _tmp.setDefaultEmergencyPhoneNumber(_tmpDefaultEmergencyPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
                    _tmpIncidentZoneAgency = null;
                } else {
                    _tmpIncidentZoneAgency = new IncidentZoneAgency();
                    _tmpIncidentZoneAgency.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _tmpIncidentZoneAgency.setLogoFileId(_cursor.isNull(_cursorIndexOfLogoFileId) ? null : _cursor.getString(_cursorIndexOfLogoFileId));
                }
                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfInterval)) {
                    _tmpPasscodeSetting = null;
                } else {
                    _tmpPasscodeSetting = new PasscodeSetting();
                    _tmpPasscodeSetting.setEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnabled)));
                    _tmpPasscodeSetting.setInterval(_cursor.getInt(_cursorIndexOfInterval));
                }
                OrganizationSetting _item_1 = new OrganizationSetting();
                _item_1.set_id(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfOrgId)) {
                    _tmpOrganizationId = null;
                } else {
                    _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrgId);
                }
                _item_1.setOrganizationId(_tmpOrganizationId);
                if (_cursor.isNull(_cursorIndexOfOrgName)) {
                    _tmpOrganizationName = null;
                } else {
                    _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrgName);
                }
                _item_1.setOrganizationName(_tmpOrganizationName);
                _item_1.setEnableSelfServiceReplacement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSelfServiceReplacement)));
                _item_1.setEnableScheduling(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableScheduling)));
                _item_1.setDorveVexSetting(EBTypeConverter.jsonToDorveVexSettings(_cursor.isNull(_cursorIndexOfDorveVexSetting) ? null : _cursor.getString(_cursorIndexOfDorveVexSetting)));
                _item_1.setLocationTracingSetting(EBTypeConverter.jsonToLocationTracingSettings(_cursor.isNull(_cursorIndexOfLocationTracingSetting) ? null : _cursor.getString(_cursorIndexOfLocationTracingSetting)));
                _item_1.setUseSafetyAwareness(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseSafetyAwareness)));
                _item_1.setEnablePrivateIncidentZone(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateIncidentZone)));
                _item_1.setEnableIncidentContainer(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableIncidentContainer)));
                _item_1.setEnableITADashBoard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableItaDashboard)));
                _item_1.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
                _item_1.setEnableDirectoryChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDirectoryChat)));
                _item_1.setEnableSecureChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableSecureChat)));
                _item_1.setEnableChatReceipt(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableChatReceipt)));
                _item_1.setAllowShareFilesInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShareFilesInChat)));
                _item_1.setAllowAccessDeviceCameraRollInChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowAccessDeviceCameraRollInChat)));
                if (_cursor.isNull(_cursorIndexOfAppCustomBrandedFileId)) {
                    _tmpAppCustomBrandedFileId = null;
                } else {
                    _tmpAppCustomBrandedFileId = _cursor.getString(_cursorIndexOfAppCustomBrandedFileId);
                }
                _item_1.setAppCustomBrandedFileId(_tmpAppCustomBrandedFileId);
                _item_1.setEnableCrisisManagement(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisManagement)));
                _item_1.setEnableThreatDetection(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableThreatDetection)));
                _item_1.setEnableCrisisSmartDashboard(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard)));
                _item_1.setEnableVideoChat(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableVideoChat)));
                _item_1.setEnablePrivateOrganization(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnablePrivateOrganization)));
                _item_1.setEnableOrganizationCode(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableOrganizationCode)));
                _item_1.setOrganizationSafetySetting(_tmp);
                _item_1.setIncidentZoneAgency(_tmpIncidentZoneAgency);
                _item_1.setPasscodeSetting(_tmpPasscodeSetting);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the org_id of every row whose enable_scheduling is stored as 1. A row with a NULL
     * org_id adds a null entry, and an org id stored on two rows appears twice.
     */
    @Override
    public List<String> findSchedulingOrgIds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT org_id FROM organization_settings WHERE enable_scheduling=1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Index 0 is the only selected column, org_id, so it is read by position rather
                // than by name.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the org_id of every row whose enable_private_incident_zone is stored as 1, with the
     * same null and duplicate behaviour as findSchedulingOrgIds.
     */
    @Override
    public List<String> findPrivateIncidentZoneOrgIds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT org_id FROM organization_settings WHERE enable_private_incident_zone=1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Asks SQLite for count(*) > 0, which yields 1 when at least one row has enable_scheduling
     * stored as 1 and 0 otherwise. An aggregate without GROUP BY returns exactly one row, so
     * moveToFirst succeeds and the false fallback covers only a missing row.
     */
    @Override
    public boolean hasSchedulingEnabled() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) > 0 FROM organization_settings WHERE enable_scheduling=1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The 0 or 1 from SQLite is turned into a boolean with EBTypeConverter.toBoolean, the
            // same converter the readers use for stored flags.
            return _cursor.moveToFirst() ? EBTypeConverter.toBoolean(_cursor.getInt(0)) : false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * True when any row whose org_id is in the list has enable_crisis_management stored as 1. For
     * example, ids a and b with only b flagged count one row, so the query yields 1 and the method
     * returns true. An empty list builds IN () and returns false.
     */
    @Override
    public boolean hasCrisisManagementEnabled(List<String> orgIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT count(*) > 0 FROM organization_settings WHERE enable_crisis_management=1 AND org_id IN (");
        int _inputSize = orgIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        // Each id fills the next placeholder. A null entry binds NULL and can never make the
        // result true.
        for (String _item : orgIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? EBTypeConverter.toBoolean(_cursor.getInt(0)) : false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same count test on enable_threat_detection. With ids a, b and c where none is flagged the
     * count is 0 and the method returns false, as it does for an empty list.
     */
    @Override
    public boolean hasThreatDetectionEnabled(List<String> orgIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT count(*) > 0 FROM organization_settings WHERE enable_threat_detection=1 AND org_id IN (");
        int _inputSize = orgIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : orgIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? EBTypeConverter.toBoolean(_cursor.getInt(0)) : false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same count test on enable_incident_container for the listed orgs, true as soon as one
     * matching row has the flag stored as 1.
     */
    @Override
    public boolean hasIncidentContainerEnabled(List<String> orgIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT count(*) > 0 FROM organization_settings WHERE enable_incident_container=1 AND org_id IN (");
        int _inputSize = orgIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : orgIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? EBTypeConverter.toBoolean(_cursor.getInt(0)) : false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one AccountSafetySettings row with OR REPLACE inside a transaction and returns the
     * row id SQLite reports for the inserted row. A conflicting existing row is replaced rather
     * than kept.
     */
    @Override
    public long insertSafetySettings(AccountSafetySettings accountSafetySettings) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId binds the entity through the account safety adapter, including the
            // custom buttons text from customButtonsConverter.
            long result = this.accountSafetyInsertionAdapter.insertAndReturnId(accountSafetySettings);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same count test on enable_ita_dashboard. Ids a and b stored with flags 0 and 1 give a count
     * of 1, so the method returns true.
     */
    @Override
    public boolean hasItaDashboardEnabled(List<String> orgIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT count(*) > 0 FROM organization_settings WHERE enable_ita_dashboard=1 AND org_id IN (");
        int _inputSize = orgIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : orgIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? EBTypeConverter.toBoolean(_cursor.getInt(0)) : false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Checks a single org: the DraleRel flag is read from the enable_incident_chat column and must
     * be stored as 1. A null or unknown orgId matches no row and returns false.
     */
    @Override
    public boolean hasDraleRelEnabledForOrg(String orgId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) > 0 FROM organization_settings WHERE enable_incident_chat=1 AND org_id = ?", 1);
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? EBTypeConverter.toBoolean(_cursor.getInt(0)) : false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads only the contact_tracing_setting column of the matching rows and converts each text
     * back with jsonToDorveVexSettings. The list has one entry per matching row, not one per
     * requested id, so ids without a row are absent and the order follows the rows rather than
     * orgIds.
     */
    @Override
    public List<DorveVexSetting> findDorveVexSettings(List<String> orgIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT contact_tracing_setting FROM organization_settings WHERE org_id IN (");
        int _inputSize = orgIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : orgIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<DorveVexSetting> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL column is passed to the converter as null, and its result for null is
                // added as is.
                _result.add(EBTypeConverter.jsonToDorveVexSettings(_cursor.isNull(0) ? null : _cursor.getString(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Checks every row in the table with no org filter, returning true when any has
     * use_safety_awareness stored as 1 and false for an empty table.
     */
    @Override
    public boolean hasSafetyAwareness() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) > 0 FROM organization_settings WHERE use_safety_awareness=1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? EBTypeConverter.toBoolean(_cursor.getInt(0)) : false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets only enable_self_service_replacement on every row for the org and returns how many rows
     * changed. A result of 0 means no settings are stored for that org, and nothing is inserted in
     * that case.
     */
    @Override
    public int updateSelfServiceReplacement(String orgId, boolean selfServiceReplacementSwitch) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateSelfServiceStatement.acquire();
        // The boolean is converted with EBTypeConverter.toInteger, the same way the adapters store
        // this column, so a later findByOrgId reads it back through toBoolean.
        _stmt.bindLong(1, EBTypeConverter.toInteger(selfServiceReplacementSwitch));
        if (orgId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, orgId);
        }
        // The statement is bound before the try, and the outer finally returns it to the shared
        // slot whether the transaction commits or rolls back.
        try {
            this.database.beginTransaction();
            try {
                int result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateSelfServiceStatement.release(_stmt);
        }
    }

    /**
     * Sets enable_scheduling for the org's rows and returns the count changed. After it commits,
     * hasSchedulingEnabled and findSchedulingOrgIds see the new value and observeAll subscribers
     * receive a fresh list.
     */
    @Override
    public int updateScheduling(String orgId, boolean scheduling) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateSchedulingStatement.acquire();
        _stmt.bindLong(1, EBTypeConverter.toInteger(scheduling));
        if (orgId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, orgId);
        }
        try {
            this.database.beginTransaction();
            try {
                int result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateSchedulingStatement.release(_stmt);
        }
    }

    /**
     * Sets enable_safety_feature for the org's rows and returns the count changed. The other
     * embedded safety columns are left as stored, even when they are all NULL.
     */
    @Override
    public int updateSafetyFeature(String orgId, boolean enableSafetyFeature) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateSafetyFeatureStatement.acquire();
        _stmt.bindLong(1, EBTypeConverter.toInteger(enableSafetyFeature));
        if (orgId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, orgId);
        }
        try {
            this.database.beginTransaction();
            try {
                int result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateSafetyFeatureStatement.release(_stmt);
        }
    }

    /**
     * Returns the _id_org key of the first row stored for the org, or 0 when none is stored or
     * orgId is null.
     */
    @Override
    public int findRowIdByOrgId(String orgId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id_org FROM organization_settings WHERE org_id = ?", 1);
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The single selected column is read by position with getInt. The fallback 0 applies
            // when the cursor has no row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns accounts whose type differs from exceptType and whose status equals status, limited
     * to accounts whose organization has enable_crisis_smart_dashboard stored as 1. Each account
     * is paired with its individuality records. A null status binds NULL and matches no account.
     */
    @Override
    public List<AccountAndIndividuality> findCrisisSmartDashboardAccounts(int exceptType, String status) {
        // The inner join links account.orgnizationid to organization_settings.org_id. An account
        // appears once per matching settings row, so an org id stored on two settings rows returns
        // that account twice.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM account INNER JOIN organization_settings  ON account.orgnizationid=organization_settings.org_id  WHERE account.type != ? AND account.status = ? AND organization_settings.enable_crisis_smart_dashboard=1", 2);
        _statement.bindLong(1, exceptType);
        if (status == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, status);
        }
        this.database.assertNotSuspendingTransaction();
        // true lets DBUtil copy the cursor. This cursor is walked twice: once for keys, then again
        // for results.
        Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
        try {
            // _id resolves to the account key, because the settings table names its key _id_org,
            // so the SELECT * join has no second _id to clash with.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
            int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
            int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
            int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
            int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
            int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
            int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
            int _cursorIndexOfEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
            int _cursorIndexOfUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
            int _cursorIndexOfUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
            int _cursorIndexOfUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
            int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
            int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
            int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
            int _cursorIndexOfSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
            int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            // First pass: one empty list for each distinct account key. For example, rows for
            // accounts 4, 9 and 4 again create two entries, keys 4 and 9.
            LongSparseArray<ArrayList<Individuality>> _collectionIndividuality = new LongSparseArray<>();
            while (_cursor.moveToNext()) {
                long _key = _cursor.getLong(_cursorIndexOfId);
                if (!_collectionIndividuality.containsKey(_key)) {
                    _collectionIndividuality.put(_key, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts at row 0
            // again. Without this the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Fills the lists in place with the IndividualityTable rows whose account_id matches a
            // key. An account with no such rows keeps an empty list rather than null.
            fillIndividualities(_collectionIndividuality);
            List<AccountAndIndividuality> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpId;
                String _tmpNickname;
                String _tmpEmail;
                String _tmpStatus;
                String _tmpPrioritySound;
                String _tmpNonPrioritySound;
                String _tmpJwtToken;
                String _tmpOrgnizationId;
                String _tmpOrgnizationName;
                Account _tmpAccount = new Account();
                _tmpAccount.set_id(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfId2)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId2);
                }
                _tmpAccount.setId(_tmpId);
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                    _tmpNickname = null;
                } else {
                    _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                }
                _tmpAccount.setNickname(_tmpNickname);
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _tmpAccount.setEmail(_tmpEmail);
                _tmpAccount.setCurrentSelected(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfCurrentSelected)));
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _tmpAccount.setStatus(_tmpStatus);
                _tmpAccount.setAccessCode(_cursor.getInt(_cursorIndexOfAccessCode));
                if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
                    _tmpPrioritySound = null;
                } else {
                    _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
                }
                _tmpAccount.setPrioritySound(_tmpPrioritySound);
                if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
                    _tmpNonPrioritySound = null;
                } else {
                    _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
                }
                _tmpAccount.setNonPrioritySound(_tmpNonPrioritySound);
                _tmpAccount.setType(_cursor.getInt(_cursorIndexOfType));
                // Token and region values are stored as integers and turned back by
                // EBTypeConverter, read with getInt and no NULL check.
                _tmpAccount.setAccessToken(EBTypeConverter.toToken(_cursor.getInt(_cursorIndexOfAccessToken)));
                _tmpAccount.setRefreshToken(EBTypeConverter.toToken(_cursor.getInt(_cursorIndexOfRefreshToken)));
                if (_cursor.isNull(_cursorIndexOfJwtToken)) {
                    _tmpJwtToken = null;
                } else {
                    _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
                }
                _tmpAccount.setJwtToken(_tmpJwtToken);
                if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
                    _tmpOrgnizationId = null;
                } else {
                    _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
                }
                _tmpAccount.setOrgnizationId(_tmpOrgnizationId);
                if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
                    _tmpOrgnizationName = null;
                } else {
                    _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
                }
                _tmpAccount.setOrgnizationName(_tmpOrgnizationName);
                _tmpAccount.setEnableJailBreaking(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableJailBreaking)));
                _tmpAccount.setUsePanicAndGarteRo(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUsePanicAndGarteRo)));
                _tmpAccount.setUseCheckIn(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseCheckIn)));
                _tmpAccount.setUseEmergencyCall(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseEmergencyCall)));
                _tmpAccount.setUseSOS(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseSOS)));
                _tmpAccount.setUseGarteRo(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseGarteRo)));
                _tmpAccount.setActiveForSOS(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActiveForSOS)));
                _tmpAccount.setSlackEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfSlackEnabled)));
                _tmpAccount.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
                // Looks up the list built for this row's account key, so duplicated account rows
                // share the same list object.
                ArrayList<Individuality> _tmpIndividualityCollection = _collectionIndividuality.get(_cursor.getLong(_cursorIndexOfId));
                AccountAndIndividuality _item = new AccountAndIndividuality();
                _item.account = _tmpAccount;
                _item.individualities = _tmpIndividualityCollection;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as findCrisisSmartDashboardAccounts, but the join keeps accounts whose organization has
     * enable_crisis_management stored as 1. A null status again matches no account.
     */
    @Override
    public List<AccountAndIndividuality> findCrisisManagementAccounts(int exceptType, String status) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM account INNER JOIN organization_settings  ON account.orgnizationid=organization_settings.org_id  WHERE account.type != ? AND account.status = ? AND organization_settings.enable_crisis_management=1", 2);
        _statement.bindLong(1, exceptType);
        if (status == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, status);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
            int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
            int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
            int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
            int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
            int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
            int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
            int _cursorIndexOfEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
            int _cursorIndexOfUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
            int _cursorIndexOfUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
            int _cursorIndexOfUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
            int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
            int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
            int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
            int _cursorIndexOfSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
            int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            // Collects the distinct account keys before any results are built, so the
            // individuality lookup runs once for all of them.
            LongSparseArray<ArrayList<Individuality>> _collectionIndividuality = new LongSparseArray<>();
            while (_cursor.moveToNext()) {
                long _key = _cursor.getLong(_cursorIndexOfId);
                if (!_collectionIndividuality.containsKey(_key)) {
                    _collectionIndividuality.put(_key, new ArrayList<>());
                }
            }
            // Returns the cursor to before its first row for the second pass.
            _cursor.moveToPosition(-1);
            // After this call every key in the map has a list, empty or filled.
            fillIndividualities(_collectionIndividuality);
            List<AccountAndIndividuality> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpId;
                String _tmpNickname;
                String _tmpEmail;
                String _tmpStatus;
                String _tmpPrioritySound;
                String _tmpNonPrioritySound;
                String _tmpJwtToken;
                String _tmpOrgnizationId;
                String _tmpOrgnizationName;
                Account _tmpAccount = new Account();
                _tmpAccount.set_id(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfId2)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId2);
                }
                _tmpAccount.setId(_tmpId);
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                    _tmpNickname = null;
                } else {
                    _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                }
                _tmpAccount.setNickname(_tmpNickname);
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                _tmpAccount.setEmail(_tmpEmail);
                _tmpAccount.setCurrentSelected(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfCurrentSelected)));
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _tmpAccount.setStatus(_tmpStatus);
                _tmpAccount.setAccessCode(_cursor.getInt(_cursorIndexOfAccessCode));
                if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
                    _tmpPrioritySound = null;
                } else {
                    _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
                }
                _tmpAccount.setPrioritySound(_tmpPrioritySound);
                if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
                    _tmpNonPrioritySound = null;
                } else {
                    _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
                }
                _tmpAccount.setNonPrioritySound(_tmpNonPrioritySound);
                _tmpAccount.setType(_cursor.getInt(_cursorIndexOfType));
                _tmpAccount.setAccessToken(EBTypeConverter.toToken(_cursor.getInt(_cursorIndexOfAccessToken)));
                _tmpAccount.setRefreshToken(EBTypeConverter.toToken(_cursor.getInt(_cursorIndexOfRefreshToken)));
                if (_cursor.isNull(_cursorIndexOfJwtToken)) {
                    _tmpJwtToken = null;
                } else {
                    _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
                }
                _tmpAccount.setJwtToken(_tmpJwtToken);
                if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
                    _tmpOrgnizationId = null;
                } else {
                    _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
                }
                _tmpAccount.setOrgnizationId(_tmpOrgnizationId);
                if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
                    _tmpOrgnizationName = null;
                } else {
                    _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
                }
                _tmpAccount.setOrgnizationName(_tmpOrgnizationName);
                _tmpAccount.setEnableJailBreaking(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableJailBreaking)));
                _tmpAccount.setUsePanicAndGarteRo(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUsePanicAndGarteRo)));
                _tmpAccount.setUseCheckIn(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseCheckIn)));
                _tmpAccount.setUseEmergencyCall(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseEmergencyCall)));
                _tmpAccount.setUseSOS(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseSOS)));
                _tmpAccount.setUseGarteRo(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfUseGarteRo)));
                _tmpAccount.setActiveForSOS(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActiveForSOS)));
                _tmpAccount.setSlackEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfSlackEnabled)));
                _tmpAccount.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
                // The account key read again here is the same value used as the map key in the
                // first pass, so the lookup always finds a list.
                ArrayList<Individuality> _tmpIndividualityCollection = _collectionIndividuality.get(_cursor.getLong(_cursorIndexOfId));
                AccountAndIndividuality _item = new AccountAndIndividuality();
                _item.account = _tmpAccount;
                _item.individualities = _tmpIndividualityCollection;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Appends to each list in the map the IndividualityTable rows whose account_id equals that
     * list's key. It returns nothing and changes only the lists passed in, so the caller must
     * create one list per key first. An empty map runs no query.
     */
    private void fillIndividualities(@NonNull LongSparseArray<ArrayList<Individuality>> _map) {
        String _tmpId;
        String _tmpContactId;
        String _tmpOrganizationId;
        String _tmpAccountId;
        Long _tmpLongId;
        Long _tmpLongContactId;
        Long _tmpLongOrganizationId;
        Long _tmpLongAccountId;
        Long _tmpIndividualAccountId;
        LongSparseArray<ArrayList<Individuality>> longSparseArray = _map;
        if (!longSparseArray.isEmpty()) {
            // Large key sets are fetched in chunks to stay within SQLite's bound-variable limit
            if (longSparseArray.size() > 999) {
                // The chunk callback re-enters this method with a smaller map, so each chunk takes
                // the single-query path below; once all chunks are done the method returns.
                RelationUtil.recursiveFetchLongSparseArray(longSparseArray, true, _innerMap -> fetchIndividualitiesChunk(_innerMap));
                return;
            }
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            // The order of the selected columns fixes the positional reads below: 0 is _id, 1 to 4
            // are string ids, 5 to 9 are nullable long ids and 10 is account_id. Reordering these
            // columns means changing those indexes too.
            _stringBuilder.append("SELECT `_id`,`id`,`contactId`,`organizationId`,`accountId`,`longId`,`longContactId`,`longOrganizationId`,`longAccountId`,`individualAccountId`,`account_id` FROM `IndividualityTable` WHERE `account_id` IN (");
            // _map and longSparseArray are the same object, so the placeholder count equals the
            // number of keys bound in the loop.
            int _inputSize = _map.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
            int _argIndex = 1;
            for (int i = 0; i < longSparseArray.size(); i++) {
                // LongSparseArray keeps its keys in ascending order, so keys 9 and 4 are bound as
                // 4 then 9.
                _stmt.bindLong(_argIndex, longSparseArray.keyAt(i));
                _argIndex++;
            }
            // No assertNotSuspendingTransaction here, because both account methods that lead to
            // this call make that check first.
            Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
            try {
                // account_id is looked up by name. If the cursor lacks it, the method returns with
                // every list unchanged, and the finally block still closes the cursor.
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "account_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_cursor.moveToNext()) {
                    // A row whose account_id is not a key in this map gives null here and is
                    // skipped.
                    ArrayList<Individuality> _tmpRelation = longSparseArray.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        // _id is read as a primitive int. The five long ids are boxed so that a
                        // NULL stays null instead of becoming 0.
                        int _tmpId2 = _cursor.getInt(0);
                        if (_cursor.isNull(1)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(1);
                        }
                        if (_cursor.isNull(2)) {
                            _tmpContactId = null;
                        } else {
                            _tmpContactId = _cursor.getString(2);
                        }
                        if (_cursor.isNull(3)) {
                            _tmpOrganizationId = null;
                        } else {
                            _tmpOrganizationId = _cursor.getString(3);
                        }
                        if (_cursor.isNull(4)) {
                            _tmpAccountId = null;
                        } else {
                            _tmpAccountId = _cursor.getString(4);
                        }
                        if (_cursor.isNull(5)) {
                            _tmpLongId = null;
                        } else {
                            _tmpLongId = Long.valueOf(_cursor.getLong(5));
                        }
                        if (_cursor.isNull(6)) {
                            _tmpLongContactId = null;
                        } else {
                            _tmpLongContactId = Long.valueOf(_cursor.getLong(6));
                        }
                        if (_cursor.isNull(7)) {
                            _tmpLongOrganizationId = null;
                        } else {
                            _tmpLongOrganizationId = Long.valueOf(_cursor.getLong(7));
                        }
                        if (_cursor.isNull(8)) {
                            _tmpLongAccountId = null;
                        } else {
                            _tmpLongAccountId = Long.valueOf(_cursor.getLong(8));
                        }
                        if (_cursor.isNull(9)) {
                            _tmpIndividualAccountId = null;
                        } else {
                            _tmpIndividualAccountId = Long.valueOf(_cursor.getLong(9));
                        }
                        // account_id at position 10 is the last constructor argument, and the
                        // arguments follow the order of the selected columns.
                        int _tmpAccount_id = _cursor.getInt(10);
                        _tmpRelation.add(new Individuality(_tmpId2, _tmpId, _tmpContactId, _tmpOrganizationId, _tmpAccountId, _tmpLongId, _tmpLongContactId, _tmpLongOrganizationId, _tmpLongAccountId, _tmpIndividualAccountId, _tmpAccount_id));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Adapts this class to RelationUtil's callback, which must return Kotlin's Unit. It fills the
     * given chunk through fillIndividualities and returns Unit.INSTANCE.
     */
    private Unit fetchIndividualitiesChunk(LongSparseArray<ArrayList<Individuality>> _tmpInnerMap) {
        fillIndividualities(_tmpInnerMap);
        return Unit.INSTANCE;
    }

    /** EBTypeConverter's methods are static, so Room has no converter instance to supply. */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
