package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Clients service against the seed: My Company with Default Group and Sales, Sales with East. */
class ClientsImplTest {
    private static final String ID = "C0A8010A0A0A0A0A0000000000000";
    private static final String MY_COMPANY = ID + "301";
    private static final String DEFAULT_GROUP = ID + "302";
    private static final String SALES = ID + "303";
    private static final String EAST = ID + "304";

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
    }

    private static WebTier.Reply clients(WebTier.Client client, String operation, String parameters) throws Exception {
        return client.operation("Clients", operation, parameters);
    }

    private static WebTier.Reply clientList(WebTier.Client client, int count, String... filters) throws Exception {
        StringBuilder input = new StringBuilder("<recordListInput><start>0</start><count>" + count + "</count>");
        for (int i = 0; i < filters.length; i += 2) {
            input.append("<filterList><filterColumn>").append(filters[i]).append("</filterColumn><filterValue>")
                    .append(filters[i + 1]).append("</filterValue></filterList>");
        }
        return clients(client, "getClientList", input.append("</recordListInput>").toString());
    }

    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void groupStructureGivesEachGroupWithTheCallersAccess() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        clients(admin, "getClientGroupStructure", "");
        // Asked again: the names are encoded in the answer only, not in the configuration.
        String all = clients(admin, "getClientGroupStructure", "").body;
        assertTrue(all.contains("<groupName>My+Company</groupName><groupID>" + MY_COMPANY + "</groupID><priv>0</priv>"), all);
        assertTrue(all.contains("<groupName>Default+Group</groupName><groupID>" + DEFAULT_GROUP + "</groupID><priv>0</priv>"), all);
        assertTrue(all.contains("<groupName>East</groupName><groupID>" + EAST + "</groupID><priv>0</priv>"), all);

        // The limited administrator may manage Sales (and East below it) only.
        String limited = clients(new WebTier.Client().loginAsLimitedAdmin(), "getClientGroupStructure", "").body;
        assertTrue(limited.contains("<groupID>" + MY_COMPANY + "</groupID><priv>1</priv>"), limited);
        assertTrue(limited.contains("<groupID>" + SALES + "</groupID><priv>0</priv>"), limited);
        assertTrue(limited.contains("<groupID>" + EAST + "</groupID><priv>0</priv>"), limited);
        assertFalse(limited.contains(DEFAULT_GROUP), limited);
    }

    @Test
    void groupSettingsComeFromTheGroupsPoliciesAndLocations() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String sales = clients(admin, "getClientGroupSettings", "<groupId>" + SALES + "</groupId>").body;
        assertTrue(sales.contains("<groupPath>My+Company%5CSales</groupPath>"), sales);
        assertTrue(sales.contains("<groupDescription>Sales+computers</groupDescription>"), sales);
        assertTrue(sales.contains("<policySerial>3C4D-12%2F10%2F2026</policySerial>"), sales);
        assertTrue(sales.contains("<inheritance>NO_INHERITANCE</inheritance>"), sales);
        assertTrue(sales.contains("<groupCreator>domainadmin</groupCreator>"), sales);
        assertTrue(sales.contains("<physicalComputersCount>3</physicalComputersCount>"), sales);
        assertTrue(sales.contains("<registeredUsersCount>1</registeredUsersCount>"), sales);
        assertTrue(sales.contains("<luContentPolicyName>Sales+content+policy</luContentPolicyName>"), sales);
        assertTrue(sales.contains("<heartbeatInterval>120</heartbeatInterval>"), sales);
        assertTrue(sales.contains("<managementServerListName>Default Management Server List</managementServerListName>"), sales);
        assertTrue(sales.contains("<fwName>Sales+firewall+policy</fwName>"), sales);
        assertTrue(sales.contains("<avName>Sales+antivirus+policy</avName>"), sales);
        assertTrue(sales.contains("<isDefault>true</isDefault>"), sales);

        // East inherits: its own name and path, the settings of Sales.
        String east = clients(admin, "getClientGroupSettings", "<groupId>" + EAST + "</groupId>").body;
        assertTrue(east.contains("<groupPath>My+Company%5CSales%5CEast</groupPath>"), east);
        assertTrue(east.contains("<inheritance>USE_PARENT</inheritance>"), east);
        assertTrue(east.contains("<fwName>Sales+firewall+policy</fwName>"), east);
    }

    @Test
    void clientsInGroupBriefListsTheGroupsClients() throws Exception {
        String sales = clients(new WebTier.Client().loginAsAdmin(), "getClientsInGroupBrief",
                "<groupId>" + SALES + "</groupId>").body;
        assertEquals(3, count(sales, "<clientName>"), sales);
        assertTrue(sales.contains("<computerId>" + ID + "403</computerId><clientId>" + ID + "503</clientId><clientName>SALES01</clientName>"), sales);
        assertTrue(sales.contains("<clientName>LAPTOP-U</clientName>"), sales);
    }

    @Test
    void clientListFindsClientsByEachFilter() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String byId = clientList(admin, 10, "COMPUTERID", ID + "403").body;
        assertEquals(1, count(byId, "<basicInfo>"), byId);
        assertTrue(byId.contains("<clientName>SALES01</clientName>"), byId);
        assertTrue(byId.contains("<groupName>Sales</groupName>"), byId);
        assertTrue(byId.contains("<clientType>SEP</clientType>"), byId);
        assertTrue(byId.contains("<osArchitecture>x64</osArchitecture>"), byId);
        assertTrue(byId.contains("<virusDef>20261210007</virusDef>"), byId);
        assertTrue(byId.contains("<ipsDef>20261209011</ipsDef>"), byId);
        assertTrue(byId.contains("<ptpDef>20261208002</ptpDef>"), byId);
        assertTrue(byId.contains("<gupPort1>2967</gupPort1>"), byId);
        assertTrue(byId.contains("<gupStatus>1</gupStatus>"), byId);
        assertTrue(byId.contains("<ipv4Addr2></ipv4Addr2>") || byId.contains("<ipv4Addr2/>"), byId);
        assertTrue(byId.contains("<userEmail>alice%40example.test</userEmail>"), byId);

        assertTrue(clientList(admin, 10, "HOSTNAME", "WS01").body.contains("<clientName>WS01</clientName>"));
        String byIp = clientList(admin, 10, "IPADDRESS", "10.0.1.*").body;
        assertEquals(3, count(byIp, "<basicInfo>"), byIp);
        String byUser = clientList(admin, 10, "USERNAME", "bob").body;
        assertEquals(1, count(byUser, "<basicInfo>"), byUser);
        assertTrue(byUser.contains("<clientName>SALES02</clientName>"), byUser);
    }

    @Test
    void aListLargerThanThePageIsCachedAndPagedUntilCleared() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String first = clientList(admin, 1, "GROUPID", SALES).body;
        assertEquals(1, count(first, "<basicInfo>"), first);
        assertTrue(first.contains("<moreData>true</moreData>"), first);
        assertTrue(first.contains("<resultCount>3</resultCount>"), first);
        Matcher id = Pattern.compile("<resultId>(\\w+)</resultId>").matcher(first);
        assertTrue(id.find(), first);
        String resultId = "<resultId>" + id.group(1) + "</resultId>";

        String rest = clients(admin, "getClientListPage", resultId + "<startPoint>1</startPoint><count>5</count>").body;
        assertEquals(2, count(rest, "<basicInfo>"), rest);

        assertEquals(200, clients(admin, "clearClientList", resultId).status);
        String after = clients(admin, "getClientListPage", resultId + "<startPoint>0</startPoint><count>1</count>").body;
        assertTrue(after.contains("Result ID not found."), after);
    }

    @Test
    void aPageReadTwiceIsEncodedOnceBothTimes() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String first = clientList(admin, 1, "IPADDRESS", "10.0.*").body;
        Matcher id = Pattern.compile("<resultId>(\\w+)</resultId>").matcher(first);
        assertTrue(id.find(), first);
        String page = "<resultId>" + id.group(1) + "</resultId><startPoint>0</startPoint><count>1</count>";
        Matcher row = Pattern.compile("<clientPropertiesObj>.*</clientPropertiesObj>")
                .matcher(clients(admin, "getClientListPage", page).body);
        assertTrue(row.find());
        assertTrue(row.group().contains("<lastCheckin>2010-06-10+11%3A56%3A06.31+GMT</lastCheckin>"), row.group());
        assertTrue(first.contains(row.group()), first);
        assertTrue(clients(admin, "getClientListPage", page).body.contains(row.group()));
    }

    @Test
    void aMovedClientShowsInItsNewGroup() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        assertEquals(200, clients(admin, "moveClient", "<computerId>" + ID + "402</computerId><groupId>" + EAST
                + "</groupId>").status);
        String east = clients(admin, "getClientsInGroupBrief", "<groupId>" + EAST + "</groupId>").body;
        assertTrue(east.contains("<clientName>WS02</clientName>"), east);
        assertTrue(east.contains("<clientName>EAST01</clientName>"), east);

        String userMode = clients(admin, "moveClient", "<computerId>" + ID + "406</computerId><groupId>" + EAST
                + "</groupId>").body;
        assertTrue(userMode.contains("The client is in user mode."), userMode);
    }

    @Test
    void anAddedComputerAccountGetsAnIdOnlyOnce() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String account = "<computerName>NEWPC</computerName><domainName>CORP</domainName>"
                + "<description>New desk</description><groupId>" + DEFAULT_GROUP + "</groupId>";
        String added = clients(admin, "addComputerAccount", account).body;
        Matcher id = Pattern.compile("<return>(\\w{32})</return>").matcher(added);
        assertTrue(id.find(), added);
        assertTrue(clientList(admin, 10, "COMPUTERID", id.group(1)).status == 200);
        assertTrue(clients(admin, "getClientsInGroupBrief", "<groupId>" + DEFAULT_GROUP + "</groupId>").body
                .contains("<clientName>NEWPC</clientName>"));

        String again = clients(admin, "addComputerAccount", account).body;
        assertTrue(again.contains("ComputerAlreadyExistFault"), again);
        assertTrue(again.contains("My Company\\Default Group"), again);
    }

    @Test
    void unknownGroupsAndBadFiltersAreRefused() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String unknown = ID + "999";
        assertTrue(clients(admin, "getClientGroupSettings", "<groupId>" + unknown + "</groupId>").body
                .contains("Invalid group ID."));
        assertTrue(clients(admin, "getClientsInGroupBrief", "<groupId>" + unknown + "</groupId>").body
                .contains("Group not in current domain."));
        assertTrue(clientList(admin, 10, "GROUPID", unknown).body.contains("Invalid group ID."));
        assertTrue(clientList(admin, 10, "OSNAME", "x").body.contains("Invalid input filter."));
        assertTrue(clientList(admin, 10, "HOSTNAME", "a", "USERNAME", "b").body
                .contains("Only one input filter allowed."));
        assertTrue(clientList(admin, 10, "USERNAME", " ").body.contains("BadArgumentFault"));
        assertTrue(clientList(admin, 10, "IPADDRESS", "10.0.x.1").body.contains("BadArgumentFault"));
        String page = clientList(admin, 0, "HOSTNAME", "WS01").body;
        assertTrue(page.contains("The page size must be between 1 and 1,000."), page);
        // a result id that cannot be decoded is wrapped in an SpcFault, and named so
        String undecodable = clients(admin, "getClientListPage", "<resultId>%zz</resultId><startPoint>0</startPoint><count>3</count>").body;
        assertTrue(undecodable.contains("<faultName>SpcFault</faultName>"), undecodable);
    }

    @Test
    void aLimitedAdministratorIsKeptToItsGroups() throws Exception {
        WebTier.Client limited = new WebTier.Client().loginAsLimitedAdmin();
        assertTrue(clients(limited, "getClientsInGroupBrief", "<groupId>" + DEFAULT_GROUP + "</groupId>").body
                .contains("Insufficient group permissions."));
        assertTrue(clientList(limited, 10, "GROUPID", DEFAULT_GROUP).body.contains("No access for target group."));
        String own = clientList(limited, 10, "HOSTNAME", "WS01").body;
        assertEquals(0, count(own, "<basicInfo>"), own);
        assertEquals(3, count(clientList(limited, 10, "GROUPID", SALES).body, "<basicInfo>"));
    }
}
