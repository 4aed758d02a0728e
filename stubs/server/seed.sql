-- Seed data of the stand-in for the app's REST server (stubserver.StubServer), for local runs and tests.
-- Loaded into a fresh database at every start; the tables are created by ServerData (ODC schema + SRV_*).
-- Dates are unix seconds, relative to the start time so that date filters show something.

-- users (STAFF_RESOURCE_MLKP) and their logins (SRV_USER_LOGIN, not part of the served cache)
INSERT INTO STAFF_RESOURCE_MLKP (STF_UID, STF_CODE, STF_DESCRIPTION, STF_IS_ACTIVE) VALUES
 (1, '1001', 'Alice Field (Mobile Device User)', 1),
 (2, '1002', 'Bob Mechanic (Mobile Device User)', 1),
 (3, '1003', 'Carol Supervisor', 1),
 (4, '1004', 'Dan Crew (Mobile Device User)', 1),
 (5, '1005', 'Eve Former (Mobile Device User)', 0),
 (6, '2001', 'Field Maintenance Group', 1);
INSERT INTO SRV_USER_LOGIN (SUL_USERNAME, SUL_STAFF_UID, SUL_PASSWORD) VALUES
 ('alice', 1, 'alice123'),
 ('bob', 2, 'bob123'),
 ('carol', 3, 'carol123'),
 ('dan', 4, 'dan123'),
 ('eve', 5, 'eve123');

-- locations, one table per location type (ids kept distinct across types)
INSERT INTO CON_LOCATION_MLKP (CLM_UID, CLM_DESCRIPTION, CLM_IS_ACTIVE) VALUES
 (51, 'Main St & 1st Ave', 1), (52, 'Elm Ave & 3rd St', 1), (53, 'Old Pier Road', 0);
INSERT INTO ASSET_LOCATION_LKP (AEL_UID, AEL_DESCRIPTION, AEL_IS_ACTIVE) VALUES
 (11, 'Central Workshop', 1), (12, 'Storage Yard', 1), (13, 'Repair Bench', 1);
INSERT INTO FACILITY (FAC_UID, FAC_DESCRIPTION, FAC_IS_ACTIVE) VALUES
 (21, 'North Garage', 1), (22, 'City Hall Lot', 1), (23, 'Harbour Garage', 1);
INSERT INTO AREA_LKP (ARE_UID, ARE_DESCRIPTION, ARE_IS_ACTIVE) VALUES
 (31, 'Downtown', 1), (32, 'Old Town', 1), (33, 'Harbour District', 1);
INSERT INTO LANE (LAN_UID, LAN_DESCRIPTION) VALUES
 (41, 'Main Street Lane 1'), (42, 'Main Street Lane 2'), (43, 'Elm Avenue Lane 1');

-- asset lookups (2005 = parking meter: the app edits its meter number instead of its description)
INSERT INTO ASSET_CATEGORY_LKP (ASC_UID, ASC_IS_ACTIVE, ASC_DESCRIPTION) VALUES
 (2001, 1, 'Pay Station'), (2002, 1, 'Sign'), (2003, 1, 'Gate Arm'), (2004, 1, 'Camera'),
 (2005, 1, 'Parking Meter'), (2006, 1, 'Light Pole'), (2007, 0, 'Retired Equipment');
INSERT INTO ASSET_GROUP_LKP (AGL_UID, AGL_DESCRIPTION, AGL_IS_ACTIVE) VALUES
 (1, 'Downtown Equipment', 1), (2, 'Garage Equipment', 1), (3, 'Street Furniture', 1), (4, 'Old Group', 0);
INSERT INTO ASSET_ZONE_LKP (AZN_UID, AZN_DESCRIPTION, AZN_IS_ACTIVE) VALUES
 (1, 'Zone A - North', 1), (2, 'Zone B - South', 1), (3, 'Zone C - Harbour', 1);
INSERT INTO ASSET_WORK_CATEGORY_LKP (WCT_UID, WCT_IS_ACTIVE, WCT_DESCRIPTION) VALUES
 (1, 1, 'Repair'), (2, 1, 'Inspection'), (3, 1, 'Preventive Maintenance'), (4, 1, 'Cleaning'),
 (5, 1, 'Installation'), (6, 0, 'Obsolete Category');

