package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.SemAdminPrivilege;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.util.GUID;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Commands service against the seed's clients: SALES01, SALES02, LAPTOP-U (user mode) in Sales. */
class CommandsImplTest {
    private static final String ID = "C0A8010A0A0A0A0A0000000000000";
    private static final String SALES01 = ID + "403";
    private static final String SALES02 = ID + "404";
    private static final String EAST01 = ID + "405";
    private static final String LAPTOP_U = ID + "406";
    private static final String WS03 = ID + "407";
    private static final String SALES = ID + "303";
    /**
     * Command IDs are 32 word characters.
     */
    private static final Pattern COMMAND_ID = Pattern.compile("<cmdId>(\\w{32})</cmdId>");

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
    }

    private static WebTier.Reply commands(WebTier.Client client, String operation, String parameters) throws Exception {
        return client.operation("Commands", operation, parameters);
    }

    /**
     * One computerGUIDList element per ID. No IDs gives the empty string.
     */
    private static String computers(String... ids) {
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            list.append("<computerGUIDList>").append(id).append("</computerGUIDList>");
        }
        return list.toString();
    }

    private static String commandId(String reply) {
        Matcher id = COMMAND_ID.matcher(reply);
        assertTrue(id.find(), reply);
        return id.group(1);
    }

    /**
     * Uses GMT and this pattern, so the time window does not depend on the machine's zone. For
     * example, time(0) is "1970-01-01 00:00:00.0".
     */
    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(millis);
    }

    /**
     * Filters on the command ID and sorts by computer. sortingOrder 0 gives ascending names, as
     * the order check in the paging test shows.
     */
    private static String detailInput(int count, String commandId) {
        return "<recordListInput><start>0</start><count>" + count + "</count><filterList><filterColumn>COMMANDID"
                + "</filterColumn><filterValue>" + commandId + "</filterValue></filterList>"
                + "<sortingList><sortingColumn>COMPUTER</sortingColumn><sortingOrder>0</sortingOrder></sortingList>"
                + "</recordListInput>";
    }

    @Test
    void eachClientCommandGoesToTheKnownComputersOnly() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        // Two known computers, one unknown ID and one client in user mode.
        String list = computers(SALES01, SALES02, ID + "999", LAPTOP_U);
        // Pairs of operation name and extra parameters, covering every scan type and a scheduled
        // reboot.
        String[] calls = { "runClientCommandUpdateContent", "", "runClientCommandDisableNTP", "",
                "runClientCommandEnableNTP", "", "runClientCommandEnableAP", "",
                "runClientCommandReboot", "<rebootOption><scheduleType>24</scheduleType><scheduleDay>0</scheduleDay>"
                        + "<scheduleTime>120</scheduleTime><promptType>1</promptType><promptValue>15</promptValue>"
                        + "</rebootOption>",
                "runClientCommandScan", "<scanType>ScanNow_Full</scanType>",
                "runClientCommandScan", "<scanType>ScanNow_Quick</scanType>",
                "runClientCommandScan", "<scanType>ScanNow_Custom</scanType>",
                "runClientCommandUpdateContentAndScan", "<scanType>Update_ScanNow_Full</scanType>",
                "runClientCommandUpdateContentAndScan", "<scanType>Update_ScanNow_Quick</scanType>",
                "runClientCommandUpdateContentAndScan", "<scanType>Update_ScanNow_Custom</scanType>" };
        for (int i = 0; i < calls.length; i += 2) {
            String reply = commands(admin, calls[i], list + calls[i + 1]).body;
            // Every call still creates a command, despite the bad entries in the list.
            commandId(reply);
            // The reply lists only the computers the command did not reach: cmdError 0 for the
            // unknown ID and 4 for the user-mode client. SALES01 is absent because it was reached.
            assertTrue(reply.contains("<clientOrGroupGUID><computerGUID>" + ID + "999</computerGUID><cmdError>0</cmdError>"), reply);
            assertTrue(reply.contains("<computerGUID>" + LAPTOP_U + "</computerGUID><cmdError>4</cmdError>"), reply);
            assertFalse(reply.contains(SALES01), reply);
        }
    }

    @Test
    void eachGroupCommandGoesToTheGroup() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String group = "<groupGUID>" + SALES + "</groupGUID>";
        String[] calls = { "runGroupCommandUpdateContent", "", "runGroupCommandDisableNTP", "",
                "runGroupCommandEnableNTP", "", "runGroupCommandEnableAP", "",
                "runGroupCommandReboot", "<rebootOption><randomize>true</randomize><randomizeValue>2</randomizeValue>"
                        + "</rebootOption>",
                "runGroupCommandScan", "<scanType>ScanNow_Full</scanType>",
                "runGroupCommandScan", "<scanType>ScanNow_Quick</scanType>",
                "runGroupCommandScan", "<scanType>ScanNow_Custom</scanType>",
                "runGroupCommandUpdateContentAndScan", "<scanType>Update_ScanNow_Full</scanType>",
                "runGroupCommandUpdateContentAndScan", "<scanType>Update_ScanNow_Quick</scanType>",
                "runGroupCommandUpdateContentAndScan", "<scanType>Update_ScanNow_Custom</scanType>" };
        for (int i = 0; i < calls.length; i += 2) {
            String commandId = commandId(commands(admin, calls[i], group + calls[i + 1]).body);
            String detail = commands(admin, "getCommandStatusDetail", detailInput(10, commandId)).body;
            // The group's computers with an agent in policy mode: not LAPTOP-U (user mode).
            assertTrue(detail.contains("<resultCount>2</resultCount>"), detail);
        }
    }

    @Test
    void theSummaryCountsTheCommandsOfTheTimeWindow() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        // One second before the command is sent, so the command falls inside the window.
        long before = System.currentTimeMillis() - 1000;
        String commandId = commandId(commands(admin, "runClientCommandUpdateContent", computers(SALES01, SALES02)).body);

        String summary = commands(admin, "getCommandStatusSummary", "<beginTime>" + time(before) + "</beginTime>").body;
        assertTrue(summary.contains("<cmdId>" + commandId + "</cmdId><cmdName>Update_Now</cmdName>"), summary);
        // No computer is done yet: 0 of 2.
        assertTrue(summary.contains("<percentComplete>0</percentComplete><clientsAffected>2</clientsAffected>"), summary);

        // Sets SALES01's row to state 3 directly in the database; the test expects that state to
        // count as done.
        try (Connection connection = DatabaseUtilities.getDefaultDatabaseConnection();
                PreparedStatement done = connection.prepareStatement(
                        "UPDATE SEM_COMMAND_STATE SET STATE_ID = 3 WHERE COMMAND_ID = ? AND COMPUTER_ID = ?")) {
            done.setString(1, commandId);
            done.setString(2, SALES01);
            done.executeUpdate();
        }
        summary = commands(admin, "getCommandStatusSummaryEndTime", "<beginTime>" + time(before) + "</beginTime>"
                + "<endTime>" + time(System.currentTimeMillis() + 1000) + "</endTime>").body;
        // One of two done gives 50.
        assertTrue(summary.contains("<percentComplete>50</percentComplete><clientsAffected>2</clientsAffected>"), summary);

        // A window ending before the command was sent does not list it.
        String earlier = commands(admin, "getCommandStatusSummaryEndTime", "<beginTime>" + time(before - 60000)
                + "</beginTime><endTime>" + time(before) + "</endTime>").body;
        assertFalse(earlier.contains(commandId), earlier);
    }

    @Test
    void theStatusDetailIsPagedThroughTheResultCache() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        // Three computers, so that a page of 2 leaves one row over.
        String commandId = commandId(commands(admin, "runClientCommandEnableAP", computers(SALES01, SALES02, EAST01)).body);

        String first = commands(admin, "getCommandStatusDetail", detailInput(2, commandId)).body;
        assertTrue(first.contains("<resultCount>3</resultCount><moreData>true</moreData>"), first);
        // Sorted by computer name: EAST01, then SALES01, with SALES02 on the next page.
        assertTrue(first.indexOf("<computerName>EAST01</computerName>") < first.indexOf("<computerName>SALES01</computerName>"), first);
        assertTrue(first.contains("<computerIp>10.0.2.7</computerIp><domainName>CORP</domainName><currentLoginUser>dave"
                + "</currentLoginUser><stateId>0</stateId>"), first);
        assertFalse(first.contains("SALES02"), first);
        Matcher id = Pattern.compile("<resultId>(\\w+)</resultId>").matcher(first);
        assertTrue(id.find(), first);
        String resultId = "<resultId>" + id.group(1) + "</resultId>";

        // start is zero-based, so 2 is the third row. A count of 5 past the end simply stops
        // there.
        String rest = commands(admin, "getCommandDetailPage", resultId + "<start>2</start><count>5</count>").body;
        assertTrue(rest.contains("<computerName>SALES02</computerName>"), rest);
        assertTrue(rest.contains("<moreData>false</moreData>"), rest);

        assertEquals(200, commands(admin, "clearCommandDetailList", resultId).status);
        String after = commands(admin, "getCommandDetailPage", resultId + "<start>0</start><count>1</count>").body;
        // A cleared result ID is no longer found.
        assertTrue(after.contains("Result ID not found."), after);
    }

    @Test
    void badArgumentsAreRefused() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String list = computers(SALES01);
        assertTrue(commands(admin, "runClientCommandScan", list + "<scanType> </scanType>").body
                .contains("Scan Type value is blank"));
        assertTrue(commands(admin, "runGroupCommandScan", "<groupGUID>" + SALES + "</groupGUID><scanType>ScanNow_Slow"
                + "</scanType>").body.contains("Scan Type value did not match any of the cases"));
        // Each of these two reboot options is refused.
        assertTrue(commands(admin, "runClientCommandReboot", list + "<rebootOption><scheduleType>24</scheduleType>"
                + "<scheduleDay>9</scheduleDay><scheduleTime>60</scheduleTime></rebootOption>").body
                .contains("Reboot options invalid."));
        assertTrue(commands(admin, "runClientCommandReboot", list + "<rebootOption><promptType>0</promptType>"
                + "<promptValue>90</promptValue></rebootOption>").body.contains("Reboot options invalid."));
        // An empty list is refused before anything is sent.
        assertTrue(commands(admin, "runClientCommandUpdateContent", "").body.contains("Invalid computer GUID list."));
        // Only unknown and user-mode computers, so there is nothing to send to.
        assertTrue(commands(admin, "runClientCommandUpdateContent", computers(ID + "999", LAPTOP_U)).body
                .contains("No hardware key found in computer list."));
        assertTrue(commands(admin, "runGroupCommandUpdateContent", "<groupGUID>" + ID + "999</groupGUID>").body
                .contains("Invalid group ID."));
        // My Company is refused as empty, and Sales counts only its own two computers, so a group
        // command does not reach subgroups.
        assertTrue(commands(admin, "runGroupCommandUpdateContent", "<groupGUID>" + ID + "301</groupGUID>").body
                .contains("Group is empty."));
        // The begin time must follow the pattern of time().
        assertTrue(commands(admin, "getCommandStatusSummary", "<beginTime>12/10/2026</beginTime>").body
                .contains("Invalid begin time."));
        assertTrue(commands(admin, "getCommandStatusSummaryEndTime", "<beginTime>" + time(0) + "</beginTime>"
                + "<endTime>yesterday</endTime>").body.contains("Invalid end time."));
        // A detail query without a COMMANDID filter is refused.
        assertTrue(commands(admin, "getCommandStatusDetail", "<recordListInput><start>0</start><count>5</count>"
                + "<filterList><filterColumn>COMPUTER</filterColumn><filterValue>SALES*</filterValue></filterList>"
                + "</recordListInput>").body.contains("A command ID filter is required."));
    }

    @Test
    void commandsNeedTheRightsForTheCommandAndTheGroup() throws Exception {
        WebTier.Client limited = new WebTier.Client().loginAsLimitedAdmin();
        // WS03 lies outside the limited administrator's groups. It gets cmdError 2, yet the
        // command is still created for SALES01.
        String reply = commands(limited, "runClientCommandUpdateContent", computers(SALES01, WS03)).body;
        commandId(reply);
        assertTrue(reply.contains("<computerGUID>" + WS03 + "</computerGUID><cmdError>2</cmdError>"), reply);
        // Refused outright, not per computer.
        assertTrue(commands(limited, "runClientCommandReboot", computers(SALES01)).body
                .contains("Insufficient command rights."));
        assertTrue(commands(limited, "runGroupCommandUpdateContent", "<groupGUID>" + ID + "302</groupGUID>").body
                .contains("Insufficient group permissions."));

        // The status of a command shows the computers of the caller's groups only.
        String commandId = commandId(commands(new WebTier.Client().loginAsAdmin(), "runClientCommandUpdateContent",
                computers(SALES01, WS03)).body);
        // The admin sent the command; the limited administrator reads its status.
        String detail = commands(limited, "getCommandStatusDetail", detailInput(10, commandId)).body;
        assertTrue(detail.contains("<resultCount>1</resultCount>"), detail);
        assertTrue(detail.contains("<computerName>SALES01</computerName>"), detail);

        // Without any command right, no command method answers.
        SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(ID + "001"));
        SemAdminPrivilege privilege = null;
        for (AdminContext context : domain.adminContext) {
            if (context.getSemAdministrator().getName().equals("limitedadmin")) {
                privilege = context.getSemAdminPrivilege();
            }
        }
        Field disallowed = SemAdminPrivilege.class.getDeclaredField("disallowedCommand");
        disallowed.setAccessible(true);
        // Set by reflection on the live privilege object. The login that follows sees the change.
        disallowed.set(privilege, "0xF1,0xF2,0xF4,0xF5,0xF6,0xF7,0xF8");
        try {
            assertTrue(commands(new WebTier.Client().loginAsLimitedAdmin(), "getCommandStatusSummary", "<beginTime>" + time(0) + "</beginTime>").body
                    .contains("Insufficient command rights."));
        } finally {
            // Restored in finally to the value the earlier assertions in this test ran under.
            disallowed.set(privilege, "0xF4");
        }
    }
}
