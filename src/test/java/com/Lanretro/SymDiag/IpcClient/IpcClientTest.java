package com.Lanretro.SymDiag.IpcClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Drives the real IpcClient program in a child JVM the way the IpcServer does: JSON packets on its stdin,
 * JSON objects back to back on its stdout.
 */
class IpcClientTest {

    @TempDir
    Path dir;
    private Process process;
    private OutputStream in;
    private Reader out;
    private String url;

    @BeforeEach
    void startClient() throws Exception {
        url = "jdbc:h2:file:" + dir.resolve("diag").toAbsolutePath();
        try (Connection c = DriverManager.getConnection(url, "diag", "diagpw"); Statement s = c.createStatement()) {
            s.execute("create table t (id int primary key, name varchar(20))");
            s.execute("insert into t values (1, 'alpha'), (2, 'b{e}\"ta')");
        }
        process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                Main.class.getName(), dir.resolve("debug.log").toString()).start();
        in = process.getOutputStream();
        out = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
        assertEquals("5", read().get("Cmd").getAsString());
    }

    @AfterEach
    void stopClient() {
        process.destroyForcibly();
    }

    @Test
    void keepAliveThenShutdownEndsTheProcess() throws Exception {
        send("{\"Cmd\":\"0\",\"SessionId\":0}");
        send("{\"Cmd\":\"4\",\"SessionId\":0}");
        assertTrue(process.waitFor(10, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        assertTrue(Files.readString(dir.resolve("debug.log")).contains("Received KeepAlive"));
    }

    @Test
    void queryStreamsTheTableAfterTheAck() throws Exception {
        send(query(7, "org.h2.Driver", "diagpw", "select id, name from t order by id"));
        JsonObject header = read();
        assertEquals("7", header.get("Cmd").getAsString());
        assertEquals("JdbcDataTable", header.get("DataType").getAsString());
        assertEquals("1", header.get("DataCmd").getAsString());
        send("{\"Cmd\":\"8\",\"SessionId\":7}");
        JsonObject table = read();
        JsonArray columns = table.getAsJsonArray("Columns");
        assertEquals("ID", columns.get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals("Int32", columns.get(0).getAsJsonObject().get("Type").getAsString());
        JsonArray rows = table.getAsJsonArray("Rows");
        assertEquals(2, rows.size());
        assertEquals("b{e}\"ta", rows.get(1).getAsJsonObject().getAsJsonArray("Columns").get(1).getAsString());
        assertEquals("Nop", read().get("DataType").getAsString());
    }

    @Test
    void aFailingQueryComesBackAsAJavaException() throws Exception {
        assertException(8, query(8, "org.h2.Driver", "diagpw", "select * from no_such_table"), "NO_SUCH_TABLE");
    }

    @Test
    void aRowThatFailsEndsTheTableAndComesBackAsAJavaException() throws Exception {
        // Read lazily, the second row's division by zero fails after the first row is written.
        url += ";LAZY_QUERY_EXECUTION=TRUE";
        send(query(9, "org.h2.Driver", "diagpw", "select 10 / (2 - id) from t order by id"));
        read();
        send("{\"Cmd\":\"8\",\"SessionId\":9}");
        assertEquals(1, read().getAsJsonArray("Rows").size());
        assertException(9, null, "Division by zero");
    }

    @Test
    void unknownDataTypeIsOnlyLogged() throws Exception {
        send("{\"Cmd\":\"1\",\"SessionId\":3,\"DataType\":\"OdbcCmd\",\"Data\":\"{}\"}");
        send(query(4, "org.h2.Driver", "diagpw", "select 1"));
        assertEquals(4, read().get("SessionId").getAsInt());
        assertTrue(Files.readString(dir.resolve("debug.log")).contains("className is null"));
    }

    private void assertException(int session, String command, String message) throws Exception {
        if (command != null) {
            send(command);
        }
        JsonObject header = read();
        assertEquals("IpcClientJavaException", header.get("DataType").getAsString());
        assertEquals("3", header.get("DataCmd").getAsString());
        send("{\"Cmd\":\"8\",\"SessionId\":" + session + "}");
        String payload = readRaw();
        assertEquals(Integer.parseInt(header.get("Data").getAsString()), payload.getBytes(StandardCharsets.UTF_8).length);
        JsonObject exception = JsonParser.parseString(payload).getAsJsonObject();
        assertTrue(exception.get("Message").getAsString().contains(message), exception.toString());
    }

    private String query(int session, String driver, String password, String sql) {
        JsonObject settings = new JsonObject();
        settings.addProperty("Driver", driver);
        settings.addProperty("Url", url);
        settings.addProperty("Username", "diag");
        settings.addProperty("Password", password);
        settings.addProperty("Domain", "");
        settings.addProperty("Operation", "0");
        settings.addProperty("Sql", sql);
        JsonObject packet = new JsonObject();
        packet.addProperty("Cmd", "1");
        packet.addProperty("SessionId", session);
        packet.addProperty("DataType", "JbcCmd");
        packet.addProperty("Data", settings.toString());
        return packet.toString();
    }

    private void send(String packet) throws Exception {
        in.write(packet.getBytes(StandardCharsets.UTF_8));
        in.flush();
        // The client reads whatever is ready every 100 ms; a pause keeps packets in separate reads.
        Thread.sleep(300);
    }

    /** Reads one JSON object from the client's stdout, framed the way the client frames its own input. */
    private JsonObject read() throws Exception {
        return JsonParser.parseString(readRaw()).getAsJsonObject();
    }

    private String readRaw() throws Exception {
        JsonString json = new JsonString();
        int c;
        do {
            c = out.read();
            assertNotEquals(-1, c, "client ended early");
        } while (!json.append((char) c));
        return json.toString();
    }
}