-- assets
INSERT INTO ASSET (AST_UID, ASC_UID_ASSET_CATEGORY, AST_FULL_DESCRIPTION, AST_METER_NUMBER, AST_SERIAL_NUMBER,
 AGL_UID_ASSET_GROUP, AZN_UID_ASSET_ZONE, AST_MODIFY_DATE, AST_LOCATION_DETAIL, AST_DATE_DEACTIVATED, AST_NOTES) VALUES
 (1001, 2001, 'Pay Station PS-100 Main St', NULL, 'PS100-A', 1, 1, strftime('%s','now','-30 days'), 'North sidewalk', NULL, 'Coin jam reported twice'),
 (1002, 2001, 'Pay Station PS-101 Elm Ave', NULL, 'PS101-B', 1, 2, strftime('%s','now','-29 days'), 'Opposite the library', NULL, ''),
 (1003, 2003, 'Gate Arm North Garage Entry', NULL, 'GA-N-01', 2, 1, strftime('%s','now','-28 days'), 'Level 0 entry', NULL, ''),
 (1004, 2003, 'Gate Arm North Garage Exit', NULL, 'GA-N-02', 2, 1, strftime('%s','now','-28 days'), 'Level 0 exit', NULL, ''),
 (1005, 2004, 'Camera CAM-7 City Hall Lot', NULL, 'CAM-7', 2, 2, strftime('%s','now','-27 days'), 'Pole 3', NULL, ''),
 (1006, 2005, 'Parking Meter Main St 1', 'M-2201', 'PM-2201', 1, 1, strftime('%s','now','-26 days'), 'Bay 1', NULL, ''),
 (1007, 2005, 'Parking Meter Main St 2', 'M-2202', 'PM-2202', 1, 1, strftime('%s','now','-26 days'), 'Bay 2', NULL, ''),
 (1008, 2005, 'Parking Meter Main St 3', 'M-2203', 'PM-2203', 1, 1, strftime('%s','now','-26 days'), 'Bay 7', NULL, ''),
 (1009, 2002, 'Sign No Parking 7-9am', NULL, 'SG-0451', 3, 3, strftime('%s','now','-25 days'), 'Corner of Quay St', NULL, ''),
 (1010, 2006, 'Light Pole LP-12', NULL, 'LP-12', 3, 3, strftime('%s','now','-24 days'), NULL, NULL, ''),
 (1011, 2001, 'Spare Pay Station Module', NULL, 'PSM-77', 1, 0, strftime('%s','now','-23 days'), 'Shelf B', NULL, ''),
 (1012, 2004, 'Camera CAM-3 Harbour Garage', NULL, 'CAM-3', 2, 3, strftime('%s','now','-22 days'), 'Ramp', strftime('%s','now','-22 days'), 'Removed'),
 (1013, 2001, 'Pay Station Printer Unit', NULL, 'PRN-100', 1, 1, strftime('%s','now','-21 days'), NULL, NULL, ''),
 (1014, 2001, 'Pay Station Card Reader', NULL, 'CR-100', 1, 1, strftime('%s','now','-21 days'), NULL, NULL, ''),
 (1015, 2003, 'Gate Arm Controller', NULL, 'GAC-01', 2, 1, strftime('%s','now','-20 days'), 'Control box', NULL, ''),
 (1016, 2002, 'Sign Loading Zone', NULL, 'SG-0452', 3, 2, strftime('%s','now','-19 days'), NULL, NULL, '');
INSERT INTO ASSET_LOCATION (AST_UID_ASSET, AEL_UID_LOCATION, CLM_UID_CON_LOCATION, ARE_UID_AREA, LAN_UID_LANE, FAC_UID_FACILITY) VALUES
 (1001, 0, 0, 31, 0, 0), (1002, 0, 0, 0, 43, 0), (1003, 0, 0, 0, 0, 21), (1004, 0, 0, 0, 0, 21),
 (1005, 0, 0, 0, 0, 22), (1006, 0, 0, 0, 41, 0), (1007, 0, 0, 0, 41, 0), (1008, 0, 0, 0, 42, 0),
 (1009, 0, 0, 33, 0, 0), (1010, 0, 0, 32, 0, 0), (1011, 12, 0, 0, 0, 0), (1012, 0, 0, 0, 0, 23),
 (1013, 11, 0, 0, 0, 0), (1014, 11, 0, 0, 0, 0), (1015, 13, 0, 0, 0, 0), (1016, 0, 51, 0, 0, 0);

