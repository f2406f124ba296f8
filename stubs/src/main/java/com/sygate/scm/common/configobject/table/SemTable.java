// Stand-in for the management server's SemTable: the rows of a query answer, or the records a
// console request adds (carried in the request as Base64 text of their serialized form).
package com.sygate.scm.common.configobject.table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class SemTable {
    private final List<SemTableRow> rows = new ArrayList<SemTableRow>();
    private final ArrayList<SemClient> clients = new ArrayList<SemClient>();

    public void addSemTableRow(SemTableRow row) {
        rows.add(row);
    }

    public SemTableRow getSemTableRow(int index) {
        return rows.get(index);
    }

    public int getSemTableRowCount() {
        return rows.size();
    }

    public void addSemClient(SemClient client) {
        clients.add(client);
    }

    public List<SemClient> getSemClients() {
        return clients;
    }

    public byte[] getBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(clients);
        }
        return Base64.getEncoder().encode(bytes.toByteArray());
    }

    @SuppressWarnings("unchecked")
    public static SemTable readBytes(byte[] content) throws IOException, ClassNotFoundException {
        SemTable table = new SemTable();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(content)))) {
            table.clients.addAll((List<SemClient>) in.readObject());
        }
        return table;
    }
}
