// Stand-in for the management server's SemClientPeer: SEM_CLIENT rows as SemClient objects.
package com.sygate.scm.server.db.schema;

import com.sygate.scm.common.configobject.AbstractSchema;
import com.sygate.scm.common.configobject.table.SemClient;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SemClientPeer extends BaseTablePeer {
    @Override
    protected AbstractSchema read(ResultSet rs) throws SQLException {
        SemClient client = new SemClient();
        client.setClientId(rs.getString("CLIENT_ID"));
        client.setOptDomainId(rs.getString("DOMAIN_ID"));
        client.setOptGroupId(rs.getString("GROUP_ID"));
        client.setOptComputerId(rs.getString("COMPUTER_ID"));
        client.setOptComputerName(rs.getString("COMPUTER_NAME"));
        client.setOptPolicyMode(rs.getInt("POLICY_MODE"));
        return client;
    }

    @Override
    protected AbstractSchema count(long count) {
        SemClient client = new SemClient();
        client.setClientId(Long.toString(count));
        return client;
    }
}