-- relations: current (no end date) and ended ones (the history)
INSERT INTO ASSET_REL (ASR_UID, AST_UID_PARENT_ASSET, AST_UID_CHILD_ASSET, ASR_START_DATE, ASR_END_DATE, ASR_MODIFY_DATE) VALUES
 (1, 1001, 1013, strftime('%s','now','-20 days'), NULL, strftime('%s','now','-20 days')),
 (2, 1001, 1014, strftime('%s','now','-15 days'), NULL, strftime('%s','now','-15 days')),
 (3, 1003, 1015, strftime('%s','now','-18 days'), NULL, strftime('%s','now','-18 days')),
 (4, 1001, 1011, strftime('%s','now','-60 days'), strftime('%s','now','-20 days'), strftime('%s','now','-20 days')),
 (5, 1002, 1014, strftime('%s','now','-40 days'), strftime('%s','now','-15 days'), strftime('%s','now','-15 days'));

-- work orders: statuses 1 Open, 2 Closed, 3 Canceled, 4 Scheduled, 5 In Progress, 6 Complete
INSERT INTO MAINT_REQUEST_STATUS_LKP (MRS_UID, MRS_CODE, MRS_DESCRIPTION) VALUES
 (1, 'O', 'Open'), (2, 'CL', 'Closed'), (3, 'CAN', 'Canceled'), (4, 'SC', 'Scheduled'), (5, 'IP', 'In Progress'), (6, 'CMPL', 'Complete');
INSERT INTO ASSET_MAINT_REQUEST (MRQ_UID, WCT_UID_WORK_CATEGORY, AST_UID_ASSET, MRQ_DESCRIPTION, STF_UID_ASSIGNED_RESOURCE,
 STF_UID_REQUESTING_USER, MRQ_START_DATE, MRQ_REQUEST_DATE, MRQ_MODIFY_DATE, MRS_UID_REQUEST_STATUS, MRQ_END_DATE) VALUES
 (5001, 1, 1001, 'Coin slot jammed', 1, 3, strftime('%s','now','-2 days'), strftime('%s','now','-3 days'), strftime('%s','now','-2 days'), 1, 0),
 (5002, 2, 1003, 'Monthly gate inspection', 1, 3, strftime('%s','now','-1 days'), strftime('%s','now','-4 days'), strftime('%s','now','-1 days'), 5, 0),
 (5003, 3, 1006, 'Replace meter battery', 1, 3, strftime('%s','now','+3 days'), strftime('%s','now','-1 days'), strftime('%s','now','-1 days'), 4, 0),
 (5004, 1, 1005, 'Camera lens cleaned and refocused', 1, 3, strftime('%s','now','-7 days'), strftime('%s','now','-8 days'), strftime('%s','now','-5 days'), 6, strftime('%s','now','-5 days')),
 (5005, 4, 1009, 'Remove graffiti from sign', 1, 3, strftime('%s','now','-130 days'), strftime('%s','now','-131 days'), strftime('%s','now','-120 days'), 2, strftime('%s','now','-120 days')),
 (5006, 5, 1002, 'Install new receipt printer', 1, 3, strftime('%s','now','-6 days'), strftime('%s','now','-9 days'), strftime('%s','now','-6 days'), 3, 0),
 (5007, 1, 1007, 'Display shows error E4', 2, 3, strftime('%s','now','-2 days'), strftime('%s','now','-2 days'), strftime('%s','now','-2 days'), 1, 0),
 (5008, 2, 1004, 'Exit arm slow to rise', 2, 1, strftime('%s','now','-3 days'), strftime('%s','now','-3 days'), strftime('%s','now','-1 days'), 5, 0),
 (5009, 1, 1008, 'Replaced coin validator', 2, 1, strftime('%s','now','-12 days'), strftime('%s','now','-13 days'), strftime('%s','now','-10 days'), 6, strftime('%s','now','-10 days')),
 (5010, 4, 1010, 'Clean lamp cover', 4, 3, strftime('%s','now','-5 days'), strftime('%s','now','-5 days'), strftime('%s','now','-5 days'), 1, 0),
 (5011, 3, 1001, 'Quarterly service', 2, 3, strftime('%s','now','-4 days'), strftime('%s','now','-10 days'), strftime('%s','now','-4 days'), 4, 0),
 (5012, 2, 1006, 'Check meter seal', 1, 3, strftime('%s','now','-5 days'), strftime('%s','now','-6 days'), strftime('%s','now','-5 days'), 1, 0),
 (5013, 1, 1002, 'Screen flickers', 1, 3, strftime('%s','now','-6 days'), strftime('%s','now','-7 days'), strftime('%s','now','-6 days'), 1, 0),
 (5014, 4, 1004, 'Wipe sensor', 1, 3, strftime('%s','now','-7 days'), strftime('%s','now','-7 days'), strftime('%s','now','-7 days'), 1, 0),
 (5015, 2, 1005, 'Check recording schedule', 1, 3, strftime('%s','now','-8 days'), strftime('%s','now','-8 days'), strftime('%s','now','-8 days'), 5, 0),
 (5016, 3, 1007, 'Lubricate coin mechanism', 1, 3, strftime('%s','now','-9 days'), strftime('%s','now','-9 days'), strftime('%s','now','-9 days'), 4, 0),
 (5017, 1, 1009, 'Bent sign post', 1, 3, strftime('%s','now','-10 days'), strftime('%s','now','-10 days'), strftime('%s','now','-10 days'), 1, 0),
 (5018, 4, 1010, 'Remove stickers', 1, 3, strftime('%s','now','-11 days'), strftime('%s','now','-11 days'), strftime('%s','now','-11 days'), 1, 0),
 (5019, 2, 1013, 'Printer paper sensor test', 1, 3, strftime('%s','now','-12 days'), strftime('%s','now','-12 days'), strftime('%s','now','-12 days'), 5, 0),
 (5020, 5, 1016, 'Mount new loading zone plate', 1, 3, strftime('%s','now','-13 days'), strftime('%s','now','-13 days'), strftime('%s','now','-13 days'), 1, 0),
 (5021, 1, 1015, 'Controller fuse replaced', 1, 2, strftime('%s','now','-20 days'), strftime('%s','now','-21 days'), strftime('%s','now','-18 days'), 2, strftime('%s','now','-18 days')),
 (5022, 4, 1008, 'Clean meter display', 4, 2, strftime('%s','now','-3 days'), strftime('%s','now','-3 days'), strftime('%s','now','-3 days'), 6, strftime('%s','now','-3 days'));

-- notes (type 1 Note, 2 Photo with a document, 3 Escalation); the photo bytes are private (SRV_DOCUMENT_DATA)
INSERT INTO NOTE_TYPE_MLKP (NTL_UID, NTL_DESCRIPTION) VALUES (1, 'Note'), (2, 'Photo'), (3, 'Escalation');
INSERT INTO DOCUMENT (DOC_UID, DOC_FILE_NAME, DOC_CONTENT_TYPE, DOC_SIZE, DOC_MODIFY_DATE) VALUES
 (9001, 'coin-slot.png', 'image/png', 84, strftime('%s','now','-2 days'));
INSERT INTO SRV_DOCUMENT_DATA (SDD_DOC_UID, SDD_DATA) VALUES
 (9001, X'89504E470D0A1A0A0000000D49484452000000080000000808020000004B6D29DC0000001B49444154785E63D0AB35FAFFFF3F26C9805514483260151D681D0028187B41993070410000000049454E44AE426082');
INSERT INTO NOTE (NOT_UID, MRQ_UID_ASSET_MAINT_REQUEST, NOT_DESCRIPTION, DOC_UID_DOCUMENT, NOT_MODIFY_DATE, NTL_UID_NOTE_TYPE, STF_UID_AUTHOR) VALUES
 (7001, 5001, 'Customer reported the jam at 8am', NULL, strftime('%s','now','-2 days'), 1, 3),
 (7002, 5001, 'Needs a new coin chute', NULL, strftime('%s','now','-1 days'), 1, 1),
 (7003, 5001, 'WorkOrderPhoto coin slot', 9001, strftime('%s','now','-2 days'), 2, 1),
 (7004, 5002, 'Hinge greased', NULL, strftime('%s','now','-1 days'), 1, 1),
 (7005, 5007, 'Error persists after reboot', NULL, strftime('%s','now','-1 days'), 1, 2),
 (7006, 5008, 'Escalated from the night shift', NULL, strftime('%s','now','-1 days'), 3, 3);

-- assignment rules used when adding a work order (ZAW_RULE_LEVEL none / asset / group / zone)
INSERT INTO ASSET_MRQ_ASSIGNMENT_VIEW (ZAW_UID, ZAW_MODIFY_DATE, AST_UID_ASSET, WCT_UID_WORK_CATEGORY, STF_UID_GROUP_ASSIGNEE,
 STF_UID_ZONE_ASSIGNEE, STF_UID_ASSET_ASSIGNEE, STF_UID_RESOURCE, ZAW_RULE_LEVEL) VALUES
 (1, strftime('%s','now','-30 days'), 1001, 1, 0, 0, 2, 2, 'asset'),
 (2, strftime('%s','now','-30 days'), 1003, 2, 6, 0, 0, 4, 'group'),
 (3, strftime('%s','now','-30 days'), 1006, 3, 0, 1, 0, 1, 'zone'),
 (4, strftime('%s','now','-30 days'), 1009, 1, 0, 0, 0, 0, 'none');

-- devices: group settings (image size, JPEG quality, top locations, ODC over cellular) and registered devices
INSERT INTO MOBILE_DEVICE_GROUP (MDG_UID, MDG_DESCRIPTION, MDG_CODE, MDG_IS_ACTIVE, MDA_UID_APP) VALUES
 (1, 'Field Devices', 1, 1, 2), (2, 'Supervisor Devices', 2, 1, 2);
INSERT INTO IMAGE_RESOLUTION_MLKP (IRL_UID, IRL_DESCRIPTION, IRL_RES_HEIGHT, IRL_RES_WIDTH) VALUES
 (1, '640x480', 480, 640), (2, '1024x768', 768, 1024), (3, '1600x1200', 1200, 1600);
INSERT INTO MOBILE_CONFIG_MAM_ADDL (MAM_UID, MDG_UID_MAM_GRP, IRL_UID_RESOLUTION, MAM_DL_ODC_CELL, MAM_IMG_COMPRESSION, MAM_TOP_LOCATIONS) VALUES
 (1, 1, 2, 1, 80, 5), (2, 2, 3, 0, 70, 10);
INSERT INTO MOBILE_DEVICE (MDV_UID, MDV_UDID, MDG_UID_DEVICE_GROUP, MDV_IS_ACTIVE, MDV_NAME, MDV_MANUFACTURER, MDV_MODEL,
 MDV_OS_VERSION, MDV_PHONE_NUMBER, MDV_MODIFY_DATE) VALUES
 (1, 'STUB-DEVICE-0001', 1, 1, 'Asset Management', 'Stub', 'Field Phone', '15', '', strftime('%s','now','-30 days')),
 (2, 'BLOCKED-DEVICE-01', 1, 0, 'Asset Management', 'Stub', 'Lost Phone', '13', '', strftime('%s','now','-30 days'));
INSERT INTO MOBILE_DEVICE_APP_DATA (MDD_UID, MDV_UID_MOBILE_DEVICE, MDD_APPLICATION, MDD_APP_VERSION, MDD_OPERATING_SYSTEM, MDD_MODIFY_DATE) VALUES
 (1, 1, 2, '1.0', 2, strftime('%s','now','-30 days')), (2, 2, 2, '1.0', 2, strftime('%s','now','-30 days'));

-- configuration the app reads: MobMaintRequestDays (days ahead of scheduled orders to list) and CAP_UID 116 (server version)
INSERT INTO CONFIG_APPLICATION (CAP_UID, CAP_NAME, CAP_VALUE_DATA_TYPE, CAP_VALUE) VALUES
 (101, 'MobMaintRequestDays', 'int', '7'),
 (116, 'FlexVersion', 'string', '18.2.0'),
 (117, 'MobPhotoMaxCount', 'int', '5');
